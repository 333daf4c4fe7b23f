/*
 * Collects a wish text, an anonymous-or-named choice and a photo. It then shows a loading dialog
 * and starts WishWallPreSignInTask with the photo path, while the screen stays open.
 * onActivityResult treats request code 0 as a camera shot and 1 as a gallery pick, and both routes
 * end in setPicPath. Preferences always live in the "wish_wall_sign_in" file. saveWish and
 * updateWishModel copy the form into them and into girlWish.
 */
package com.teltenex.zhichun.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.GirlWish;
import com.teltenex.zhichun.util.ConstantUtil;
import com.teltenex.zhichun.util.DialogUtil;
import com.teltenex.zhichun.util.StringUtils;
import com.teltenex.zhichun.util.ToastUtil;
import com.teltenex.zhichun.ui.common.ImageUtil;
import com.teltenex.zhichun.ui.common.LoadingDialogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WishWallPreSignInActivity extends BaseActivity {
	/**
	 * Opened in onCreate before initViews. saveWish and onPhotoFileLoaded write through it.
	 */
	private SharedPreferences prefs;
	private ToggleButton anonymousToggle;
	private EditText describeEdit;
	private ToggleButton wishToggle;
	/**
	 * Empty means no photo yet, which validateInput rejects.
	 */
	String picPath="";
	/**
	 * Copied into girlWish by updateWishModel; this class itself leaves it empty.
	 */
	String wishImgUrl="";
	GirlWish girlWish;
	/**
	 * Built once in initViews, so commitAddGirlWish relies on onCreate having run. It is shown
	 * just before the task starts.
	 */
	Dialog progressDialog;
	
	/**
	 * Writes five keys, each with its own synchronous commit. The day key is today's date as four
	 * digits, month then day, each zero-padded, mapped to "YES".
	 */
	final void saveWish() {
		if (anonymousToggle.isChecked()) {
			prefs.edit().putString("name_type", "匿名").commit();
		} else {
			prefs.edit().putString("name_type", "实名").commit();
		}
		String describe = describeEdit.getText().toString();
		String today = formatDate("MMdd");
		prefs.edit().putString("describ", describe).commit();
		prefs.edit().putString(today, "YES").commit();
		prefs.edit().putString("picPath", picPath).commit();
	}

	final void updateWishModel() {
		// Status 3 is anonymous and 1 is named. The image comes from wishImgUrl, not picPath.
		if (anonymousToggle.isChecked()) {
			girlWish.setStatus(3);
		} else {
			girlWish.setStatus(1);
		}
		girlWish.setWishContent(describeEdit.getText().toString());
		girlWish.setWishImg(wishImgUrl);
	}
	
	/**
	 * Builds a new formatter on each call in the default locale, so no SimpleDateFormat instance
	 * is shared between calls.
	 */
	public String formatDate(String format) {
		SimpleDateFormat spf = new SimpleDateFormat(format);
		return spf.format(new Date());
	}

	/**
	 * Runs after setContentView. It also builds the loading dialog and a fresh GirlWish, so a
	 * second call would replace both.
	 */
	public void initViews() {
		describeEdit = (EditText) findViewById(R.id.edit_sign);
		anonymousToggle = (ToggleButton) findViewById(R.id.toggleButton1);
		wishToggle = (ToggleButton) findViewById(R.id.toggleButton);
		progressDialog = LoadingDialogUtil.createLoadingDialog(this, getResources().getString(R.string.sign_up_now));
		girlWish = new GirlWish();
	}
	
	/**
	 * A content URI is resolved through its MediaStore DATA column. A null cursor means the URI is
	 * treated as a plain file path, which must exist. The literal text "null" counts as a missing
	 * path.
	 */
	public void handlePickedUri(Uri pickedUri) {
		Cursor cursor = getContentResolver().query(pickedUri, null, null, null,null);
		if (cursor != null) {
			boolean hasRow = cursor.moveToFirst();
			int idx = cursor.getColumnIndex(Media.DATA);
			// This local shadows the field; only setPicPath changes the field. No row or no data
			// column gives no path, reported below like a missing one.
			String picPath = hasRow && idx >= 0 ? cursor.getString(idx) : null;

			cursor.close();
			
			if (picPath != null && !picPath.equals("null")) {
				File photoFile = new File(picPath);
				setPicPath(picPath);
			} else {
				Toast toast = Toast.makeText(WishWallPreSignInActivity.this, "路径不存在", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else {
			// Reached when the resolver returns no cursor, as for a file-scheme URI. Its path is
			// used directly.
			File photoFile = new File(pickedUri.getPath());
			if (!photoFile.exists()) {
				Toast toast = Toast.makeText(WishWallPreSignInActivity.this, "文件夹不存在", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			setPicPath(pickedUri.getPath());
		}		
	}
	
	public void onPhotoFileLoaded(File photoFile) {
		// Decodes to at most about 1600x1600. The result is shown through TodayThemeActivity's
		// static picResultImgView when that screen has been opened.
		Bitmap bitmap = TodayThemeActivity.headPhotoBitmap = ImageUtil.decodeSampledBitmap(photoFile, 1600, 1600);
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		if (TodayThemeActivity.picResultImgView != null) TodayThemeActivity.picResultImgView.setImageDrawable(drawable);
		prefs.edit().putString("picPath", picPath).commit();
	}
	
	/**
	 * The only setter for picPath in this class; each pick replaces the previous path.
	 */
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	
	/**
	 * Checks stop at the first failure, so with both fields empty only the description toast
	 * shows. The toasts use the application context.
	 */
	public boolean validateInput() {
		if(StringUtils.isEmpty(describeEdit.getText().toString())) {
			ToastUtil.showLong(getApplicationContext(), "说出你的心愿吧");
			return false;
		}
		
		if(StringUtils.isEmpty(picPath)) {
			ToastUtil.showLong(getApplicationContext(), "请选择一张萌萌哒照片吧");
			return false;
		}
		
		return true;
	}
	
	public void backToMain(View v) {
		finish();
	}
	
	/**
	 * Creates a new task on each call, because an AsyncTask instance can execute only once. The
	 * path is its single parameter.
	 */
	public void submitWish(String imgFilePath) {
		WishWallPreSignInTask task = new WishWallPreSignInTask(WishWallPreSignInActivity.this);
		task.execute(imgFilePath);
	}
	
	/**
	 * On failed validation no dialog is shown, no task starts, and the screen stays open for
	 * edits.
	 */
	public void commitAddGirlWish(View v) {
		if(validateInput()) {
			progressDialog.show();
			submitWish(picPath);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes other than 0 and 1 are ignored. A gallery result without an Intent or URI
		// leaves picPath unchanged.
		switch (requestCode) {
		case 0:
			// A cancelled capture leaves picPath unchanged. Otherwise the photo is read from
			// where the camera wrote it, whatever data holds.
			if(resultCode == RESULT_CANCELED) {
				// 取消拍照
				break;
			}
			File photoFile = ImageUtil.uriToFile(Uri.fromFile(new File(DialogUtil.SAVE_CAMERA_DIR)));

			// uriToFile may return null, in which case the previous path is kept.
			if (photoFile != null) {
				setPicPath(photoFile.getPath());
			}
			break;
		case 1:
			// 从相册选取
			if (data != null) {
				Uri pickedUri = data.getData();
				if (pickedUri != null) {
					handlePickedUri(pickedUri);
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
	    finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_presignwish);
		
		// Must be set before initViews and before any save, since every preference write here goes
		// through it.
		prefs = ConstantUtil.getSharedPref(this, "wish_wall_sign_in");
		initViews();
	}
	
	public void show_photo_alert(View v) {
		DialogUtil.showPhotoDialog(WishWallPreSignInActivity.this, 
				getResources().getString(R.string.add_photo), 
				getResources().getString(R.string.capture_photo), 
				getResources().getString(R.string.choose_photo));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
}
