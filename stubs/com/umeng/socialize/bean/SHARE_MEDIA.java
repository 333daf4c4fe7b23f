// Stand-in for the Umeng social SDK's platform list: the platforms the share panel offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
