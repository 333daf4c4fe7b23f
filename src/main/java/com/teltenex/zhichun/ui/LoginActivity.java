/*
 * Collects an account ID and password, checks them, and posts a login request on a background
 * thread while a loading dialog is shown. onCreate binds the views, makes this activity the click
 * listener for the login, re-register and back controls, and builds the dialog that login later
 * shows. buildAccount does every check and returns null after toasting the reason, and login uses
 * that null to decide whether to send anything. Leaving by the back image, the system back key or
 * re-register starts another screen and finishes this one.
 */
package com.teltenex.zhichun.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Account;
import com.teltenex.zhichun.ui.common.LoadingDialogUtil;
import com.teltenex.zhichun.util.HttpRequestTask;
import com.teltenex.zhichun.util.PasswordEncoder;
import com.teltenex.zhichun.util.StringUtils;
import com.teltenex.zhichun.util.ToastUtil;
import com.umeng.message.UmengRegistrar;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

	EditText accountEdit;
	private EditText passwordEdit;
	private TextView reregisterView;
	private ImageView backView;
	private Button loginButton;
	//加载显示对话框
	Dialog loadingDialog;
	/**
	 * Built at construction with a reference to this activity, and handed to every login request
	 * task as its result handler.
	 */
	Handler loginHandler = new LoginResultHandler(this);
	
	
	/**
	 * No request is sent, and no loading dialog shown, when buildAccount returns null. In that case
	 * the reason has already been shown as a toast.
	 */
	private  void  login(){
		Account account = buildAccount();
		String params = JSON.toJSONString(account);
		// The task gets the login path, the JSON body, the handler, the method "post" and 0; it
		// runs on its own new Thread, so the network call does not block the main thread.
		HttpRequestTask task = new HttpRequestTask("/access/open/login", params, loginHandler, "post", 0);
		if(account!=null){
			loadingDialog.show();
			new Thread(task).start();
	    }
	
	}
	
	private Account buildAccount(){
		Account account = null;
		try {
			// The device token is read first and inside the try, so a failure here, or anything
			// else thrown while building the account, ends in the catch and shows the
			// no-device-token message.
			String deviceToken = UmengRegistrar.getRegistrationId(this);
			account = new Account();
			String accountId = accountEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			if(StringUtils.isEmpty(accountId)){
				ToastUtil.showShort(LoginActivity.this,getResources().getString(R.string.error_account));
				return null;
			}
			if(StringUtils.isEmpty(password)){
				ToastUtil.showShort(LoginActivity.this,getResources().getString(R.string.error_password_empty));
				return null;
			}
			// Length is checked after trimming: "12345" (5 characters) is rejected, while "
			// 123456  " trims to 6 and passes.
			if(password.length()<6){
				ToastUtil.showShort(LoginActivity.this,getResources().getString(R.string.error_password_size));
				return null;
			}
			account.setAccountId(accountId);
			// Only the encoded password goes into the account; the raw text stays in this method.
			account.setPassword(PasswordEncoder.encode(password));
			// The registration ID gets an "android_" prefix, so an ID "abc" is sent as
			// "android_abc".
			account.setDeviceToken("android_"+deviceToken);
		} catch (Exception e) {
			ToastUtil.showShort(LoginActivity.this, getResources().getString(R.string.error_no_device_token));
			return null;
		}
		return account;
	}
	
	private void back(){
		Intent intent = new Intent(LoginActivity.this, WelcomeActivity.class);
		startActivity(intent);
		finish();
	}
	
	private void goToReregister() {
		Intent intent = new Intent(LoginActivity.this, ReregisterFirstActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onBackPressed(){
		// The superclass call runs first, then back() also opens the welcome screen and finishes.
		super.onBackPressed();
		back();
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches by view ID: the login button submits, the re-register text opens the first
		// re-register screen, and the back image returns to the welcome screen; any other ID is
		// ignored.
		switch (v.getId()) {
		case R.id.login:
			login();
			break;
		case R.id.reregister:
			goToReregister();
			break;
		case R.id.login_back:
			back();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_login);
		accountEdit = (EditText)findViewById(R.id.account);
		passwordEdit = (EditText)findViewById(R.id.password);
		reregisterView = (TextView)findViewById(R.id.reregister);
		backView = (ImageView)findViewById(R.id.login_back);
		loginButton = (Button)findViewById(R.id.login);
		//add event listener
		loginButton.setOnClickListener(this);
		reregisterView.setOnClickListener(this);
		backView.setOnClickListener(this);
		//create loading dialog
		loadingDialog = LoadingDialogUtil.createLoadingDialog(LoginActivity.this, this.getResources().getString(R.string.loading_login));
		
	}
	
}
