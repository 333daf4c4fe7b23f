/*
 * Event holding a Bitmap; setParameters stores a lone argument and ignores any other count.
 */
package com.teltenex.zhichun.ui.event;

import android.graphics.Bitmap;

public class ClipImageEvent extends BaseEvent {

	public Bitmap mHeadBitmap;

	public void setParameters(Object... objs) {
		if (objs != null && objs.length == 1) {
			mHeadBitmap = (Bitmap) objs[0];
		}
	}
}
