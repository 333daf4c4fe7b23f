/*
 * Registers a user in the background. uploadAndRegister posts the RegisterRequest as JSON to
 * UPLOAD_REGISTER_URL; when a bitmap is given, it first uploads it and stores its full URL as the
 * head image. onPostExecute hands the Result to handleResult, which calls the TaskCallback's
 * onSuccess for a non-null result and onError for null. onCancelled forwards cancellation.
 */
package com.teltenex.zhichun.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.RegisterRequest;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.util.NetworkClient;

/**
 * 上传用户头像，并注册用户资料
 *
 */
public class UploadPicAndRegistAsyncTask extends AsyncTask {

	public static String UPLOAD_REGISTER_URL = "/access/open/register";

	private RegisterRequest request;

	/**
	 * (Bitmap)头像，(RegisterRequset)注册实体
	 */
	private Context context;
	private Bitmap bitmap;

	private final TaskCallback listener;

	public UploadPicAndRegistAsyncTask(Context context, TaskCallback listener, RegisterRequest request, Bitmap bitmap) {
		this.context = context;
		this.listener = listener;
		this.request = request;
		this.bitmap = bitmap;
	}

	/**
	 * 上传并注册
	 * 
	 * @return Result对象
	 */
	protected Result uploadAndRegister(String... params) {
		Result result = new Result();

		// Without a bitmap the upload is skipped; a null request returns status 412 with a string
		// resource and makes no network call.
		if (bitmap == null) {
			NetworkClient client = new NetworkClient();

			if (request != null) {
				String reqJson = JSON.toJSONString(request);
				result = client.post(UPLOAD_REGISTER_URL, reqJson);
			} else {
				result.setStatus(412);
				result.setEntity(context.getResources().getString(R.string.register_invalid_request));
			}
		} else {
			NetworkClient client = new NetworkClient();
			String uploadResult = client.uploadBitmap(bitmap, context);
			result = JSON.parseObject(uploadResult, Result.class);

			// On status 200 the text before "#%#" is prefixed with photoUrl, so "a.jpg#%#x"
			// becomes photoUrl() plus "a.jpg".
			if (result.getStatus() == 200) {
				// 上传成功，注册。
				String fileName = result.getEntity().split("#%#")[0];
				/*
				拼上地址，再提交注册
				 */
				fileName =  NetworkClient.photoUrl() + fileName;
				request.setHeadImg(fileName);
				String reqJson = JSON.toJSONString(request);
				result = client.post(UPLOAD_REGISTER_URL, reqJson);
			} else {
				// Any other upload status is reported as 500 with the submit_fail_server message.
				result.setStatus(500);
				result.setEntity(context.getResources().getString(R.string.submit_fail_server));
			}
		}
		return result;
	}

	protected void handleResult(Result result) {
		if (listener != null) {
			if (result != null) {
				listener.onSuccess(result);
			} else {
				listener.onError();
			}
		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		// The task's params are ignored; the constructor's request and bitmap drive the work.
		return uploadAndRegister();
	}

	@Override
	protected void onCancelled() {
		if (listener != null) {
			listener.onCancelled();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		this.handleResult((Result) result);

	}
}
