/*
 * Lets the user change their nickname, subject to an edit cooldown. onCreate shows the current
 * name from the intent. While the stored next-edit time is still in the future, it hides the
 * submit button and starts NicknameCountdownRunnable on countdownHandler. changeNickname checks
 * the input and posts it on a background thread, with replies going to NicknameResultHandler. The
 * back arrow and the back key both return result code 1000 with the nickname held in
 * SysEnv.USER_DATA.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.util.HttpRequestTask;
import com.teltenex.zhichun.util.StringUtils;
import com.teltenex.zhichun.util.ToastUtil;

public class NicknameActivity extends BaseActivity{

	//昵称编辑框
	EditText nicknameEdit;
	//昵称提交按钮
	Button submitButton;
	//剩余时间提示
	TextView tipView;
	/**
	 * Milliseconds left until editing is allowed again; negative once that time has passed.
	 */
	long editCountdown = 0;
	private String oldNickname;
	private String editUrl = "/access/nickname/edit";
	Handler countdownHandler = new Handler();
	//原昵称
	private TextView currentNicknameView;
	
	public void backToMainHome(View view){
		Intent intent = new Intent();
		intent.putExtra("nickname", SysEnv.USER_DATA.getNickname());
		setResult(1000,intent);
		finish();
	}
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_nickname_edit);
		
		// The intent must carry extras with a "nickname" entry; new input is compared against it.
		oldNickname = this.getIntent().getExtras().getString("nickname");		
		nicknameEdit = (EditText)findViewById(R.id.nickname);
		submitButton = (Button)findViewById(R.id.btn);
		currentNicknameView = (TextView)findViewById(R.id.currentnickname);
		currentNicknameView.setText(oldNickname);
		tipView = (TextView)findViewById(R.id.countdownTip);
		
		// Example: an edit time 60000 ms after now gives 60000, and one already passed gives a
		// negative value.
		editCountdown = SysEnv.USER_DATA.getNickname_edit_time()
				- System.currentTimeMillis();
		System.out.println(SysEnv.USER_DATA.getNickname_edit_time() + "-------"
				+ System.currentTimeMillis());
		// A zero edit time, or one not after now, leaves the submit button visible and starts no
		// countdown.
		if(SysEnv.USER_DATA.getNickname_edit_time() > 0 && SysEnv.USER_DATA.getNickname_edit_time()>System.currentTimeMillis()){
			//隐藏昵称提交按钮
			submitButton.setVisibility(View.GONE);
			//显示剩余时间
			countdownHandler.post(countdownRunnable);					
		}
		
	}
	
	private String checkNickname(){
		String nickname = nicknameEdit.getText().toString().trim();
		if(StringUtils.isEmpty(nickname)){
			ToastUtil.showShort(NicknameActivity.this,getResources().getString(R.string.error_nickname));
			return null;
		}
		// Length counts characters, so 16 Chinese characters pass and 17 of any kind fail.
		if(nickname.length()>16){
			ToastUtil.showShort(NicknameActivity.this,getResources().getString(R.string.error_nickname_length));
			return null;
		}
		// Only CJK characters from U+4E00 to U+9FA5, ASCII letters, digits, dot and underscore are
		// allowed: "张三_01" passes, and "a b" fails on the space.
		if(!nickname.matches("[\u4e00-\u9fa5_a-zA-Z0-9\\.\\_]+$")){
			ToastUtil.showShort(NicknameActivity.this,getResources().getString(R.string.error_nickname_illegal));
			return null;
		}
		// The trimmed input is compared exactly with the name passed in the intent.
		if(nickname.equals(oldNickname)){
			ToastUtil.showShort(NicknameActivity.this,getResources().getString(R.string.error_new_old_same));
			return null;
		}
		return nickname;	
	}
	
	public void changeNickname(View view){
		String nickname = checkNickname();
		if(nickname!=null){
			// The trimmed nickname itself is the request body, posted to editUrl.
			HttpRequestTask task = new HttpRequestTask(editUrl, nickname, responseHandler, "post", 0);
			new Thread(task).start();
		}
	}
	
	Handler responseHandler = new NicknameResultHandler(NicknameActivity.this);
	
	Runnable countdownRunnable = new NicknameCountdownRunnable(NicknameActivity.this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
	    // Back is handled here and never reaches the superclass; it returns the same result as
	    // backToMainHome.
	    boolean handled = false;
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("nickname", SysEnv.USER_DATA.getNickname());
			setResult(1000, intent);
			finish();
	        handled = true;
	    } else {
	        handled = super.onKeyDown(keyCode, event);
	    }
	    return handled;
	}
	
	/**
	 * Stops the countdown, which would otherwise keep posting itself for this closed screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		countdownHandler.removeCallbacks(countdownRunnable);
	}
	
}
