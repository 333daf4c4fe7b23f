/*
 * Wires the two buttons in onCreate. Each exit starts the next screen and then finishes this one,
 * so Back does not return to this screen.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teltenex.zhichun.R;

/** The first screen of a signed-out user: log in or register. */
public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		findViewById(R.id.btn_login).setOnClickListener(new WelcomeLoginListener(this));
		findViewById(R.id.btn_register).setOnClickListener(new WelcomeRegisterListener(this));
	}

	/**
	 * Public with a View parameter, the shape that a layout's onClick attribute needs.
	 */
	public void welcome_login(View view) {
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	public void welcome_register(View view) {
		startActivity(new Intent(this, RegisterFirstActivity.class));
		finish();
	}
}
