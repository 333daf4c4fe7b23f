package com.teltenex.zhichun.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

public class BitmapHelper {

	/** The bitmap scaled to the screen's width. */
	public static Bitmap zoomImg(Bitmap bitmap, Context context) {
		int width = ScreenUtil.getScreenWidth(context);
		if (bitmap == null || bitmap.getWidth() == 0 || width <= 0) {
			return bitmap;
		}
		int height = (int) ((long) bitmap.getHeight() * width / bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, width, Math.max(height, 1), true);
	}

	/** The size to show an image of this size at in a list: at most half the screen wide. */
	public static int[] configSize(int width, int height) {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		int max = dm.widthPixels / 2;
		if (width <= 0 || height <= 0) {
			return new int[] { max, max };
		}
		return new int[] { max, (int) ((long) height * max / width) };
	}
}
