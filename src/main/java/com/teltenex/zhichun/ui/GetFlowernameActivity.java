/*
 * Shows the current flower name from SysEnv.USER_DATA and lets the user open SetFlowernameActivity
 * to change it or create one. Change sets SysEnv.flowernameType to 3 and create sets it to 1; both
 * forward the "flag" extra and use request code 1001. A result of 1001 refreshes the shown name.
 * Leaving through the back button or the back key returns result 1001 with a "flowername" extra.
 * Each destroy posts a TabMeFlowerName event on the default EventBus carrying the current name.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.event.BaseEvent;
import com.teltenex.zhichun.ui.event.TabMeFlowerNameEvent;
import com.teltenex.zhichun.util.StringUtils;

import de.greenrobot.event.EventBus;

public class GetFlowernameActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView changeButton;
	private ImageView createButton;
	private TextView flowernameText;
	private ImageView backButton;
	/**
	 * Read from the "flag" extra, defaulting to 1, and passed unchanged to SetFlowernameActivity.
	 */
	private int requestFlag;

	/**
	 * A null or empty name shows the not_set string.
	 */
	private void updateFlowernameText() {
		if (TextUtils.isEmpty(SysEnv.USER_DATA.getFlowername()))
			this.flowernameText.setText(getResources().getString(R.string.not_set));
		else
			this.flowernameText.setText(SysEnv.USER_DATA.getFlowername());
	}

	private void initViews() {
		this.changeButton = ((ImageView) findViewById(R.id.btn_changeFlowername));
		this.createButton = ((ImageView) findViewById(R.id.btn_createFlowername));
		this.flowernameText = ((TextView) findViewById(R.id.tv_iFlowername));
		this.backButton = ((ImageView) findViewById(R.id.ibtNaviTopBarPeopleLeft));
		this.changeButton.setOnClickListener(this);
		this.createButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
	}

	private void back() {
		Intent data = new Intent();
		data.putExtra("flowername", SysEnv.USER_DATA.getFlowername());
		setResult(1001, data);
		finish();
	}

	/**
	 * flowernameType is a static field on SysEnv, so it must be set before SetFlowernameActivity
	 * starts.
	 */
	private void openFlowernameChange() {
		SysEnv.flowernameType = 3;
		Intent nextIntent = new Intent(GetFlowernameActivity.this,
				SetFlowernameActivity.class);
		nextIntent.putExtra("flag", requestFlag);
		startActivityForResult(nextIntent, 1001);
	}

	private void openFlowernameCreate() {
		SysEnv.flowernameType = 1;
		Intent nextIntent = new Intent(GetFlowernameActivity.this,
				SetFlowernameActivity.class);

		nextIntent.putExtra("flag", requestFlag);
		startActivityForResult(nextIntent, 1001);
	}

	/**
	 * Refreshes only when both codes are 1001 and the stored name is non-empty. The name is read
	 * from SysEnv.USER_DATA, not from data.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (requestCode == 1001)
			if (resultCode == 1001)
				if (StringUtils.isNotEmpty(SysEnv.USER_DATA.getFlowername())) {
					this.flowernameText.setText(SysEnv.USER_DATA.getFlowername());
				}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibtNaviTopBarPeopleLeft:
			back();
			break;
		case R.id.btn_changeFlowername:
			openFlowernameChange();
			break;
		case R.id.btn_createFlowername:
			openFlowernameCreate();
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flowername_get);
		// The starting intent must carry extras, because getExtras() is called directly.
		this.requestFlag = getIntent().getExtras().getInt("flag",
				1);
		initViews();
		updateFlowernameText();
	}

	/**
	 * Runs on every destroy, so listeners get the name even when the screen closes some other way
	 * than back.
	 */
	protected void onDestroy() {
		super.onDestroy();
		TabMeFlowerNameEvent event = (TabMeFlowerNameEvent) BaseEvent
				.makeEvent(BaseEvent.EventType.TabMeFlowerName);

		event.setParameters(SysEnv.USER_DATA.getFlowername());
		EventBus.getDefault().post(event);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// The hardware back key returns the same result as back().
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent data = new Intent();
			data.putExtra("flowername", SysEnv.USER_DATA.getFlowername());
			setResult(1001, data);
			finish();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
