/*
 * Fills a list with restaurant rows from a list of Business entries, drawing each row from the
 * meallist_item layout. The constructor keeps the caller's list by reference and builds one set of
 * image options for all rows, while getCount reads the list's current size on each call. getView
 * takes the ViewHolder from a recycled row's tag, or inflates a new row and tags it with one. It
 * then writes the business's photo, name, average price, regions, first category and distance into
 * the row, and sets a new listener on the row's button.
 */
package com.teltenex.zhichun.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.MassCommentsResults.Business;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class MealListAdapter extends BaseAdapter{	
	/**
	 * Holds the row last bound by getView and is reassigned on every call, so it is valid only
	 * inside that call.
	 */
	private ViewHolder viewHolder;
	private int count = 0;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	private LayoutInflater inflater;
	/**
	 * Kept by reference, not copied, so later changes to the caller's list show through getCount
	 * and getView once the list view is refreshed.
	 */
	public List<Business> mItemList;
	private Context context;
	
	public MealListAdapter(Context context, List<? extends Business> results) {
		inflater = LayoutInflater.from(context);
		mItemList = (List<Business>) results;
		this.context = context;

		// One options object is built here and passed to every displayImage call in getView, so
		// changing it changes the image of every row.
		displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.default_icon)// 在ImageView加载过程中显示图片
		.showImageForEmptyUri(R.drawable.default_icon)// image连接地址为空时
		.showImageOnFail(R.drawable.default_icon)// image加载失败
		.cacheInMemory(false)// 加载图片时不在内存中缓存
		.cacheOnDisc(true)// 加载图片时会在磁盘中加载缓存
		.imageScaleType(ImageScaleType.EXACTLY)//设置图片以如何的编码方式显示
		.displayer(new RoundedBitmapDisplayer(20))// 设置成圆角图片
		.bitmapConfig(Bitmap.Config.RGB_565).build();// 构建完成

		// 初始化图片加载器
		imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
		if (results == null) {
			count = 0;
		} else {
			count = results.size();
		}
	}

	/**
	 * Returns 0 when the constructor was given a null list, so an adapter built without data shows
	 * an empty list.
	 */
	public int getCount() {
		return mItemList == null ? 0 : mItemList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// The position must be a valid index into mItemList.
		Business b = mItemList.get(position);

		// A null convertView means there is no row to recycle, so a row is inflated and its child
		// views are looked up once and kept in a ViewHolder stored as the row's tag, which the
		// else branch reads back.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			v = inflater.inflate(R.layout.meallist_item, null);
			viewHolder.displayPic = (ImageView) v.findViewById(R.id.item_picimg);
			viewHolder.place = (TextView) v.findViewById(R.id.item_place);
			viewHolder.avgText = (TextView) v.findViewById(R.id.item_price_text);
			viewHolder.avg = (TextView) v.findViewById(R.id.item_place_price);
			viewHolder.district = (TextView) v.findViewById(R.id.item_district);
			viewHolder.detail = (TextView) v.findViewById(R.id.item_district_detail);
			viewHolder.type = (TextView) v.findViewById(R.id.item_place_type);
			viewHolder.distanceLogo = (ImageView) v.findViewById(R.id.item_distancelogo);
			viewHolder.distance = (TextView) v.findViewById(R.id.item_place_distance);
			viewHolder.selBtn = (Button) v.findViewById(R.id.item_selBtn);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}
		// Every view below is set on each call, so a recycled row does not keep the text or image
		// of the business it showed before.
		imageLoader.displayImage(b.getPhoto_url(), viewHolder.displayPic, displayOptions);
		viewHolder.place.setText(b.getName());
		viewHolder.avgText.setText("人均");
		viewHolder.avg.setText("￥" + b.getAvg_price());
		// The first region must exist; the second, when present, fills the detail view, which is
		// otherwise cleared so a recycled row shows no stale text.
		viewHolder.district.setText(b.getRegions().get(0));
		if (b.getRegions().size() >= 2) {
			viewHolder.detail.setText(b.getRegions().get(1));
		} else {
			viewHolder.detail.setText("");
		}
		// Only the first category is shown, and the list must hold at least one.
		viewHolder.type.setText(b.getCategories().get(0));
		// Below, the distance is rounded to hundredths of a kilometre: 1234 m gives 1.234, then
		// 123.4, rounded to 123, then 1.23km; 1500 m shows as 1.5km because the float prints
		// without trailing zeros.
		viewHolder.distanceLogo.setImageResource(R.drawable.ic_action_map_black);
		// 距离以米计，显示为保留两位小数的公里数
		viewHolder.distance.setText( Math.round(b.getDistance()/1000f*100)/100f + "km");
		// A new listener is made on every bind and holds this row's business, replacing whatever
		// listener a recycled button had.
		viewHolder.selBtn.setOnClickListener(new com.teltenex.zhichun.ui.common.MealItemClickListener(this, b));
		return v;
	}

	/**
	 * Logs the held business's name under the MealList tag when clicked.
	 */
	class MealItemClickListener implements View.OnClickListener {
		private Business item;
		
		public MealItemClickListener(Business business) {
			item = business;
		}

		@Override
		public void onClick(View v) {
			Log.d("MealList", item.getName() + "Clicked.");
		}
		
	}

	/**
	 * Child views of one row, looked up only when the row is first inflated.
	 */
	public static final class ViewHolder {
		public ImageView displayPic;
		public TextView place;
		public TextView avgText;
		public TextView avg;
		public TextView district;
		public TextView detail;
		public TextView type;
		public ImageView distanceLogo;
		public TextView distance;
		public Button selBtn;
	}
}
