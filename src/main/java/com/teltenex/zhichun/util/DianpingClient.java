/*
 * Queries the restaurant search API over HTTP. The caller takes defaultParams, adds its own query
 * parameters, passes the map to sign, and passes the map plus signature to buildQuery. search then
 * sends the query string, readResponse reads the body, and parseResult turns it into a
 * MassCommentsResults. sign and buildQuery read APP_KEY and APP_SECRET at each call, so both must
 * be set before a request is built.
 */
package com.teltenex.zhichun.util;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.model.MassCommentsResults;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Client of the restaurant search API (find_businesses). Requests are signed with the app key and
 * secret; the host follows NetworkClient.BASE_URL.
 */
public class DianpingClient {

	/**
	 * Read once from system properties when the class loads; both are public and mutable, and each
	 * later sign or buildQuery call uses whatever value they hold then.
	 */
	public static String APP_KEY = System.getProperty("zhichun.dianping.appkey", "");
	public static String APP_SECRET = System.getProperty("zhichun.dianping.secret", "");

	/** 默认查询参数 */
	public Map<String, String> defaultParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("format", "json");
		params.put("sort", "1");
		params.put("limit", "20");
		return params;
	}

	/** 签名：appkey + 按参数名排序的(参数名+参数值) + secret 的 SHA-1，大写十六进制 */
	public String sign(Map<String, String> params) {
		// For {format=json, limit=20, sort=1} the hashed text is APP_KEY + "formatjson" +
		// "limit20" + "sort1" + APP_SECRET, because the TreeMap walks keys in ascending order
		// whatever order the caller's map uses.
		StringBuilder text = new StringBuilder(APP_KEY);
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			text.append(e.getKey()).append(e.getValue());
		}
		text.append(APP_SECRET);
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(text.toString().getBytes("UTF-8"))) {
				// Each byte becomes two uppercase hex digits, so the signature is always 40
				// characters.
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String buildQuery(Map<String, String> params, String sign) throws IOException {
		StringBuilder query = new StringBuilder("appkey=").append(URLEncoder.encode(APP_KEY, "UTF-8"));
		// The signature is appended without encoding because hex digits need none; parameter
		// values below are URL-encoded but keys are not, and they follow in the map's own
		// iteration order.
		query.append("&sign=").append(sign);
		for (Map.Entry<String, String> e : params.entrySet()) {
			query.append('&').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		return query.toString();
	}

	public HttpMethod search(String query) throws IOException {
		// Runs synchronously on the calling thread and returns the method with its response still
		// attached; the caller must pass it to readResponse, which releases the connection.
		HttpMethod get = new GetMethod(NetworkClient.BASE_URL + "/v1/business/find_businesses?" + query);
		new HttpClient().executeMethod(get);
		return get;
	}

	public String readResponse(HttpMethod method) throws IOException {
		try {
			// A non-200 status throws, but the finally block still releases the connection first.
			if (method.getStatusCode() != 200)
				throw new IOException("HTTP " + method.getStatusCode());
			return new String(method.getResponseBody(), "UTF-8");
		} finally {
			method.releaseConnection();
		}
	}

	/** 解析结果；列表键为 "businesses"，按 setter 绑定 */
	public MassCommentsResults parseResult(String response) {
		return JSON.parseObject(response, MassCommentsResults.class);
	}
}
