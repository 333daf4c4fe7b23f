/*
 * Shows a spinning icon while a match is looked for, then a card with the matched account.
 * onCreate starts the spinner, a MatchTask and the match sound. showResult fills the card from the
 * account field, which must be set before a matched call, and goToCoupleChat opens
 * CoupleChatActivity with that account. The static active flag gates that jump. jumped tells
 * onDestroy whether it still has to run a CancelTask.
 */
package com.teltenex.zhichun.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Account;

public class CoupleActivity extends BaseActivity {
	
	/**
	 * Set in onStart and onResume and cleared only in onDestroy, so it stays true while the screen
	 * is stopped.
	 */
	public static boolean active = false;

	private Animation rotateAnimation;
	
	/** 转动的图标 */
	private ImageView rotatingImage;
	/** 匹配结果布局 */
	private RelativeLayout resultLayout;
	
	/** 匹配到的是否就已经跳转了 */
	boolean jumped = false;

	/** 匹配到的账号信息 */
	Account account;
	
	/** 游侠名称 */
	private TextView flowerNameText;
	/** 学校名称 */
	private TextView schoolNameText;
	/** ta说 */
	private TextView signText;
	/** 性别 */
	private ImageView genderImage;
	
	private SoundPool soundPool;
	/**
	 * Id returned by SoundPool.load in onCreate, played when showResult reports a match.
	 */
	private int soundId;
	
	/**
	 * Handler and receiver hold this activity. The receiver is registered in the first onStart for
	 * the "com.teltenex.zhichun.ui.Couple" action and stays so until onDestroy.
	 */
	Handler handler = new CoupleMessageHandler(this);
	private BroadcastReceiver receiver = new CoupleReceiver(this);
	/**
	 * Keeps onStart from registering the receiver a second time when the screen restarts.
	 */
	private boolean receiverRegistered;

	/** 开始匹配 */
	private void startMatching() {
		new MatchTask(this).execute();
	}

	/** 展示匹配的结果 */
	final void showResult(boolean matched, final String sign) {
		// With matched false the sign text still shows, but the result card stays hidden and the spinner
		// stops.
		if (matched) {
			
			// 播放声音
			soundPool.play(soundId, 1, 1, 0, 0, 1.0f);

			rotatingImage.clearAnimation();
			flowerNameText.setText(account.getFlowername());
			schoolNameText.setText(account.getSchool().getSchoolName());
			signText.setText(sign);
			// 设置 性别
			if ("male".equals(account.getGender())) {
				genderImage.setImageDrawable(getResources().getDrawable(
						R.drawable.male));
			} else {
				genderImage.setImageDrawable(getResources().getDrawable(
						R.drawable.female));
			}

			resultLayout.setVisibility(View.VISIBLE);

		} else {
			rotatingImage.clearAnimation();
			signText.setText(sign);

			resultLayout.setVisibility(View.GONE);

		}
	}

	/** 匹配到后 跳转到 CoupleChatActivity */
	final void goToCoupleChat() {
		// Does nothing once active is false; otherwise it sets jumped so onDestroy skips the
		// cancel.
		if (active) {
			jumped = true;
			Intent intent = new Intent(this, CoupleChatActivity.class);
			intent.putExtra("account", account);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		}
	}

	/** 停止匹配 */
	private void cancelMatching() {
		new CancelTask(this).execute();
	}

	/** 返回主页 */
	public void backToMainHome(View view) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_couple);
		rotateAnimation = AnimationUtils.loadAnimation(this,
				R.anim.anim_link_rotate);
		rotateAnimation.setInterpolator(new LinearInterpolator());

		resultLayout = (RelativeLayout) findViewById(R.id.resultLayout);
		rotatingImage = (ImageView) findViewById(R.id.rotateImage);
		flowerNameText = (TextView) findViewById(R.id.pick_indicator);

		schoolNameText = (TextView) findViewById(R.id.school);
		signText = (TextView) findViewById(R.id.sign);

		genderImage = (ImageView) findViewById(R.id.genderImage);
		
		resultLayout.setOnClickListener(new ResultClickListener(this));

		rotatingImage.startAnimation(rotateAnimation);
		
		startMatching();
		
		// Up to 10 streams on the system stream; the sound loads only after matching has already
		// started.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundId = soundPool.load(this, R.raw.match_success, 1);
	}

	@Override
	protected void onDestroy() {
		active = false;
		unregisterReceiver(receiver);
		soundPool.release();
		
		// Leaving without a jump runs a CancelTask, and jumped is reset afterwards.
		if (!jumped) {
			cancelMatching();
		}
		jumped = false;
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes at once, leaving the cancelling to onDestroy.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		active = true;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		active = true;
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.teltenex.zhichun.ui.Couple");
		if (!receiverRegistered) {
			registerReceiver(receiver, filter);
			receiverRegistered = true;
		}

	}

}
