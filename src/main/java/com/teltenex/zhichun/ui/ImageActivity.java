/*
 * Shows one image full screen from the "url" extra, with a loading dialog shown at start. URLs
 * ending in ".gif" are decoded by GifLoader into gifView, which reports back through handler.
 * Other images go through the shared image loader into the draggable view. ImageLoadListener and
 * ImageLayoutListener both receive this activity, and the layout listener is registered only for
 * non-GIF images.
 */
package com.teltenex.zhichun.ui;

import android.app.Dialog;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.common.DragImageView;
import com.teltenex.zhichun.ui.common.LoadingDialogUtil;
import com.teltenex.zhichun.util.CacheUtil;
import com.teltenex.zhichun.util.GifLoader;
import com.teltenex.zhichun.util.ScreenUtil;

import pl.droidsonroids.gif.GifImageView;

/**
 * 这是一个可以查看原图,并且有拖动缩放功能的类，用到了DragImageView.java这个类
 */
public class ImageActivity extends BaseActivity {

	Dialog loadingDialog;
	int screenWidth;
	int screenHeight;
	DragImageView dragImageView;
	GifImageView gifView;
	/**
	 * The handler receives this activity and is handed to GifLoader, which reports the GIF load
	 * through it.
	 */
	Handler handler = new GifImageHandler(this);
	private String imageUrl;

	private ViewTreeObserver viewTreeObserver;
	public Bitmap mBitmap;

	int scrollOffset;

	/**
	 * 等比例压缩图片
	 */
	final Bitmap scaleBitmap(Bitmap src, int dstWidth, int dstHeight) {
		int width = src.getWidth();
		int height = src.getHeight();

		// Compute the scaling factors to fit the new height and width, respectively.
		// Only the horizontal factor is applied, to both axes.
		float x_scale = (float) dstWidth / width;
		float y_scale = (float) dstHeight / height;

		Matrix matrix = new Matrix();
		matrix.postScale(x_scale,x_scale);

		// The last argument turns on filtering, which smooths the scaled pixels.
		return Bitmap.createBitmap(src, 0,0, width, height, matrix, true);

	}

	public void back(View view) {
		this.finish();
	}

	/**
	 * Returns everything after the last '/', read backwards and then reversed. For example,
	 * ".../img/a.jpg" gives "a.jpg", a URL with no slash comes back whole, and a trailing slash
	 * gives "".
	 */
	public String getPicName() {
		int strLength = imageUrl.length();// 获得字符串长度

		StringBuffer strBuffer = new StringBuffer();
		int length = strLength - 1;
		// 循环从原来字符串最后开始得到字符串
		for (int i = length; i >= 0; i--) {
			if (imageUrl.charAt(i) == '/')
				break;
			strBuffer.append(imageUrl.charAt(i));
		}
		// 反转后得到结果字符串
		return strBuffer.reverse().toString();

	}

	@Override
	protected void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		// Must come before setContentView, otherwise the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.show_big_image);

		screenWidth = ScreenUtil.getScreenWidth(getApplicationContext());
		screenHeight = ScreenUtil.getScreenHeight(getApplicationContext());
		dragImageView = (DragImageView) findViewById(R.id.dragImageView);
		gifView = (GifImageView) findViewById(R.id.gifView);
		dragImageView.setActivity(this);
		viewTreeObserver = dragImageView.getViewTreeObserver();

		// getExtras() must be non-null and hold "url", because every later step reads imageUrl.
		imageUrl = this.getIntent().getExtras().getString("url");
		loadingDialog = LoadingDialogUtil.createLoadingDialog(
				ImageActivity.this,
				getResources().getString(R.string.dialog_loading_hint));

		loadingDialog.show();
		 IntentFilter filter = new IntentFilter();  
		 filter.addAction("com.saveImage");  
		//处理Gif图
		if (imageUrl.endsWith(".gif")) {
			gifView.setVisibility(View.VISIBLE);
			GifLoader.loadGif(CacheUtil.IMAGE_CACHE_PATH, imageUrl, handler, gifView, 0);

		} else {
			gifView.setVisibility(View.GONE);
			SysEnv.imageLoader.displayImage(imageUrl, dragImageView, SysEnv.BIG_PIC_LOADING_OPTION_WITHMEMORY,new ImageLoadListener(this));
			// The layout listener is attached only for static images, after the display request
			// has started.
			viewTreeObserver.addOnGlobalLayoutListener(new ImageLayoutListener( this));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);

		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
