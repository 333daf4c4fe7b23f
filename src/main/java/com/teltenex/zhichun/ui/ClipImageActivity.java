/*
 * Crops a picture into a head image and passes it on according to the CHANGE_IMG_STATUS extra.
 * onCreate decodes the file at the IMG_DIR path, scales it with BitmapHelper and hands it to
 * ClipImageLayout. On confirm, the registration and profile modes send the crop back by EventBus
 * with no upload. The two change modes upload it with UploadPicAsyncTask, which reports through
 * the ActionCallback methods, and onSuccess posts the crop kept in clipBitmap once the server
 * returns status 200.
 */
package com.teltenex.zhichun.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.ui.ClipImage.ClipImageLayout;
import com.teltenex.zhichun.ui.common.ActionCallback;
import com.teltenex.zhichun.ui.common.LoadingDialogUtil;
import com.teltenex.zhichun.ui.common.UploadPicAsyncTask;
import com.teltenex.zhichun.ui.event.ActClipImageEvent;
import com.teltenex.zhichun.ui.event.BaseEvent;
import com.teltenex.zhichun.ui.event.NormalClipImageEvent;
import com.teltenex.zhichun.ui.event.PerfectClipImageEvent;
import com.teltenex.zhichun.ui.event.RegistClipImageEvent;
import com.teltenex.zhichun.util.BitmapHelper;
import com.teltenex.zhichun.util.NetworkUtil;
import com.teltenex.zhichun.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class ClipImageActivity extends BaseActivity implements View.OnClickListener,
		ActionCallback {

	// 更换头像
	public static final String CHANGE_IMG_STATUS = "changeimgstatus";
	// 常规头像
	public static final int CHANGE_HEAD_IMG = 0;
	// 常规活动头像
	public static final int CHANGE_ACT_HEAD_IMG = 1;
	// 注册头像
	public static final int REGIST_HEAD_IMG = 2;
	// 完善个人资料头像
	public static final int PERFECT_ACT_HEAD_IMG = 3;

	/**
	 * Extra key holding the file path of the picture to crop.
	 */
	public static final String IMG_DIR = "imgdir";

	private Button confirmButton;
	// 更换头像状态
	private int changeStatus;

	private ClipImageLayout clipImageLayout;
	private Dialog loadingDialog;
	/**
	 * The crop from the last confirm; onSuccess posts whatever this holds when the upload
	 * finishes.
	 */
	private Bitmap clipBitmap;

	public void backToMainHome(View view) {
		finish();

	}

	@Override
	public void onCancelled() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmBtn:
			// Shown before clipping. onSuccess and onError dismiss it, and so do the branches
			// below that make no upload.
			loadingDialog.show();
			clipBitmap = clipImageLayout.clip();

			String url = null;
			// CHANGE_HEAD_IMG and CHANGE_ACT_HEAD_IMG only pick the upload address;
			// REGIST_HEAD_IMG and PERFECT_ACT_HEAD_IMG post the crop to their own event and finish
			// without uploading.
			if (changeStatus == CHANGE_HEAD_IMG) {
				url = UploadPicAsyncTask.UPLOAD_HEAD_PHOTO;
			} else if (changeStatus == CHANGE_ACT_HEAD_IMG) {
				url = UploadPicAsyncTask.UPLOAD_ACT_PHOTO;
			} else if (changeStatus == REGIST_HEAD_IMG) {
				RegistClipImageEvent event = (RegistClipImageEvent) BaseEvent
						.makeEvent(BaseEvent.EventType.RegistClipImage);
				event.setParameters(clipBitmap);
				EventBus.getDefault().post(event);

				loadingDialog.dismiss();
				this.finish();
				return;
			} else if (changeStatus == PERFECT_ACT_HEAD_IMG) {
				PerfectClipImageEvent event = (PerfectClipImageEvent) BaseEvent
						.makeEvent(BaseEvent.EventType.PerfectClipImage);
				event.setParameters(clipBitmap);
				EventBus.getDefault().post(event);

				loadingDialog.dismiss();
				this.finish();
				return;
			}

			// The pool executor lets this upload run alongside other AsyncTasks instead of
			// queueing behind them; changeStatus travels with the bitmap.
			if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
				new UploadPicAsyncTask(getApplicationContext(), this, url,
						clipBitmap, changeStatus).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[] { null });
			} else {
				loadingDialog.dismiss();
				ToastUtil.showShort(getApplicationContext(),
						getResources().getString(R.string.network_error));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clipimage);

		loadingDialog = LoadingDialogUtil.createLoadingDialog(this,
				getResources().getString(R.string.commit_msg));

		Intent intent = getIntent();
		// Bundle.getInt returns 0 when the key is missing, which is CHANGE_HEAD_IMG.
		changeStatus = intent.getExtras().getInt(CHANGE_IMG_STATUS);

		String path = intent.getExtras().getString(IMG_DIR);
		Bitmap sourceBitmap = BitmapFactory.decodeFile(path);
		sourceBitmap = BitmapHelper.zoomImg(sourceBitmap, this);

		clipImageLayout = (ClipImageLayout) findViewById(R.id.clipImageLayout);
		clipImageLayout.setBitmap(sourceBitmap);

		confirmButton = (Button) findViewById(R.id.confirmBtn);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onError() {
		loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(Result result) {
		loadingDialog.dismiss();
		// Only status 200 posts the crop and closes the screen; any other status shows the result
		// entity as a toast and leaves the screen open for another try.
		if (result.getStatus() == 200) {
			BaseEvent event = null;
			// A normal or activity event, matching the upload address chosen in onClick.
			if (changeStatus == CHANGE_HEAD_IMG) {
				event = (NormalClipImageEvent) BaseEvent
						.makeEvent(BaseEvent.EventType.NormalClipImage);
			} else if (changeStatus == CHANGE_ACT_HEAD_IMG) {
				event = (ActClipImageEvent) BaseEvent
						.makeEvent(BaseEvent.EventType.ActClipImage);
			}

			event.setParameters(clipBitmap);
			EventBus.getDefault().post(event);

			this.finish();
		} else {
			ToastUtil.showShort(getApplicationContext(), result.getEntity());
		}
	}

}
