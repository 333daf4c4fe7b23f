package com.teltenex.zhichun.ui.common;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds each row's views, found once per inflated item, so recycled rows skip findViewById.
 */
public final class TreatMealListAdapterViewHolder {
	public TextView userName; //用户名	
	public ImageView userGender; //用户性别
	public TextView userEffect; // 心情signature
	public TextView userSchool; // 学校 school
	public TextView userConstellation; // 星座 constellation
	public ImageView userHeadPhoto; //用户头像
	public TextView describ; // 描述describ
	public TextView mealName; // 饭名meal_name
	public TextView mealDate; // 约饭日期date
	public TextView mealTime; //约饭时间time
	public Button signInBtn; //签到
	
}
