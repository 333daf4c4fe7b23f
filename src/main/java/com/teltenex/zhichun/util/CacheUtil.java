package com.teltenex.zhichun.util;

import java.io.File;

import android.os.Environment;

/** The folder where downloaded images (GIFs) are kept. */
public class CacheUtil {

	public static final String IMAGE_CACHE_PATH = Environment.getExternalStorageDirectory().getPath()
			+ "/zhichun/cache/";

	/** Megabytes that the cached files take. */
	public static double calculateSpaceUsed() {
		return size(new File(IMAGE_CACHE_PATH)) / 1024.0 / 1024.0;
	}

	public static void clearCache() {
		File[] files = new File(IMAGE_CACHE_PATH).listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	/** Bytes that the files under the folder take. */
	public static long size(File dir) {
		long total = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				total += f.isDirectory() ? size(f) : f.length();
			}
		}
		return total;
	}
}
