// Stand-in for the Umeng social SDK's share service: shares nothing, and reports a share's outcome to its listener.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {

	private final SocializeEntity entity = new SocializeEntity();

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void setShareMedia(BaseShareContent content) {
	}

	/**
	 * A platform whose handler was never added reports -101 (not authorised), as the SDK does.
	 */
	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		listener.onStart();
		int status = getConfig().hasSsoHandler(platform) ? 200 : -101;
		listener.onComplete(platform, status, entity);
	}
}
