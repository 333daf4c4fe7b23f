/*
 * Carries a school string; any argument count other than one is ignored.
 */
package com.teltenex.zhichun.ui.event;

public class TabMeSchoolEvent extends BaseEvent {

	public String mSchool;

	public void setParameters(Object... objs) {
		if (objs != null && objs.length == 1) {
			mSchool = (String) objs[0];
		}
	}
}
