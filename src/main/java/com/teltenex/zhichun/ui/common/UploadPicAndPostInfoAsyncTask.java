/*
 * Runs as a raw AsyncTask. doInBackground calls uploadPicAndPost off the main thread, which
 * uploads the bitmap and, on status 200, points the moment and SysEnv.USER_DATA's activity image
 * at the uploaded photo before posting the filtered moment JSON to UPLOAD_REGISTER_MOMENT.
 * onPostExecute passes the Result to handleResult on the main thread, which reports it to the
 * RequestCallback. onCancelled forwards cancellation.
 */
package com.teltenex.zhichun.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.model.MomentModel;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.ToastUtil;
import com.teltenex.zhichun.util.params.ObjectFieldFilter;

/**
 * 上传图片，并提交moment信息
 *
 */
public class UploadPicAndPostInfoAsyncTask extends AsyncTask {

	public static String UPLOAD_REGISTER_MOMENT = "/moment/registerMoment";

	private MomentModel moment;

	/**
	 * (Bitmap)头像，(MomentModel)moment
	 */
	private Context context;
	private Bitmap bitmap;

	private final RequestCallback callback;

	public UploadPicAndPostInfoAsyncTask(Context context, RequestCallback callback, Bitmap bitmap, MomentModel moment) {
		this.context = context;
		this.callback = callback;
		this.moment = moment;
		this.bitmap = bitmap;
	}

	/**
	 * 上传并注册
	 * 
	 * @return Result对象，未选择图片时为null
	 */
	protected Result uploadPicAndPost(String... params) {
		Result result = null;

		// A null bitmap makes no network call and returns null.
		if (bitmap == null) {
			// This runs off the main thread, where a toast can't be made: handleResult asks for one.
		} else {
			NetworkClient client = new NetworkClient();
			String uploadResult = client.uploadBitmap(bitmap, context);
			result = JSON.parseObject(uploadResult, Result.class);

			// On success the entity holds the stored file name before "#%#", so "a.jpg#%#x" yields
			// "a.jpg".
			if (result.getStatus() == 200) {
				// 上传成功，注册。
				String fileName = result.getEntity().split("#%#")[0];
				/*
				取得文件名，再提交注册
				 */
				moment.setMomentImg(fileName);
				// This second call overwrites the first, leaving the full photo URL (photoUrl plus
				// the file name) as the moment image.
				moment.setMomentImg(NetworkClient.photoUrl() + fileName);

				SysEnv.USER_DATA.setActivityImg(NetworkClient.photoUrl() + fileName);

				String request = ObjectFieldFilter.toFilteredJson(moment, MomentModel.class,
						new String[] { "schoolId", "status" });

				result = client.post(UPLOAD_REGISTER_MOMENT, request);
			} else {
				// Every non-200 upload status becomes 500 with a fixed message, so an upload
				// answered with 403 reaches the callback as 500.
				result.setStatus(500);
				result.setEntity("上传图片失败，请重新注册");
			}
		}
		return result;
	}

	/**
	 * Any non-null result goes to onSuccess, including one carrying status 500. A null one (no
	 * image chosen) asks for an image first.
	 */
	protected void handleResult(Result result) {
		if (result == null) {
			ToastUtil.showShort(context, "请选择头像");
		}
		if (callback != null) {
			if (result != null) {
				callback.onSuccess(result);
			} else {
				callback.onError();
			}
		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		return uploadPicAndPost((String[]) params);
	}

	@Override
	protected void onCancelled() {
		if (callback != null) {
			callback.onCancelled();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		this.handleResult((Result) result);

	}
}
