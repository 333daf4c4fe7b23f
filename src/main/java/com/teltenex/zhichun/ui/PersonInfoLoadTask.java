/*
 * Loads one user's profile in the background and fills PersonInfoActivity with it. doInBackground
 * issues a GET on userInfoPath with the user id appended, and onPostExecute passes the Result to
 * showAccount. On status 200, showAccount parses an Account and sets the name, school, effect
 * value and a gender badge. It toasts the server text on 401 or 412 and a fixed message on any
 * other status. The loading dialog is closed after every branch.
 */
package com.teltenex.zhichun.ui;

import android.os.AsyncTask;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Account;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.StringUtils;
import com.teltenex.zhichun.util.ToastUtil;

class PersonInfoLoadTask extends AsyncTask<Void, Void, Result> {
	final PersonInfoActivity activity;
	private final String userId;

	PersonInfoLoadTask(PersonInfoActivity activity, String userId) {
		this.activity = activity;
		this.userId = userId;
	}

	protected Result requestAccount(Void[] params) {
		return new NetworkClient().get(this.activity.userInfoPath
				+ this.userId);
	}

	protected void showAccount(Result re) {
		super.onPostExecute(re);
		if (re.getStatus() == 200) {
			this.activity.account = JSON.parseObject(re.getEntity(),
					Account.class);
			this.activity.nameText.setText(this.activity.account.getNickName());
			if (this.activity.account.getSchool().getSchoolName() != null)
				this.activity.schoolText.setText(this.activity.account
						.getSchool().getSchoolName());
			this.activity.majorText.setText(String.valueOf(this.activity.account
					.getEffect()));
			// With no gender set, the badge and label are left as they were. "male" selects the
			// yellow badge and the master label, and any other non-empty value selects the pink
			// badge and the nana label.
			if (!StringUtils.isEmpty(this.activity.account.getGender())) {
				if ("male".equals(this.activity.account.getGender())) {
					this.activity.badgeImage
							.setImageDrawable(this.activity.getResources()
									.getDrawable(R.drawable.yellow_badge));
					this.activity.postsLabelText.setText(this.activity.getResources()
							.getString(R.string.user_info_master));
				} else {
					this.activity.badgeImage
							.setImageDrawable(this.activity.getResources()
									.getDrawable(R.drawable.pink_badge));
					this.activity.postsLabelText.setText(this.activity.getResources()
							.getString(R.string.user_info_nana));
				}
				this.activity.badgeImage.setVisibility(View.VISIBLE);
			}
		} else if ((re.getStatus() == 401) || (re.getStatus() == 412)) {
			ToastUtil.showShort(this.activity.getApplicationContext(),
					re.getEntity());
		} else {
			ToastUtil.showShort(this.activity.getApplicationContext(), "内部错误");
		}

		this.activity.loadingDialog.dismiss();
	}

	@Override
	protected Result doInBackground(Void... params) {
		return requestAccount(params);
	}

	@Override
	protected void onPostExecute(Result result) {
		showAccount(result);

	}
}
