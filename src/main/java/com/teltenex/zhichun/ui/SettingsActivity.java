/*
 * Runs the settings screen. initViews finds every row and button, routes their clicks to onClick,
 * which dispatches by view id, and shows the current sound state and cache size. The sound toggle
 * flips SysEnv.USER_DATA and persists it through UserDataUtil. The update row asks
 * UmengUpdateAgent for an update. Clearing the cache and measuring it run as
 * SettingsClearCacheTask and SettingsCacheSizeTask. Those tasks receive the activity, which is why
 * cacheSizeView and cacheSize are package-private. Logging out goes through a confirmation dialog
 * whose listeners also receive the activity.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.common.DialogBuilder;
import com.teltenex.zhichun.util.NetworkUtil;
import com.teltenex.zhichun.util.ToastUtil;
import com.teltenex.zhichun.util.UserDataUtil;
import com.teltenex.zhichun.util.cache.DataCacheUtil;
import com.umeng.update.UmengUpdateAgent;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout updateLayout;
	private RelativeLayout clearCacheLayout;
	private RelativeLayout aboutLayout;
	private Button logoutButton;

	private ImageView backImage;
	private ImageView soundImage;

	TextView versionView;

	/**
	 * Read and written by the cache tasks, which receive this activity.
	 */
	TextView cacheSizeView;	
	double cacheSize;	

	// 计算缓存大小
	private void loadCacheSize() {
		SettingsCacheSizeTask cacheSizeTask = new SettingsCacheSizeTask(this);
		cacheSizeTask.execute();
	}

	// 初始化
	public void initViews() {
		backImage = (ImageView) findViewById(R.id.back_image);
		cacheSizeView = (TextView) findViewById(R.id.txt_cache);
		soundImage = (ImageView) findViewById(R.id.sound_image);
		logoutButton = (Button) findViewById(R.id.logout_button);
		updateLayout = (RelativeLayout) findViewById(R.id.layout_update);
		clearCacheLayout = (RelativeLayout) findViewById(R.id.layout_clear_cache);
		aboutLayout = (RelativeLayout) findViewById(R.id.layout_about);

		aboutLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		backImage.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		updateLayout.setOnClickListener(this);

		soundImage.setOnClickListener(this);

		// The icon follows the stored preference, so it matches whatever was saved before.
		if (SysEnv.USER_DATA.isSoundPlay()) {
			soundImage.setImageDrawable(getResources().getDrawable(R.drawable.sound_on));
		} else {
			soundImage.setImageDrawable(getResources().getDrawable(R.drawable.sound_off));
		}

		versionView = (TextView) findViewById(R.id.txt_version);
		// The version label is cleared to an empty string.
		versionView.setText("");

		// A synchronous figure is shown at once; SettingsCacheSizeTask then recomputes it in the
		// background.
		cacheSizeView.setText(DataCacheUtil.getCacheSizeText(this));
		loadCacheSize();
	}

	// 更新
	public void checkUpdate() {
		// A network state of 0 is treated as offline and reported with the local_net_error string
		// instead of checking.
		if (NetworkUtil.getNetworkState(this) != 0) {
			// Set before update() so that the check also runs on mobile data.
			UmengUpdateAgent.setUpdateOnlyWifi(false); // 非Wi-Fi网络下也检查更新
			UmengUpdateAgent.update(this);
		} else {
			ToastUtil.showShort(this, getResources().getString(R.string.local_net_error));
		}
	}

	// 清除缓存
	public void clearCache() {
		// The toast appears first; the clearing itself runs in SettingsClearCacheTask off the UI
		// thread.
		ToastUtil.showShort(this.getApplicationContext(), getResources().getString(R.string.clearing_cache));
		SettingsClearCacheTask clearCacheTask = new SettingsClearCacheTask(this);
		clearCacheTask.execute();
	}

	// 关于我们
	public void openAboutUs() {
		startActivity(new Intent(this, AboutUsActivity.class));
	}

	// 注销账户
	public void confirmLogout() {
		// Logging out happens only if the user confirms: the positive button goes to
		// SettingsLogoutListener and the negative one to SettingsCancelListener.
		DialogBuilder builder = new DialogBuilder(this);
		builder.setMessage(getResources().getString(R.string.logout_title));
		builder.setPositiveButton(getResources().getString(R.string.confirm), new SettingsLogoutListener(this));
		builder.setNegativeButton(getResources().getString(R.string.cancel), new SettingsCancelListener(this));
		builder.create().show();
	}

	// -----------------------------------------------------------

	// 页面返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any child screen that returns result code 1 also closes settings, whatever the request
		// code.
		if (resultCode == 1) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			finish();
			break;
		case R.id.sound_image: {
			// Flips the flag and the icon together so they stay in step.
			if (SysEnv.USER_DATA.isSoundPlay()) {
				SysEnv.USER_DATA.setSoundPlay(false);
				soundImage.setImageDrawable(getResources().getDrawable(R.drawable.sound_off));
			} else {
				SysEnv.USER_DATA.setSoundPlay(true);
				soundImage.setImageDrawable(getResources().getDrawable(R.drawable.sound_on));
			}
			// The whole USER_DATA object is persisted, so other unsaved changes in it are stored
			// too.
			UserDataUtil.updateUserData(getApplicationContext(), SysEnv.USER_DATA);
			break;
		}
		case R.id.layout_update: {
			checkUpdate();
			break;
		}
		case R.id.layout_clear_cache: {
			clearCache();
			break;
		}
		case R.id.layout_about: {
			openAboutUs();
			break;
		}
		case R.id.logout_button: {
			confirmLogout();
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		initViews();
	}
}
