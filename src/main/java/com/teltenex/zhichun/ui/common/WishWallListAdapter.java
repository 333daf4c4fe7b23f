/*
 * Binds a list of GirlWish entries to rows showing an avatar, name, effect, school, constellation,
 * description and a sign-up button. getView reuses recycled rows through a tag-stored ViewHolder.
 * It chooses the button's label and listener from the wish: an attended wish gets a non-clickable
 * label, the user's own wish opens the attender list, and any other wish opens sign-up. getView
 * also loads the "wish_sign_in" preferences that isSignIn later reads under a day key.
 */
package com.teltenex.zhichun.ui.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.GirlWish;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.util.ConstantUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WishWallListAdapter extends BaseAdapter {
	public List<GirlWish> mItemList;
	private int itemCount = 0;
	private LayoutInflater inflater;
	// 报名按钮的标志位
	private String signInStatus;
	/**
	 * signInPrefs is first loaded in getView, so isSignIn must not run before at least one row is
	 * bound, or this field is still null.
	 */
	private SharedPreferences signInPrefs;
	private int girlWishId;
	Context context;

	public WishWallListAdapter(Context context, List<GirlWish> wishes) {
		inflater = LayoutInflater.from(context);
		mItemList = wishes;
		this.context=context;
		if (wishes == null) {
			itemCount = 0;
		} else {
			itemCount = wishes.size();
		}
	}
	// 获取系统时间
		public String generateTimeStamp(String format) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			return dateFormat.format(new Date());
		}
	@Override
	public int getCount() {
		// Row count follows the live list size, not itemCount; a null list has no rows.
		return mItemList == null ? 0 : mItemList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the GirlWish. Callers that need the wish read
		// mItemList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the row most recently bound, because getView reassigns it on each call.
	 */
	public ViewHolder holder;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		GirlWish girlwish = mItemList.get(position);
		girlWishId = girlwish.getGirlWishId();
		signInPrefs= ConstantUtil.getSharedPref(context, "wish_sign_in");
		// A row is inflated only when no recycled view is offered. Its views are looked up once
		// and cached in the tag, so later binds skip findViewById.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = this.inflater.inflate(R.layout.item_wish_wall_list,
					null);
			holder.userName=(TextView) convertView.findViewById(R.id.user_name);
			holder.userEffect=(TextView) convertView.findViewById(R.id.user_effect);
			holder.userSchool=(TextView) convertView.findViewById(R.id.user_school);
			holder.userConstellation=(TextView) convertView.findViewById(R.id.user_constellation);
			holder.userHeadPhoto=(ImageView) convertView.findViewById(R.id.user_head_photo);
			holder.userDescrib=(TextView) convertView.findViewById(R.id.user_describ);
			holder.signInBtn=(Button) convertView.findViewById(R.id.signin);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 加载头像
		SysEnv.imageLoader.displayImage(girlwish.getWishImg(),
				holder.userHeadPhoto,SysEnv.HEAD_IMG_OPTION_WITHMEMORY,null);
		holder.userName.setText(girlwish.getNickName());
		holder.userEffect.setText(String.valueOf(girlwish.getEffect()));
		holder.userSchool.setText(girlwish.getSchoolName());
		//是否报过名
		if(girlwish.isWhetherAttended()){
			holder.signInBtn.setClickable(false);
			holder.signInBtn.setText("已经报名了");
		}else if(girlwish.getAccountId().equals(SysEnv.USER_DATA.getUserid())){
			holder.signInBtn.setText("查看报名人");
			holder.signInBtn.setOnClickListener(new WishWallAttendersClickListener(this,girlwish));
		}else{
			holder.signInBtn.setText("我要报名");
			girlWishId = girlwish.getGirlWishId();
			holder.signInBtn.setOnClickListener(new WishWallSignInClickListener(this,girlwish));
		}
		//设置星座信息
		if(girlwish.getConstellation()!=null){
			holder.userConstellation.setText(girlwish.getConstellation());
		}else{
			holder.userConstellation.setText("");
		}
		holder.userDescrib.setText(girlwish.getWishContent());
		return convertView;
	}
	//是否点击过报名
	public boolean isSignIn(){
		// Only "YES" stored under today's "MMdd" key counts as signed up. A missing key defaults
		// to "" and yields false.
		String date = generateTimeStamp("MMdd");
		signInStatus = signInPrefs.getString(date, "");
		if (signInStatus.equals("YES")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Holds one row's views, found once at inflation and kept in that row's tag.
	 */
	public static final class ViewHolder {
		public TextView userName;//用户昵称
		public TextView userEffect;
		public TextView userSchool;//用户学校
		public TextView userConstellation;//用户星座
		public ImageView userHeadPhoto;//头像
		public ImageView userGender;//性别
		public TextView userDescrib;//用户描述
		public Button signInBtn;//报名按钮
	}
}
