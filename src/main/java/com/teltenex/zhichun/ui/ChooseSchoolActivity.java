/*
 * Lets the user choose one of three schools, one button per school, each with its own click
 * listener built with this activity. It also reports the screen's pause and resume to Umeng
 * analytics through MobclickAgent.
 */
package com.teltenex.zhichun.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.teltenex.zhichun.R;

import com.umeng.analytics.MobclickAgent;

public class ChooseSchoolActivity extends Activity {

	private Button firstButton, secondButton, thirdButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_school);
		firstButton = (Button)findViewById(R.id.btn_choose_school_activity_one);
		secondButton = (Button)findViewById(R.id.btn_choose_school_activity_two);
		thirdButton = (Button)findViewById(R.id.btn_choose_school_activity_three);
		firstButton.setOnClickListener(new FirstSchoolClickListener(this));
		
		secondButton.setOnClickListener(new SecondSchoolClickListener(this));
		
		thirdButton.setOnClickListener(new ThirdSchoolClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		// The MobclickAgent onPause and onResume calls come in pairs, so the analytics can measure
		// the time spent on this screen.
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);		
	}
}
