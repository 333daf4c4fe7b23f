/*
 * Event carrying one Bitmap in mHeadBitmap, taken from setParameters' single argument.
 */
package com.teltenex.zhichun.ui.event;

import android.graphics.Bitmap;

public class ActClipImageEvent extends ClipImageEvent{
	public Bitmap mHeadBitmap;

	public void setParameters(Object... objs) {
		if (objs != null && objs.length == 1) {
			mHeadBitmap = (Bitmap) objs[0];
		}
	}
}
