package com.teltenex.zhichun.util;

import android.os.Handler;
import android.os.Message;

import com.teltenex.zhichun.model.Result;

/**
 * Sends one request on the thread that runs it and hands the Result to the handler as a message
 * with the caller's what and arg1.
 */
public class HttpRequestTask implements Runnable {

	private final String path;
	private final String body;
	private final Handler handler;
	private final String method;
	private final int what;
	private final int arg1;

	public HttpRequestTask(String path, String body, Handler handler, String method, int what) {
		this(path, body, handler, method, what, 0);
	}

	public HttpRequestTask(String path, String body, Handler handler, String method, int what, int arg1) {
		this.path = path;
		this.body = body;
		this.handler = handler;
		this.method = method;
		this.what = what;
		this.arg1 = arg1;
	}

	public void run() {
		NetworkClient client = new NetworkClient();
		Result result = "get".equalsIgnoreCase(method) ? client.get(path) : client.post(path, body);
		Message msg = handler.obtainMessage(what, result);
		msg.arg1 = arg1;
		handler.sendMessage(msg);
	}
}
