/*
 * First registration step: the user types a phone number and presses the next button, whose click
 * is handled by RegisterFirstSubmitListener. checkPhoneAndSend validates the number and posts it
 * on a background thread to request a validation code. The reply goes to
 * RegisterFirstResultHandler. Back returns to WelcomeActivity.
 */
package com.teltenex.zhichun.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.util.HttpRequestTask;
import com.teltenex.zhichun.util.StringUtils;
import com.teltenex.zhichun.util.ToastUtil;

public class RegisterFirstActivity extends BaseActivity {
	
	Dialog loadingDialog;
	String phone;
	private EditText phoneInput;
	
	String schoolListJson;
	private Button nextButton;
	
	private String validateCodePath = "/access/open/getValidateCode";
	String schoolListPath = "/school/open/queryAll";
	
	boolean hasSent = false;
	
	Handler responseHandler = new RegisterFirstResultHandler(this);
	
	/**
	 * loadingDialog must already be set when this runs, because an invalid number dismisses it.
	 */
	final void checkPhoneAndSend(){
		
		phoneInput = (EditText) findViewById(R.id.input_tel);
		phone = phoneInput.getText().toString().trim();

		// 判断是否手机号
		if(!StringUtils.isPhone(phone)){
			ToastUtil.showShort(this, getResources().getString(R.string.first_phone_hint_text));
			loadingDialog.dismiss();
		}else{
			requestValidateCode(phone);
		}
		
	}
	
	/**
	 * 请求验证码
	 * @param phone 手机号
	 */
	public void requestValidateCode(String phone){
		// The phone string is the request body, with request code 0. A null phone starts no
		// request.
		HttpRequestTask task = new HttpRequestTask(validateCodePath, phone, responseHandler, "post", 0);
		if(phone != null){
			new Thread(task).start();
		}
	}
	
	/**
	 * 预处理
	 */
	public boolean runPrefetchTask()
	{
		// Starts RegisterFirstCheckTask with true and returns true without waiting for it to
		// finish.
		RegisterFirstCheckTask task=new RegisterFirstCheckTask(this);
		task.execute(true);	
		
		return true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back action, opens WelcomeActivity and finishes this screen.
		Intent intent = new Intent(this, WelcomeActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_register);
		
		nextButton = (Button) findViewById(R.id.next_step_button);
		nextButton.setOnClickListener(new RegisterFirstSubmitListener(this));

	}

}
