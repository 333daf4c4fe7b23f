/*
 * Carries an account id, set only when setParameters gets exactly one argument.
 */
package com.teltenex.zhichun.ui.event;

public class PrivateLetterListAccountEvent extends BaseEvent {

	public String mAccountId;

	public void setParameters(Object... objs) {
		if (objs != null && objs.length == 1) {
			mAccountId = (String) objs[0];
		}
	}
}
