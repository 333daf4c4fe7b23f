/*
 * Shows a four-page swipe guide for the match feature. onCreate first records in SharedPrefs that
 * the guide has been seen, then inflates four page layouts into a ViewPager.
 * TinderGuidePageListener receives the activity, and resetIndicators greys the four page dots. The
 * start button on the last page opens AMomentActivity and closes the guide.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.util.SharedPrefs;

import java.util.ArrayList;

public class TinderGuideActivity extends BaseActivity implements View.OnClickListener {

	// ViewPager 实现页面切换效果
	private ViewPager pager;
	ImageView pageIndicator1;
	ImageView pageIndicator2;
	ImageView pageIndicator3;
	ImageView pageIndicator4;

	private Button startButton;

	/**
	 * A public key, so other classes can read the same flag to decide whether to show the guide.
	 */
	public static final String TINDER_HAS_SEEN_GUIDE = "tinder_has_seen_guide";

	/**
	 * Sets all four dots to grey and marks no page as current.
	 */
	final void resetIndicators() {
		pageIndicator1.setImageDrawable(getResources().getDrawable(R.drawable.image_point_grey));
		pageIndicator2.setImageDrawable(getResources().getDrawable(R.drawable.image_point_grey));
		pageIndicator3.setImageDrawable(getResources().getDrawable(R.drawable.image_point_grey));
		pageIndicator4.setImageDrawable(getResources().getDrawable(R.drawable.image_point_grey));
	}

	private void goToMoment() {
		Intent intent = new Intent();
		intent.setClass(this, AMomentActivity.class);
		startActivity(intent);
		// Finishing removes the guide from the back stack, so back from AMomentActivity does not
		// return here.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tinder_start_button:
			goToMoment();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 记录不再进行新用户引导
		SharedPrefs.putBoolean(this, null, TINDER_HAS_SEEN_GUIDE, true);
		setContentView(R.layout.activity_tinder_guide);
		pager = (ViewPager) findViewById(R.id.tinder_view_pager);
		pager.setOnPageChangeListener(new TinderGuidePageListener(this));
		pageIndicator1 = (ImageView) findViewById(R.id.tinder_page_seq_1);
		pageIndicator2 = (ImageView) findViewById(R.id.tinder_page_seq_2);
		pageIndicator3 = (ImageView) findViewById(R.id.tinder_page_seq_3);
		pageIndicator4 = (ImageView) findViewById(R.id.tinder_page_seq_4);
		// 加载 ViewPager 中显示的布局
		LayoutInflater inflater = LayoutInflater.from(this);
		// With a null root, the layout params of each page's root view are not applied here.
		View layout1 = inflater.inflate(R.layout.activity_tinder_newuser_1, null);
		View layout2 = inflater.inflate(R.layout.activity_tinder_newuser_2, null);
		View layout3 = inflater.inflate(R.layout.activity_tinder_newuser_3, null);
		View layout4 = inflater.inflate(R.layout.activity_tinder_newuser_4, null);
		// The button lives in the fourth page's layout, so it has to be looked up there, not
		// through the activity's findViewById.
		startButton = (Button) layout4.findViewById(R.id.tinder_start_button);
		startButton.setOnClickListener(this);
		// 将需要显示的布局放到集合
		ArrayList<View> views = new ArrayList<View>();
		views.add(layout1);
		views.add(layout2);
		views.add(layout3);
		views.add(layout4);
		// The list order is the page order; the start button is on the last page.
		TinderGuidePagerAdapter adapter = new TinderGuidePagerAdapter(this, views);
		pager.setAdapter(adapter);
	}
}
