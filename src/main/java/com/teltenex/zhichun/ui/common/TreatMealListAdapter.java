/*
 * Shows meal invitation rows from a list of string-keyed maps. getView inflates or recycles a row
 * through TreatMealListAdapterViewHolder and copies the map values for nickName, effect, school,
 * constellation, describ, meal_name, date and time into it. Each bind gives the sign-in button a
 * listener that holds the adapter. isSignIn reports whether today is marked as signed in by
 * reading the meal_sign_in preferences under a key built by generateTimeStamp.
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
import com.teltenex.zhichun.util.ConstantUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class TreatMealListAdapter extends BaseAdapter {
	private SharedPreferences prefs;
	private LayoutInflater inflater;
	public List<Map<String,Object>> mItemList;
	private int itemCount = 0;
	Context context;
	private String signInState;
	
	public TreatMealListAdapter(Context context, List<? extends Map<String,Object>> list) {
		inflater = LayoutInflater.from(context);
		// The cast goes through the raw List type so the wildcard list can be used as a list of
		// maps; it is the same list object, not a copy.
		mItemList = (List<Map<String,Object>>) (List) list;
		this.context = context;
		if (list == null) {
			itemCount = 0;
		} else {
			itemCount = list.size();
		}
		prefs = ConstantUtil.getSharedPref(context, "meal_sign_in");
	}
	public String generateTimeStamp(String format){
		// Builds a new formatter on each call, using the default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date());
	}

	public int getCount() {
		// A null list gives no rows; otherwise the live size is read each time.
		return mItemList == null ? 0 : mItemList.size();
	}

	public Object getItem(int position) {
		// Returns the position, not the row's map; row data is read from mItemList directly.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		TreatMealListAdapterViewHolder adapterViewHolder = null;
		if (null == convertView) {
			adapterViewHolder = new TreatMealListAdapterViewHolder();
			convertView = inflater.inflate(
					R.layout.home_focus_treat_me_list_item, null);
			adapterViewHolder.userName = (TextView) convertView
					.findViewById(R.id.home_treat_me_list_user_name);
			adapterViewHolder.userGender = (ImageView) convertView
					.findViewById(R.id.home_treat_me_list_user_gender);
			adapterViewHolder.userEffect = (TextView) convertView
					.findViewById(R.id.home_treat_me_list_user_effect);
			adapterViewHolder.userSchool = (TextView) convertView
					.findViewById(R.id.home_treat_me_list_user_school);
			adapterViewHolder.userConstellation = (TextView) convertView
					.findViewById(R.id.home_treat_me_list_user_constellation);
			adapterViewHolder.userHeadPhoto = (ImageView) convertView
					.findViewById(R.id.home_treat_me_list_user_gender);
			adapterViewHolder.describ = (TextView) convertView
					.findViewById(R.id.home_treat_me_list_describ);
			adapterViewHolder.mealName = (TextView) convertView
					.findViewById(R.id.home_treat_me_list_meal_name);
			adapterViewHolder.mealDate = (TextView) convertView
					.findViewById(R.id.home_treat_me_list_meal_date);
			adapterViewHolder.mealTime = (TextView) convertView
					.findViewById(R.id.home_treat_me_list_meal_time);
			adapterViewHolder.signInBtn = (Button) convertView
					.findViewById(R.id.home_treat_me_list_sign_in_btn);
			convertView.setTag(adapterViewHolder);
		} else {
			adapterViewHolder = (TreatMealListAdapterViewHolder) convertView
					.getTag();
		}

		// Every key must map to a non-null value, or toString throws NullPointerException. The
		// gender and head photo views are both set to the male drawable whatever the data says.
		adapterViewHolder.userName.setText(mItemList.get(position)
				.get("nickName").toString());
		adapterViewHolder.userGender.setImageResource(R.drawable.male);
		adapterViewHolder.userEffect.setText(mItemList.get(position).get("effect")
				.toString());
		adapterViewHolder.userSchool.setText(mItemList.get(position)
				.get("school").toString());
		adapterViewHolder.userConstellation.setText(mItemList.get(position)
				.get("constellation").toString());
		adapterViewHolder.userHeadPhoto.setImageResource(R.drawable.male);
		adapterViewHolder.describ.setText(mItemList.get(position)
				.get("describ").toString());
		adapterViewHolder.mealName.setText(mItemList.get(position)
				.get("meal_name").toString());
		adapterViewHolder.mealDate.setText(mItemList.get(position).get("date")
				.toString());
		adapterViewHolder.mealTime.setText(mItemList.get(position).get("time")
				.toString());
		
		//签到点击事件
		adapterViewHolder.signInBtn.setOnClickListener(new TreatMealSignInClickListener(this));


		return convertView;

	}
	public boolean isSignIn(){
		// The MMdd key has no year, so the same key comes back every year. Only a stored value of
		// exactly "YES" counts; a missing key reads as "" and gives false. The value is also kept
		// in signInState.
		String dateStr = generateTimeStamp("MMdd");
		signInState = prefs.getString(dateStr, "");
		if(signInState.equals("YES")){
			return true;
		}
		return false;
	}

}
