package com.teltenex.zhichun.ui;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/** The app's screens: each visit is reported to analytics. */
public class BaseActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
