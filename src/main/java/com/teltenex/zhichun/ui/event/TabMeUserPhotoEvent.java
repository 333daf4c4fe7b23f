/*
 * Carries a Bitmap in mUserPhoto, assigned only when setParameters gets exactly one argument.
 */
package com.teltenex.zhichun.ui.event;

import android.graphics.Bitmap;

/*我的页面头像事件*/
public class TabMeUserPhotoEvent extends BaseEvent {

	public Bitmap mUserPhoto;

	public void setParameters(Object... objs) {
		if (objs != null && objs.length == 1) {
			mUserPhoto = (Bitmap) objs[0];
		}
	}
}
