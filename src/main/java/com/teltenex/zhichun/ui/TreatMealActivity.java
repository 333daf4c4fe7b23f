/*
 * Shows a list of four meal invitations built from fixed values. initUI creates the list view, the
 * empty item list and the TreatMealListAdapter, and it must run first. Each initDataN adds one map
 * to that same list and then has the adapter redraw. Item clicks go to a TreatMealItemListener
 * that holds this activity, and the "meal_sign_in" preferences are fetched again on each resume.
 */
package com.teltenex.zhichun.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.ui.common.TreatMealListAdapter;
import com.teltenex.zhichun.util.ConstantUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TreatMealActivity extends BaseActivity {
	
	private ListView mealListView;
	/**
	 * Reused by each initDataN; after onCreate it refers to the map of the last row added.
	 */
	Map<String, Object> mealInfo;
	private List<Map<String, Object>> mealItems;
	private TreatMealListAdapter mealAdapter;
	private SharedPreferences signInPrefs;
	public static WishWallActivity instance;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treat_meal);
       
        initUI();
        
        /*
         * 获取约饭信息并且展示 
         */
        initData1();
        initData2();
        initData3();
        initData4();
        
        signInPrefs = ConstantUtil.getSharedPref(this, "meal_sign_in");
    }
	
	@Override
    protected void onResume() {
        super.onResume();
        // Fetched again on each return to the screen, so the field follows the current preference
        // file.
        signInPrefs = ConstantUtil.getSharedPref(this, "meal_sign_in");
    }
	
	/**
	 *
	 *界面初始化
	 */
	
	public void initUI(){
		
		mealListView = (ListView)findViewById(R.id.meal_list); 		
		// The adapter is given this list, so rows added to it later appear after
		// notifyDataSetChanged.
		mealItems = new ArrayList<Map<String, Object>>();			
		mealAdapter = new TreatMealListAdapter(this, mealItems);
		mealListView.setAdapter(mealAdapter);	
		mealListView.setOnItemClickListener(new TreatMealItemListener(this));
		
	}
	
	/**
	 * 约饭列表的数据加载
	 */
	public void initData1(){		
		// A new map per call keeps rows apart; the list holds references, so reusing one map would
		// make every row show the last values.
		mealInfo = new HashMap<String, Object>();		
		mealInfo.put("nickName", "lucky");
		mealInfo.put("effect", "100");
		mealInfo.put("school", "电子科技大学");
		mealInfo.put("constellation", "狮子座");
		mealInfo.put("describ", "吃饭吃饭吃饭");
		mealInfo.put("meal_name", "啤酒炸鸡");
		mealInfo.put("date", "下周三");			
		mealInfo.put("time", "18:30");			
		mealItems.add(mealInfo);	
		// Sets the adapter's list to the object it already holds, then redraws; each call adds one
		// row, so the four calls give four rows in call order.
		mealAdapter.mItemList = mealItems;
		mealAdapter.notifyDataSetChanged();
	}
	
	public void initData2(){
		mealInfo = new HashMap<String, Object>();		
		mealInfo.put("nickName", "赵敏");
		mealInfo.put("effect", "50");
		mealInfo.put("school", "四川大学");
		mealInfo.put("constellation", "处女座");
		mealInfo.put("describ", "吃饭吃饭吃饭");
		mealInfo.put("meal_name", "啤酒炸鸡");
		mealInfo.put("date", "下周三");			
		mealInfo.put("time", "18:30");			
		mealItems.add(mealInfo);	
		mealAdapter.mItemList = mealItems;
		mealAdapter.notifyDataSetChanged();
	}
	
	public void initData3(){
		mealInfo = new HashMap<String, Object>();		
		mealInfo.put("nickName", "李莫愁");
		mealInfo.put("effect", "102");
		mealInfo.put("school", "四川师范大学");
		mealInfo.put("constellation", "巨蟹座");
		mealInfo.put("describ", "吃饭吃饭吃饭");
		mealInfo.put("meal_name", "啤酒炸鸡");
		mealInfo.put("date", "下周三");			
		mealInfo.put("time", "18:30");			
		mealItems.add(mealInfo);	
		mealAdapter.mItemList = mealItems;
		mealAdapter.notifyDataSetChanged();
	}
	
	public void initData4(){
		mealInfo = new HashMap<String, Object>();		
		mealInfo.put("nickName", "东方不败");
		mealInfo.put("effect", "102");
		mealInfo.put("school", "西南财经大学");
		mealInfo.put("constellation", "天蝎座");
		mealInfo.put("describ", "吃饭吃饭吃饭");
		mealInfo.put("meal_name", "啤酒炸鸡");
		mealInfo.put("date", "下周三");			
		mealInfo.put("time", "18:30");			
		mealItems.add(mealInfo);	
		mealAdapter.mItemList = mealItems;
		mealAdapter.notifyDataSetChanged();
	}
	
	public void backToMain(View view){
		finish();
	}
}
