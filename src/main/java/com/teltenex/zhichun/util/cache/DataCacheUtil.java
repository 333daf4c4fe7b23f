package com.teltenex.zhichun.util.cache;

import java.io.File;

import android.content.Context;

import com.teltenex.zhichun.util.CacheUtil;
import com.teltenex.zhichun.util.GifLoader;

/** The size of what the app caches: its cache folder and the image cache. */
public class DataCacheUtil {

	public static String getCacheSizeText(Context context) {
		double mb = CacheUtil.calculateSpaceUsed() + size(context.getCacheDir()) / 1024.0 / 1024.0;
		return GifLoader.formatSize(mb);
	}

	private static long size(File dir) {
		long total = 0;
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File f : files) {
				total += f.isDirectory() ? size(f) : f.length();
			}
		}
		return total;
	}
}
