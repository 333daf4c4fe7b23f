/*
 * Shows the user's profile tab: avatar, nickname, gender icon, flower name, school with its
 * verification state, and the effect count. Its rows open edit, post, share, settings and feedback
 * screens. onFinishInflate registers on the EventBus, finds the views and sets the click
 * listeners. setActivity must come before a non-null setAccount and before any click, because both
 * use activity. setAccount fills the views, copies the account into SysEnv.USER_DATA, saves it and
 * starts SocketService; a null account shows the login prompt instead. EventBus events then patch
 * single fields after edits made on other screens, and two of them refetch the effect count.
 */
package com.teltenex.zhichun.ui.tabs;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Account;
import com.teltenex.zhichun.model.School;
import com.teltenex.zhichun.model.emue.Status;
import com.teltenex.zhichun.system.SocketService;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.ActPersonalInfoActivity;
import com.teltenex.zhichun.ui.EffectActivity;
import com.teltenex.zhichun.ui.GetFlowernameActivity;
import com.teltenex.zhichun.ui.MainViewActivity;
import com.teltenex.zhichun.ui.MyPostActivity;
import com.teltenex.zhichun.ui.NicknameActivity;
import com.teltenex.zhichun.ui.SendFeedBackActivity;
import com.teltenex.zhichun.ui.SetBindSchoolActivity;
import com.teltenex.zhichun.ui.SettingsActivity;
import com.teltenex.zhichun.ui.event.DuckNumChangeEvent;
import com.teltenex.zhichun.ui.event.NormalClipImageEvent;
import com.teltenex.zhichun.ui.event.ShareSucEvent;
import com.teltenex.zhichun.ui.event.TabMeFlowerNameEvent;
import com.teltenex.zhichun.ui.event.TabMeNickNameEvent;
import com.teltenex.zhichun.ui.event.TabMeSchoolEvent;
import com.teltenex.zhichun.ui.event.TabMeUserPhotoEvent;
import com.teltenex.zhichun.ui.share.ShareUtil;
import com.teltenex.zhichun.util.DialogUtil;
import com.teltenex.zhichun.util.SharedPrefs;
import com.teltenex.zhichun.util.StringUtils;
import com.teltenex.zhichun.util.ToastUtil;
import com.teltenex.zhichun.util.UserDataUtil;
import com.umeng.socialize.controller.UMSocialService;

import de.greenrobot.event.EventBus;

public class TabMeView extends LinearLayout implements View.OnClickListener {
	/**
	 * Preference key for the share row's "new" icon. updateShareIcon reads it and openShare clears
	 * it.
	 */
	public static String SHARE_IS_SHOW_NEW_ICON = "share_is_show_new_icon";
	/* variables */
	private final String shareEffectPath = "/access/shareAddEffect";
	private final String effectPath = "/access/userInfo/getEffect";
	Account account;
	
	private MainViewActivity activity;
	private UMSocialService shareController;
	
	/* Views */
	//头像
	private ImageView avatarView; 
	private RelativeLayout avatarRow;
	//昵称
	private TextView nicknameView;
	//性别
	private ImageView genderIcon;
	//花名
	private RelativeLayout flowerNameRow;
	private TextView flowerNameView;
	//所属学校
	private RelativeLayout schoolRow;
	private TextView schoolView;
	//鸭蛋
	private RelativeLayout effectRow;
	TextView effectView;
	//个人资料
	private RelativeLayout personalInfoRow;
	//我的帖子
	private RelativeLayout myPostRow;
	//分享主界
	private RelativeLayout shareRow;
	//设置
	private RelativeLayout settingsRow;
	//意见反馈
	private RelativeLayout feedbackRow;
	
	//登陆
	private TextView loginPromptView;
	private TextView placeholderView;
	private ScrollView contentScroll;
	
	//new
	private ImageView shareNewIcon;
	
	/* Constructors */
	public TabMeView(Context context) {
		super(context);
	}

