/*
 * Carries a flower name string taken from a single setParameters argument.
 */
package com.teltenex.zhichun.ui.event;

public class TabMeFlowerNameEvent extends BaseEvent {
	public String mFlowerName;

	public void setParameters(Object... objs) {
		if (objs != null && objs.length == 1) {
			mFlowerName = (String) objs[0];
		}
	}
}
