package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.teltenex.zhichun.R;

/** Shown over the lock screen when a notice arrives: opening it goes to the app. */
public class NoticeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.notice);
	}

	public void openApp(View view) {
		startActivity(new Intent(this, MainViewActivity.class));
		finish();
	}
}
