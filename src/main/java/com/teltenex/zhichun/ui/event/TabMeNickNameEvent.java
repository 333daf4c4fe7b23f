/*
 * Carries a nickname; a non-String lone argument throws ClassCastException.
 */
package com.teltenex.zhichun.ui.event;

public class TabMeNickNameEvent extends BaseEvent {

	public String mNickName;

	public void setParameters(Object... objs) {
		if (objs != null && objs.length == 1) {
			mNickName = (String) objs[0];
		}
	}
}
