// Stand-in for the Umeng social SDK's share image: keeps the drawable resource it is made from.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public final int resId;

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}
}
