/*
 * Shows a swipeable guide of five pages with five indicator images. onCreate inflates the five
 * page layouts in order into a list that goes to WhatsnewPagerAdapter. Page changes go to a
 * WhatsnewPageListener holding this activity. setGuideImages sets all five indicators to one
 * drawable, and btn_start leaves for WelcomeActivity.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.teltenex.zhichun.R;

import java.util.ArrayList;

public class WhatsnewActivity extends BaseActivity{
	
	private ViewPager viewPager;
	ImageView guideImage1;
	ImageView guideImage2;
	ImageView guideImage3;
	ImageView guideImage4;
	ImageView guideImage5;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsnew);       
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(new WhatsnewPageListener(this));
        guideImage1 = (ImageView) findViewById(R.id.iamge_page1);
        guideImage2 = (ImageView) findViewById(R.id.iamge_page2);
        guideImage3 = (ImageView) findViewById(R.id.iamge_page3);
        guideImage4 = (ImageView) findViewById(R.id.iamge_page4);
        guideImage5 = (ImageView) findViewById(R.id.iamge_page5);
        LayoutInflater mInflater = LayoutInflater.from(this);  //对引导页布局进行实例化
        // Inflated without a parent; the adapter receives them as plain views, and their order in
        // the list is the page order.
        View view1 = mInflater.inflate(R.layout.whatsnew_1, null);
        View view2 = mInflater.inflate(R.layout.whatsnew_2, null);
        View view3 = mInflater.inflate(R.layout.whatsnew_3, null);
        View view4 = mInflater.inflate(R.layout.whatsnew_4, null);
        View view5 = mInflater.inflate(R.layout.whatsnew_5, null);
        ArrayList<View> whatsnewList = new ArrayList<View>();
        whatsnewList.add(view1);
        whatsnewList.add(view2);
        whatsnewList.add(view3);
        whatsnewList.add(view4);
        whatsnewList.add(view5);
        WhatsnewPagerAdapter whatsnewPagerAdapter = new WhatsnewPagerAdapter(this, whatsnewList); 
        viewPager.setAdapter(whatsnewPagerAdapter);       
	}
	
	/**
	 * 进入首页
	 * @param view 
	 */
	public void btn_start(View view){
		
		Intent intent = new Intent();
		intent.setClass(this, WelcomeActivity.class);
		startActivity(intent);
		// Finishing after starting WelcomeActivity keeps the guide out of the back stack.
		finish();
	}
	
	/**
	 * 将导引图片设为非激活状态
	 */
	final void setGuideImages(){
		
		 // All five get the same drawable, so after this call no indicator stands apart; the
		 // method is package-visible for other classes in this package.
		 guideImage1.setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_clinched));
		 guideImage2.setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_clinched));
		 guideImage3.setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_clinched));
		 guideImage4.setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_clinched));
		 guideImage5.setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_clinched));
	}

}
