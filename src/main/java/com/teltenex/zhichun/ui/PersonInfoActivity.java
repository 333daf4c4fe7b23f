/*
 * Shows another user's profile. Name and head image come from intent extras at once, and the full
 * account is loaded by PersonInfoLoadTask. The posts and chat actions build their intents from
 * that account, so they wait for the load to finish.
 */
package com.teltenex.zhichun.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Account;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.common.LoadingDialogUtil;
import com.teltenex.zhichun.util.StringUtils;

public class PersonInfoActivity extends BaseActivity{
	
	/**
	 * Both come from the "userId" and "imgURL" extras.
	 */
	String userId, imageUrl;
	Dialog loadingDialog;
	
	String userInfoPath = "/access/otherUserInfo/";

	private ImageView headImage;
	TextView nameText, schoolText, majorText, postsLabelText;
	private TextView myPostsLabelText; 
	private Button chatButton;
	ImageView badgeImage;
	Account account;

	/**
	 * Taken from the "isShowPrivateLetterButton" extra, which defaults to true.
	 */
	private boolean showChatButton;
	
	public void backToHome(View view) {
		finish();
	}
	
	public void getBigPic(View view) {
		// Opens the full image only when a URL was given.
		if (!StringUtils.isEmpty(imageUrl)) {
			Intent intent = new Intent(this, ImageActivity.class);
			intent.putExtra("url", imageUrl);
			startActivity(intent);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		loadingDialog = LoadingDialogUtil.createLoadingDialog(this, getResources().getString(R.string.loading));
		// Shown before the layout is set.
		loadingDialog.show();
		
		setContentView(R.layout.activity_person_info);
		
		postsLabelText = (TextView)findViewById(R.id.person_post);
		headImage = (ImageView) findViewById(R.id.person_image);
		nameText = (TextView) findViewById(R.id.person_name);
		schoolText = (TextView) findViewById(R.id.person_school);
		majorText = (TextView)findViewById(R.id.person_major);
		myPostsLabelText = (TextView) findViewById(R.id.person_post);
		chatButton = (Button) findViewById(R.id.person_info_chat);
		
		badgeImage = (ImageView) findViewById(R.id.item_badge);
		
		Intent intent = getIntent();

		userId = intent.getStringExtra("userId");
		// userId must not be null here; when it is the current user's own id, the label reads "my
		// posts".
		if (userId.equals(SysEnv.USER_DATA.getUserid())) {
			myPostsLabelText.setText("我的帖子");
		}
		imageUrl = intent.getStringExtra("imgURL");
		String userName = intent.getStringExtra("userName");
		if (imageUrl != null) {
			// Requests the 50x50 form of the image.
			SysEnv.imageLoader.displayImage(StringUtils.urlFormat(imageUrl, "50x50"), headImage,
					SysEnv.HEAD_IMG_OPTION_WITHMEMORY, null);
			
		}
		nameText.setText(userName);
		
		showChatButton = getIntent().getBooleanExtra("isShowPrivateLetterButton", true);
		if(showChatButton) {
			chatButton.setVisibility(View.VISIBLE);
		} else {
			chatButton.setVisibility(View.GONE);
		}
		
		// account is filled in by this task. toPersonPost and to_chat read it, and do nothing
		// while it is null because the profile did not load.
		PersonInfoLoadTask task = new PersonInfoLoadTask(this, userId);
		task.execute();
	}
	
	public void toPersonPost(View v) {
		if (account == null) return;
		Intent intent = new Intent(this, MyPostActivity.class);
		intent.putExtra("schoolName", account.getSchool().getSchoolName());
		intent.putExtra("userId", userId);
		
		// Sends "myPost" for the current user and "otherPost" for anyone else.
		if(userId.equals(SysEnv.USER_DATA.getUserid())) { 
			intent.putExtra("myPostType", "myPost");
		} else {
			intent.putExtra("myPostType", "otherPost");
		}
		
		startActivity(intent);
	}
	
	// 打开与该用户的聊天界面
	public void to_chat(View view) {
		
		if (account == null) return;
		Intent intent = new Intent(PersonInfoActivity.this, ChatActivity.class);
		intent.putExtra("accountId", account.getAccountId());
		intent.putExtra("nickname", account.getNickName());
		intent.putExtra("headImg", account.getImg());
		startActivity(intent);
		
	}
	
}
