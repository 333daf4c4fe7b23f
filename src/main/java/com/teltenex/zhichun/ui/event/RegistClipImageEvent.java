/*
 * Keeps a lone Bitmap argument in its own mHeadBitmap; other counts leave it unchanged.
 */
package com.teltenex.zhichun.ui.event;

import android.graphics.Bitmap;

public class RegistClipImageEvent extends ClipImageEvent {

	public Bitmap mHeadBitmap;

	public void setParameters(Object... objs) {
		if (objs != null && objs.length == 1) {
			mHeadBitmap = (Bitmap) objs[0];
		}
	}
}
