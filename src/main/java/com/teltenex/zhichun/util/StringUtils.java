package com.teltenex.zhichun.util;

public class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isPhone(String s) {
		return s != null && s.matches("1[3-9]\\d{9}");
	}

	/** The server's sized variant of an image: name.png becomes name_WxH.png. */
	public static String urlFormat(String url, String size) {
		if (isEmpty(url)) {
			return url;
		}
		int dot = url.lastIndexOf('.');
		if (dot <= url.lastIndexOf('/')) {
			return url;
		}
		return url.substring(0, dot) + "_" + size + url.substring(dot);
	}
}
