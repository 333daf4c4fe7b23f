/*
 * Reports the outcome of a share posted by ShareUtil.shareToSns, which creates one listener per
 * share. Each completion shows a toast, and when the result code is 200 a ShareSucEvent is also
 * posted on the default EventBus.
 */
package com.teltenex.zhichun.ui.share;

import android.content.Context;
import android.widget.Toast;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.ui.event.BaseEvent;
import com.teltenex.zhichun.ui.event.BaseEvent.EventType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import de.greenrobot.event.EventBus;

class ShareResultListener implements SnsPostListener {

	private final Context mContext;

	ShareResultListener(Context context) {
		mContext = context;
	}

	/**
	 * Nothing happens when the share starts.
	 */
	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode,
			SocializeEntity entity) {

		if (eCode == 200) {
			Toast.makeText(
					mContext,
					mContext.getResources().getString(
							R.string.share_toast_suc), Toast.LENGTH_SHORT)
					.show();

			EventBus.getDefault().post(
					BaseEvent.makeEvent(EventType.ShareSucEvent));
		} else {
			// Extra detail is appended only for code -101; any other failure code shows the
			// generic error text alone.
			String eMsg = "";
			if (eCode == -101) {
				eMsg = mContext.getResources().getString(
						R.string.share_toast_nosso);
			}
			Toast.makeText(
					mContext,
					mContext.getResources().getString(
							R.string.share_toast_err)
							+ eMsg, Toast.LENGTH_SHORT).show();
		}
	}
}
