/*
 * Payload-free event that ShareResultListener posts on EventBus after a successful share.
 */
package com.teltenex.zhichun.ui.event;

public class ShareSucEvent extends BaseEvent {
	//分享成功的时候
}