	public TabMeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TabMeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void findViews() {
		avatarRow = (RelativeLayout)findViewById(R.id.avatarRow);
		flowerNameRow = (RelativeLayout)findViewById(R.id.flowerNameRow);
		schoolRow = (RelativeLayout)findViewById(R.id.schoolRow);

		personalInfoRow = (RelativeLayout)findViewById(R.id.personalInfoRow);
		effectRow = (RelativeLayout)findViewById(R.id.effectRow);
		myPostRow = (RelativeLayout)findViewById(R.id.myPostRow);
		shareRow = (RelativeLayout)findViewById(R.id.shareRow);
		settingsRow = (RelativeLayout)findViewById(R.id.settingsRow);
		feedbackRow = (RelativeLayout)findViewById(R.id.feedbackRow);
		
		loginPromptView = (TextView)findViewById(R.id.loginPromptView);
		
		avatarView = (ImageView)findViewById(R.id.photo);
		nicknameView = (TextView)findViewById(R.id.nicknameView);
		genderIcon = (ImageView)findViewById(R.id.genderIcon);
		flowerNameView = (TextView) findViewById(R.id.flowerNameView);
		schoolView = (TextView) findViewById(R.id.schoolView);
		effectView = (TextView) findViewById(R.id.effectView);
		placeholderView = (TextView)findViewById(R.id.placeholderView);
		
		contentScroll = (ScrollView)findViewById(R.id.contentScroll);
		
		shareNewIcon = (ImageView)findViewById(R.id.shareNewIcon);
	}
	
	/**
	 * 用于请求鸭蛋
	 * @param uri  路径
	 */
	private void fetchEffect(String uri){
		FetchEffectTask task = new FetchEffectTask(this);
		task.execute(uri);
	}
	
	private void setListeners() {
		avatarRow.setOnClickListener(this);
		flowerNameRow.setOnClickListener(this);
		schoolRow.setOnClickListener(this);

		personalInfoRow.setOnClickListener(this);
		effectRow.setOnClickListener(this);
		myPostRow.setOnClickListener(this);
		shareRow.setOnClickListener(this);
		settingsRow.setOnClickListener(this);
		feedbackRow.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		loginPromptView.setOnClickListener(this);
	}

	private void updateShareIcon() {
		// A missing key counts as true, so the icon shows until the first openShare stores false.
		if (SharedPrefs.getBoolean(activity,  null,  SHARE_IS_SHOW_NEW_ICON, true)) {
			shareNewIcon.setVisibility(View.VISIBLE);
		} else {
			shareNewIcon.setVisibility(View.GONE);
		}
	}
	
	private void choosePicture(){
		DialogUtil.showPhotoDialog(activity, 
				getResources().getString(R.string.choose_user_image),
				getResources().getString(R.string.capture),
				getResources().getString(R.string.album));
	}
	
