/*
 * Static helpers for the social sharing SDK. configPlatforms registers the Sina, QQ, QZone and
 * WeChat handlers and then attaches per-platform share content to a UMSocialService.
 * showSharePopWindow opens a SharePanel dialog for that service, whose taps call shareToSns to
 * post the share and route the result to ShareResultListener. Every content object uses the same
 * title and text resources, the launcher icon and SHAREURL as its link.
 */
package com.teltenex.zhichun.ui.share;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.teltenex.zhichun.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareUtil {

	//新浪
	public final static String SINA_APPKEY = "********";
	public final static String SINA_APPSECRET = "*******";
	public final static String SINA_CALLBACK_URL = "http://sns.whalecloud.com/sina2/callback";

	//微信
	public final static String WX_APPKEY = "********";
	public final static String WX_APPSECRET = "********";
	//QQ空间和QQ使用相同的key
	public final static String QQ_ID = "********";
	public final static String QQ_KEY = "********";

	public static final String SHAREURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.teltenex.zhichun";

	/**
	 * Registers all handlers before setting any content; the Sina handler goes on the controller's
	 * config, while the QQ, QZone and WeChat handlers register themselves with the SDK through
	 * addToSocialSDK.
	 */
	public static void configPlatforms(UMSocialService mController,
			Activity context) {

		// 添加新浪SSO授权
		addSinaPlatform(mController);
		// 添加QQ、QZone平台
		addQQPlatform(context);
		// 添加微信平台
		addWXPlatform(context);
		setSinaShareContent(mController, context);
		setQQShareContent(mController, context);
		setWXShareContent(mController, context);
	}

	// 添加新浪SSO授权
	public static void addSinaPlatform(UMSocialService mController) {
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
	}

	/**
	 * The friend and moments objects carry the same text, title, icon and link, but they are
	 * separate content types, one per WeChat target.
	 */
	public static void setWXShareContent(UMSocialService mController,
			Activity context) {
		// 设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// 设置分享文字
		weixinContent.setShareContent(context.getResources().getString(
				R.string.share_monment_info));
		// 设置title
		weixinContent.setTitle(context.getResources().getString(
				R.string.share_title));
		// 设置分享内容跳转URL
		weixinContent.setTargetUrl(SHAREURL);
		// 设置分享图片
		weixinContent.setShareImage(new UMImage(context,
				R.drawable.ic_launcher));
		mController.setShareMedia(weixinContent);

		// 设置微信朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(context.getResources().getString(
				R.string.share_monment_info));
		// 设置朋友圈title
		circleMedia.setTitle(context.getResources().getString(
				R.string.share_title));
		circleMedia.setShareImage(new UMImage(context,
				R.drawable.ic_launcher));
		circleMedia.setTargetUrl(SHAREURL );
		mController.setShareMedia(circleMedia);
	}

	/**
	 * Both handlers use the same WeChat key pair; only the second is flagged with
	 * setToCircle(true), which makes it the moments target.
	 */
	public static void addWXPlatform(Activity context) {
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(context, WX_APPKEY,
				WX_APPSECRET);
		wxHandler.addToSocialSDK();
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(context, WX_APPKEY,
				WX_APPSECRET);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * Unlike the Sina content, the QQ and QZone text is only the info string; the link goes in the
	 * target URL alone.
	 */
	public static void setQQShareContent(UMSocialService mController,
			Activity context) {
		// 设置分享内容
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(context.getResources().getString(
				R.string.share_monment_info));
		qqShareContent.setTitle(context.getResources().getString(
				R.string.share_title));
		qqShareContent
				.setShareImage(new UMImage(context, R.drawable.ic_launcher));
		qqShareContent.setTargetUrl(SHAREURL);
		mController.setShareMedia(qqShareContent);
		// 设置QQ空间分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(context.getResources().getString(
				R.string.share_monment_info));
		qzone.setTargetUrl(SHAREURL);
		qzone.setTitle(context.getResources().getString(R.string.share_title));
		qzone.setShareImage(new UMImage(context, R.drawable.ic_launcher));
		mController.setShareMedia(qzone);
	}

	public static void addQQPlatform(Activity context) {
		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context, QQ_ID, QQ_KEY);
		qqSsoHandler.addToSocialSDK();
		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(context, QQ_ID,
				QQ_KEY);
		qZoneSsoHandler.addToSocialSDK();
	}

	/**
	 * The link appears twice: once appended directly to the text with no separator, and once as
	 * the target URL. If share_monment_info were "Join us ", the posted text would be that string
	 * immediately followed by SHAREURL. This method also sets the Sina callback URL on the
	 * controller config.
	 */
	public static void setSinaShareContent(UMSocialService mController,
			Activity context) {
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setShareContent(context.getResources().getString(
				R.string.share_monment_info)
				+ SHAREURL);
		sinaContent.setTitle(context.getResources().getString(
				R.string.share_title));
		sinaContent.setTargetUrl(SHAREURL);
		sinaContent.setShareImage(new UMImage(context, R.drawable.ic_launcher));
		mController.getConfig().setSinaCallbackUrl(SINA_CALLBACK_URL);
		mController.setShareMedia(sinaContent);
	}

	/**
	 * Creates a new ShareResultListener on each call, bound to the given context, so its toasts
	 * use that context; a null controller throws NullPointerException.
	 */
	public static void shareToSns(Context context,
			UMSocialService mController, SHARE_MEDIA snsPlatform) {

		mController.postShare(context, snsPlatform, new ShareResultListener(
				context));
	}

	/**
	 * Builds a new SharePanel and dialog on every call and shows it at once; the panel keeps the
	 * controller for its button taps.
	 */
	public static void showSharePopWindow(Activity context, View anchor,
			UMSocialService mController) {

		SharePanel sharePanel = new SharePanel(context);
		sharePanel.setSocialService(mController);
		ShareDialog dialog = sharePanel.buildDialog();
		dialog.show();
	}

}
