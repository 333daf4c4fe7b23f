package com.teltenex.zhichun.util.cache;

import android.content.Context;

import com.teltenex.zhichun.util.CacheUtil;
import com.teltenex.zhichun.util.GifLoader;

/** The size of what the app caches: its cache folder and the image cache. */
public class DataCacheUtil {

	public static String getCacheSizeText(Context context) {
		double mb = CacheUtil.calculateSpaceUsed() + CacheUtil.size(context.getCacheDir()) / 1024.0 / 1024.0;
		return GifLoader.formatSize(mb);
	}
}
