/*
 * Builds and runs the share chooser dialog: buildDialog inflates the share_panel layout, wires its
 * five platform TextViews to this listener and returns the dialog. onClick maps the tapped view to
 * a platform, posts the share through ShareUtil with the stored social service, then dismisses the
 * dialog. setSocialService must be called before any tap, because the service is handed straight
 * to postShare and a null one throws NullPointerException.
 */
package com.teltenex.zhichun.ui.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

public class SharePanel implements View.OnClickListener {

	private Context mContext;
	private TextView mSinaButton;
	private TextView mQqButton;
	private TextView mQzoneButton;
	private TextView mWeixinButton;
	private TextView mWeixinCircleButton;

	private View mContentView;

	private UMSocialService mSocialService;

	/**
	 * Holds only the most recent dialog from buildDialog; dismissDialog acts on that one alone.
	 */
	private ShareDialog mDialog;

	public SharePanel(Context context) {
		mContext = context;
	}

	/**
	 * Does nothing if buildDialog has not run yet.
	 */
	public void dismissDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	public void setSocialService(UMSocialService service) {
		mSocialService = service;
	}

	/**
	 * Each call makes a new dialog and view tree and overwrites the stored references.
	 */
	public ShareDialog buildDialog() {

		LayoutInflater layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mDialog = new ShareDialog(mContext);
		mDialog.setCanceledOnTouchOutside(true);
		mContentView = layoutInflater.inflate(R.layout.share_panel, null);

		mSinaButton = (TextView) mContentView.findViewById(R.id.share_sina_text);
		mWeixinButton = (TextView) mContentView.findViewById(R.id.share_wexin_text);
		mWeixinCircleButton = (TextView) mContentView.findViewById(R.id.share_wexin_circle_text);
		mQqButton = (TextView) mContentView.findViewById(R.id.share_qq_text);
		mQzoneButton = (TextView) mContentView.findViewById(R.id.share_qzone_text);

		mSinaButton.setOnClickListener(this);
		mWeixinButton.setOnClickListener(this);
		mWeixinCircleButton.setOnClickListener(this);
		mQqButton.setOnClickListener(this);
		mQzoneButton.setOnClickListener(this);

		mDialog.setContentView(mContentView);
		return mDialog;
	}

	/**
	 * Ids other than the five buttons fall through to default and do nothing; each share request
	 * is started before the dialog is dismissed.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.share_sina_text:
			ShareUtil.shareToSns(mContext, mSocialService, SHARE_MEDIA.SINA);
			dismissDialog();

			break;
		case R.id.share_qq_text:
			ShareUtil.shareToSns(mContext, mSocialService, SHARE_MEDIA.QQ);
			dismissDialog();
			break;
		case R.id.share_qzone_text:
			ShareUtil.shareToSns(mContext, mSocialService, SHARE_MEDIA.QZONE);
			dismissDialog();
			break;
		case R.id.share_wexin_text:
			ShareUtil.shareToSns(mContext, mSocialService, SHARE_MEDIA.WEIXIN);
			dismissDialog();
			break;
		case R.id.share_wexin_circle_text:
			ShareUtil.shareToSns(mContext, mSocialService,
					SHARE_MEDIA.WEIXIN_CIRCLE);
			dismissDialog();
			break;
		default:
			break;
		}
	}

}
