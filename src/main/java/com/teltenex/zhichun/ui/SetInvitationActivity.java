/*
 * Runs the optional invitation step: complete() posts a valid phone number entered by the user,
 * whose reply goes to SetInvitationResultHandler. If the field is blank, it treats registration as
 * done and opens the main screen.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.util.HttpRequestTask;
import com.teltenex.zhichun.util.StringUtils;
import com.teltenex.zhichun.util.ToastUtil;

public class SetInvitationActivity extends BaseActivity {

	private EditText inviteInput;
	private Button submitButton;
	private String setInvitationPath = "/access/setInvitation";
	Handler handler = new SetInvitationResultHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_invitation);

		inviteInput = (EditText) findViewById(R.id.edit_phone_number);
		submitButton = (Button) findViewById(R.id.btn_confirm);
	}

	public void backToMainHome(View v) {
		finish();
	}
	
	public void complete(View v) {
		// Trimmed so that input of only spaces counts as empty and takes the skip path.
		String phoneNumber = inviteInput.getText().toString().trim();
		if (StringUtils.isNotEmpty(phoneNumber)) {
			// A non-empty number that fails isPhone only shows a toast and sends nothing.
			if (StringUtils.isPhone(phoneNumber)) {
				HttpRequestTask requestTask = new HttpRequestTask(setInvitationPath, phoneNumber, handler, "post", 0);
				new Thread(requestTask).start();
			} else {
				ToastUtil.showShort(this, "手机号码不正确");
			}
		} else {
			// Leaving the field empty skips the invitation, opens MainViewActivity with "isGuest"
			// false and closes this screen.
			ToastUtil.showShort(this, "注册完成");
			Intent mainIntent = new Intent(SetInvitationActivity.this, MainViewActivity.class);
			mainIntent.putExtra("isGuest", false);
			startActivity(mainIntent);
			finish();
		}
	}
}
