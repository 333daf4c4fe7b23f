package com.teltenex.zhichun.system;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.UserData;

/**
 * What the whole app shares: the user's data, the image loader with its display options, the
 * device's id (a guest's account) and the kind of flower name being drawn (1 create, 3 change).
 * MyApplication fills it when the process starts.
 */
public class SysEnv {

	public static UserData USER_DATA = new UserData();
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	public static String deviceId;
	public static int flowernameType = 1;

	public static DisplayImageOptions options = build(R.drawable.placeholder);
	public static DisplayImageOptions HEAD_IMG_OPTION_WITHMEMORY = options;
	public static DisplayImageOptions THUMBNAILS_OPTION_WITHMEMORY = options;
	public static DisplayImageOptions BIG_PIC_LOADING_OPTION_WITHMEMORY = options;
	public static DisplayImageOptions LINK_OPTION_WITHMEMORY = options;

	private static DisplayImageOptions build(int stub) {
		return new DisplayImageOptions.Builder().showStubImage(stub).showImageForEmptyUri(stub)
				.showImageOnFail(stub).cacheInMemory(true).cacheOnDisc(true).build();
	}
}
