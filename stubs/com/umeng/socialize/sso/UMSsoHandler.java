// Stand-in for the Umeng social SDK's platform handler: adding it to the SDK makes its platform shareable.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

	private SHARE_MEDIA platform;

	protected UMSsoHandler(SHARE_MEDIA platform) {
		this.platform = platform;
	}

	protected void setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
	}

	public SHARE_MEDIA getPlatform() {
		return platform;
	}

	/** The request code an authorisation screen for this platform would answer with. */
	public int getRequestCode() {
		return 5650 + platform.ordinal();
	}

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	/** The stand-in starts no authorisation screen, so there is nothing to finish here. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
