package com.teltenex.zhichun.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teltenex.zhichun.R;

/** The user's effect (duck eggs): the count the Me tab passes, and how eggs are got and used. */
public class EffectActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.effect);
		((TextView) findViewById(R.id.curr_effect_value)).setText(getIntent().getStringExtra("effect"));
	}

	public void back(View view) {
		finish();
	}
}
