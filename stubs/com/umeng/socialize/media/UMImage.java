// Stand-in for the Umeng social SDK's share image: nothing is shared, so it keeps nothing.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public UMImage(Context context, int resId) {
	}
}
