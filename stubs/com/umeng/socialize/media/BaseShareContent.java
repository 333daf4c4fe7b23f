// Stand-in for the Umeng social SDK's share content: takes the text, title, link and image a platform would share, and keeps none of them, as nothing is shared.
package com.umeng.socialize.media;

public class BaseShareContent {

	public void setShareContent(String shareContent) {
	}

	public void setTitle(String title) {
	}

	public void setTargetUrl(String targetUrl) {
	}

	public void setShareImage(UMImage shareImage) {
	}
}
