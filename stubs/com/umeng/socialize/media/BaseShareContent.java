// Stand-in for the Umeng social SDK's share content: the text, title, link and image one platform shares.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class BaseShareContent {

	private final SHARE_MEDIA platform;
	private String shareContent;
	private String title;
	private String targetUrl;
	private UMImage shareImage;

	protected BaseShareContent(SHARE_MEDIA platform) {
		this.platform = platform;
	}

	public SHARE_MEDIA getTargetPlatform() {
		return platform;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareImage(UMImage shareImage) {
		this.shareImage = shareImage;
	}
}