	/*
	 * 开始绑定
	 */
	private void bindAccount() {
		// A null account only switches the screen to the login prompt; nothing is copied or
		// started.
		if (account != null) {
			changeViewStatus(true);
			//学校
			schoolView.setText(account.getSchool().getShortName());
			//昵称
			nicknameView.setText(account.getNickName());
			//花名
			flowerNameView.setText(account.getFlowername());
			//认证状态
			String statusMsg = account.getSchool().getSchoolName();
			if (account.getStatus() == Status.NORMAL.getValue()) {
				statusMsg += "(已认证)";
			} else {
				statusMsg += "(未认证)";
			}
			schoolView.setText(statusMsg);
			// 鸭蛋
			effectView.setText(String.valueOf(account.getEffect()));

			// Copies the account into the global user data that other screens read;
			// openPersonalInfo and openMyPost take gender, constellation and user id from there.
			SysEnv.USER_DATA.setUserid(account.getAccountId());
			SysEnv.USER_DATA.setNickname(account.getNickName());
			SysEnv.USER_DATA.setFlowername(account.getFlowername());
			SysEnv.USER_DATA.setEffect(account.getEffect());
			SysEnv.USER_DATA.setProfileimage(account.getImg());
            SysEnv.USER_DATA.setActivityImg(account.getMomentImg());   // 活动图片
            SysEnv.USER_DATA.setConstellation(account.getConstellation());   // 星座
            SysEnv.USER_DATA.setGender(account.getGender());   // 性别
            // 性别图标
            if (!StringUtils.isEmpty(account.getGender())) {
                if ("male".equals(account.getGender())) {
                    genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.lable_male));
                } else {
                    genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.lable_female));
                }
                genderIcon.setVisibility(View.VISIBLE);
            }
            SysEnv.USER_DATA.setActivityImg(account.getMomentImg());
            // 更新缓存
            UserDataUtil.updateUserData(activity, SysEnv.USER_DATA);
			// 头像
			if (!StringUtils.isEmpty(SysEnv.USER_DATA.getProfileimage())) {
				// The 100x100 variant of the image is requested by adding a suffix before the
				// extension at the end; for example, a.png becomes a_100x100.png.
				SysEnv.imageLoader.displayImage(SysEnv.USER_DATA.getProfileimage()
						.replaceAll("\\.png$", "_100x100.png")
						.replaceAll("\\.gif$", "_100x100.gif"),
						avatarView, SysEnv.HEAD_IMG_OPTION_WITHMEMORY, null);
			}

            // Runs on every non-null setAccount. Starting an already running service just sends it
            // another start request.
            Intent svc = new Intent(activity, SocketService.class);
            activity.startService(svc);

        } else {
			changeViewStatus(false);
		}
	}

	/**
	 * 每一kuan项的监听器start
	 */

	/*
	 *  跳转到 昵称 修改界面
	 */
	private void openNickname() {
		// The open methods that read account do nothing until it has loaded.
		if (account == null) return;
		Intent intent = new Intent(activity,  NicknameActivity.class);
		intent.putExtra("nickname", account.getNickName());
		activity.startActivity(intent);
	}
	/*
	 *  跳转到 个人资料 界面
	 */
	private void openPersonalInfo() {
		if (account != null) {
			// 个人资料
			Intent intent = new Intent(activity,  ActPersonalInfoActivity.class);
			intent.putExtra("gender", SysEnv.USER_DATA.getGender());
			intent.putExtra("constellation", SysEnv.USER_DATA.getConstellation());
			activity.startActivity(intent);
		}
	}
	
	/*
	 *  跳转到 花名 修改界面
	 */
	private void openFlowerName() {
		if (account == null) return;
		Intent intent = new Intent(activity,  GetFlowernameActivity.class);
		intent.putExtra("flag", 1);
		intent.putExtra("flowername", account.getFlowername());
		activity.startActivity(intent);
	}

	/*
	 *  跳转到 学校 修改界面
	 */
	private void openSchool() {
		if (account == null) return;
		Intent intent = new Intent(activity,  SetBindSchoolActivity.class);
		intent.putExtra("flag", 1);
		School school = account.getSchool();
		// The name sent is whatever schoolView shows, such as the full name with its suffix after
		// bindAccount, or the plain name after a TabMeSchoolEvent.
		school.setSchoolName(schoolView.getText().toString());
		
		intent.putExtra("school", school);
		activity.startActivity(intent);
	}

	/*
	 *  跳转到 鸭蛋 界面
	 */
	private void openEffect() {
		if (account == null) return;
		Intent intent = new Intent(activity, EffectActivity.class);
		// The count is passed as a String, not as a number.
		intent.putExtra("effect", String.valueOf(account.getEffect()));
		activity.startActivity(intent);
	}

	/*
	 *  分享 
	 */
	private void openShare() {
		//dismiss new icon
		SharedPrefs.putBoolean(activity, null, SHARE_IS_SHOW_NEW_ICON, false);
		// Refreshes immediately so the icon is hidden before the popup opens.
		updateShareIcon();
		
		ShareUtil.showSharePopWindow(activity, this, shareController);
	}

	/*
	 *  设置
	 */
	private void openSettings() {
		Intent intent = new Intent(activity,  SettingsActivity.class);
		activity.startActivity(intent);
	}

	/*
	 *  意见反馈
	 */
	private void openFeedback() {
		Intent intent = new Intent(activity,  SendFeedBackActivity.class);
		activity.startActivity(intent);
	}

	/*
	 *  我的帖子
	 */
	private void openMyPost() {
		if (account == null) return;
		Intent intent = new Intent(activity,  MyPostActivity.class);
		intent.putExtra("userId", SysEnv.USER_DATA.getUserid());
		intent.putExtra("myPostType", "myPost");
		
		intent.putExtra("schoolName", account.getSchool().getSchoolName());
		activity.startActivity(intent);
	}
	

	/**
	 * 每一kuan项的监听器end
	 */

	/**
	 * change the view status based on login status
	 * @param isLogin
	 */
	public void changeViewStatus(boolean isLogin) {
		if (isLogin) {
			// The placeholder is hidden in both states; only the login prompt and the scroll
			// content swap.
			placeholderView.setVisibility(View.GONE);
			loginPromptView.setVisibility(View.GONE);
			
			contentScroll.setVisibility(View.VISIBLE);
		} else {
			placeholderView.setVisibility(View.GONE);
			loginPromptView.setVisibility(View.VISIBLE);
			
			contentScroll.setVisibility(View.GONE);
		}
	}
	
	/*
	 * View.OnClickListener 接口中的onClick方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            // The avatar row opens the nickname editor, while the photo view has its own listener
            // that opens the picture chooser.
            case R.id.avatarRow:
			    openNickname();
			    break;
            case R.id.photo:
			    choosePicture();
			    break;
            case R.id.flowerNameRow:
			    openFlowerName();
			    break;
            case R.id.schoolRow:
			    openSchool();
			    break;
            case R.id.effectRow:
                openEffect();
                break;
            case R.id.personalInfoRow:
                openPersonalInfo();
                break;
            case R.id.myPostRow:
                openMyPost();
                break;
            case R.id.shareRow:
			    openShare();
			    break;
            case R.id.settingsRow:
                openSettings();
                break;
            case R.id.feedbackRow:
                openFeedback();
                break;
            case R.id.loginPromptView:
			    // The login prompt asks the activity to fetch the user again. The activity is
			    // expected to call setAccount with the result.
			    activity.initUserInfoFromServer();
			    break;
		}
	}

	/*
	 *  EventBus 事件监听器
	 */
	/** 获取到鸭蛋*/
	public void onEvent(DuckNumChangeEvent event) {
		// Refetches the effect count from effectPath through a new FetchEffectTask.
		fetchEffect(effectPath);
	}
	/** 修改头像 */
	public void onEvent(NormalClipImageEvent event) {
		avatarView.setImageBitmap(event.mHeadBitmap);
		
		ToastUtil.showShort(activity, getResources().getString(R.string.modify_photo_success));
	}
	public void onEvent(ShareSucEvent event) {
		fetchEffect(shareEffectPath);
	}
	/** 修改花名 */
	public void onEvent(TabMeFlowerNameEvent event) {
		// Requires a non-null account, which is updated before the view.
		account.setFlowername(event.mFlowerName);
		flowerNameView.setText(event.mFlowerName);
	}
	/** 修改昵称 */
	public void onEvent(TabMeNickNameEvent event) {
		account.setNickName(event.mNickName);
		nicknameView.setText(event.mNickName);
	}
	/** 修改学校 */
	public void onEvent(TabMeSchoolEvent event) {
		// Any non-empty school name also marks the account NORMAL (verified). The text shown is
		// the bare name without bindAccount's suffix, and an empty name changes nothing.
		if (StringUtils.isNotEmpty(event.mSchool)) {
			account.setStatus(Status.NORMAL.getValue());
			schoolView.setText(event.mSchool);
		}
	}
	/** 修改头像 */
	public void onEvent(TabMeUserPhotoEvent event) {
		avatarView.setImageBitmap(event.mUserPhoto);
	}


	/*
	 * Inherit method
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The check skips registration when already registered, because EventBus rejects a second
		// registration of the same subscriber.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		
		findViews();
		setListeners();
	}

	public void setAccount(Account account) {
		this.account = account;
		bindAccount();
	}
	
	public void setActivity(MainViewActivity activity) {
		this.activity = activity;
		// The share icon can only be set once activity exists, because reading the preference
		// needs a context.
		updateShareIcon();
	}
	
	public void setController(UMSocialService controller) {
		// Passed to the share popup on each openShare.
		this.shareController = controller;
	}
}
