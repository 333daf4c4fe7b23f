/*
 * Copies the bytes a URL returns into a local file, creating the file's parent folders first and
 * closing both streams in a finally block.
 */
package com.teltenex.zhichun.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class FileDownloader {

	/** Saves what the URL answers into the file, making its folder. */
	public static void download(String url, String filePath) throws Exception {
		File file = new File(filePath);
		file.getParentFile().mkdirs();
		InputStream in = new URL(url).openStream();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buf = new byte[8192];
			// Copies in 8 KB blocks and stops at the first read that returns 0 or -1.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
