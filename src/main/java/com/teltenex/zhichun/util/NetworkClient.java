package com.teltenex.zhichun.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.system.SysEnv;

/**
 * The client of the app's HTTP API. A path outside /open/ carries the session token in the
 * "token" header. Replies come back as a Result of the HTTP status and the body text.
 */
public class NetworkClient {

	/** The one setting that points the app at its server; the photo and socket addresses follow it. */
	public static String BASE_URL = System.getProperty("zhichun.server", "http://127.0.0.1:8080");

	public static String photoUrl() {
		return BASE_URL + "/photos/";
	}

	/** The socket server listens on the HTTP port plus one. */
	public static String socketUrl() {
		URL url;
		try {
			url = new URL(BASE_URL);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return "ws://" + url.getHost() + ":" + (url.getPort() + 1) + "/Websocket/websocket/";
	}

	public Result get(String path) {
		return request("GET", path, null, "text/plain; charset=UTF-8");
	}

	public Result post(String path, String body) {
		return request("POST", path, body == null ? new byte[0] : body.getBytes(java.nio.charset.StandardCharsets.UTF_8),
				"application/json; charset=UTF-8");
	}

	/** Uploads the bitmap as PNG; returns the reply as JSON text of a Result. */
	public String uploadBitmap(Bitmap bitmap, Context context) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return upload(out.toByteArray(), System.currentTimeMillis() + ".png");
	}

	/** Uploads a file; returns the reply as JSON text of a Result. */
	public String uploadFile(String filePath, String name) {
		try {
			return upload(read(filePath), new File(filePath).getName());
		} catch (Exception e) {
			return com.alibaba.fastjson.JSON.toJSONString(new Result(500, e.getMessage()));
		}
	}

	/** Uploads a picture; returns the reply's JSON text, the image's width and its height. */
	public Object[] uploadPicture(String filePath, String name, Context context) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		return new Object[] { uploadFile(filePath, name), options.outWidth, options.outHeight };
	}

	private String upload(byte[] data, String fileName) {
		try {
			Result result = request("POST", "/upload?name=" + URLEncoder.encode(fileName, "UTF-8"), data,
					"application/octet-stream");
			return result.getStatus() == 200 ? result.getEntity()
					: com.alibaba.fastjson.JSON.toJSONString(result);
		} catch (Exception e) {
			return com.alibaba.fastjson.JSON.toJSONString(new Result(500, e.getMessage()));
		}
	}

	private static byte[] read(String filePath) throws Exception {
		InputStream in = new FileInputStream(filePath);
		try {
			return readAll(in);
		} finally {
			in.close();
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private Result request(String method, String path, byte[] body, String contentType) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setRequestProperty("Content-Type", contentType);
			if (!path.contains("/open/") && SysEnv.USER_DATA != null && SysEnv.USER_DATA.getToken() != null) {
				conn.setRequestProperty("token", SysEnv.USER_DATA.getToken());
			}
			if (body != null) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = conn.getResponseCode();
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			String text = in == null ? "" : new String(readAll(in), "UTF-8");
			conn.disconnect();
			return new Result(status, text);
		} catch (Exception e) {
			return new Result(0, e.getMessage());
		}
	}
}
