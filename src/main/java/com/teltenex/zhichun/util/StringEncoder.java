package com.teltenex.zhichun.util;

import java.security.MessageDigest;

/** A file name for a cached URL: the URL's MD5 in hex. */
public class StringEncoder {

	public static String encode(String url) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(url.hashCode());
		}
	}
}
