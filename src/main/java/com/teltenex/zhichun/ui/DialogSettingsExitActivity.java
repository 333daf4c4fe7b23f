/*
 * Confirms logout in a small screen. Confirming opens WelcomeActivity, finishes
 * MainViewActivity.instance, returns result 1 with a "result" extra of 1, closes, and clears the
 * stored user data. Cancel closes with result 0, and a touch event that reaches the activity
 * closes it with no result set.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.util.UserDataUtil;

public class DialogSettingsExitActivity extends BaseActivity {
	private Button okButton;
	private Button cancelButton;

	public void btn_settings_exitcancle(View view) {
		finish();
		setResult(0, null);
	}

	/**
	 * Needs MainViewActivity.instance to be set. User data is cleared after the welcome screen has
	 * been started.
	 */
	public void btn_settings_exitok(View view) {
		Intent intent =  new Intent(DialogSettingsExitActivity.this, WelcomeActivity.class);
		startActivity(intent);
		MainViewActivity.instance.finish();
        Bundle bundle = new Bundle();  
        bundle.putInt("result", 1);  
        Intent resultIntent = new Intent();  
        resultIntent.putExtras(bundle);  
        setResult(1, resultIntent);
		finish();
		UserDataUtil.clearUserData(getBaseContext());
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_settings_exit);

		okButton = ((Button) findViewById(R.id.btn_settings_exitok));
		cancelButton = ((Button) findViewById(R.id.btn_settings_exitcancle));
		okButton.setOnClickListener(new ExitOkClickListener(this));
		cancelButton.setOnClickListener(new ExitCancelClickListener(this));
	}

	/**
	 * Touches that no view consumes reach this method and close the dialog.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
