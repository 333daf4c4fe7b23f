/*
 * Uploads a bitmap, then posts the resulting photo URL as the request body to the path given at
 * construction. The Result reaches the ActionCallback through onPostExecute and handleResult, and
 * cancellation goes to its onCancelled.
 */
package com.teltenex.zhichun.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.util.NetworkClient;

/**
 * 上传图片
 *
 */
public class UploadPicAsyncTask extends AsyncTask {

	public static String UPLOAD_HEAD_PHOTO = "/access/headImg/edit";
	public static String UPLOAD_ACT_PHOTO = "/moment/updateMomentImg";

	private String url;
	private Context context;

	private int type;

	private Bitmap bitmap;

	private final ActionCallback callback;

	public UploadPicAsyncTask(Context context, ActionCallback callback, String uploadUrl, Bitmap bitmap, int type) {
		this.context = context;
		this.callback = callback;
		this.url = uploadUrl;
		this.bitmap = bitmap;
		this.type = type;
	}

	/**
	 * 上传图片，再把图片地址提交到url
	 * 
	 * @return Result对象
	 */
	protected Result uploadPhoto(String... params) {
		Result result = new Result();

		NetworkClient client = new NetworkClient();
		String uploadResult = client.uploadBitmap(bitmap, context);

		result = JSON.parseObject(uploadResult, Result.class);
		// The file name is the entity text before "#%#", prefixed with photoUrl. Type 1 also
		// stores that URL as USER_DATA's activity image before posting; other types skip this
		// step.
		if (result.getStatus() == 200) {
			client = new NetworkClient();
			String fileName = result.getEntity().split("#%#")[0];
			String fileUrl = NetworkClient.photoUrl() + fileName;

			if (type == 1) {// 是活动界面来得，需要更新UserData信息
				SysEnv.USER_DATA.setActivityImg(fileUrl);
			}
			result = client.post(url, fileUrl);
		} else {
			// Any non-200 upload status is replaced by 500 with a fixed message.
			result.setStatus(500);
			result.setEntity("上传图片失败,请稍后再试");
		}

		return result;
	}

	protected void handleResult(Result result) {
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
		// The params are ignored; the URL, bitmap and type come from the constructor.
		return uploadPhoto();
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
