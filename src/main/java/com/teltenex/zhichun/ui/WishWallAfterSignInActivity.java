/*
 * Collects a description, an anonymous-or-named choice and a photo, then starts
 * WishWallAfterSignInTask with the photo path and closes. onActivityResult treats request code 0
 * as a camera shot and 1 as a gallery pick, and both routes end in setPicPath, the only method
 * here that writes picPath. onCreate picks the preference file by whether a "girlwishId" extra is
 * present. saveSignIn and updateWishModel copy the form into those preferences and into
 * attendWish.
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
import com.teltenex.zhichun.model.AttendWish;
import com.teltenex.zhichun.util.ConstantUtil;
import com.teltenex.zhichun.util.DialogUtil;
import com.teltenex.zhichun.util.StringUtils;
import com.teltenex.zhichun.util.ToastUtil;
import com.teltenex.zhichun.ui.common.ImageUtil;
import com.teltenex.zhichun.ui.common.LoadingDialogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WishWallAfterSignInActivity extends BaseActivity{
	/**
	 * Set once in onCreate to "wish_sign_in" or "meal_sign_in". Every write below assumes onCreate
	 * has already run.
	 */
	private SharedPreferences prefs;
	private ToggleButton anonymousToggle;
	private EditText describeEdit;
	/**
	 * Empty until a photo is picked. validateInput rejects it while empty, and the submit handler
	 * passes it to the task.
	 */
	String picPath="";
	/**
	 * This class leaves it empty; updateWishModel copies it into attendWish as it is.
	 */
	String attendWishImg="";
	private Dialog progressDialog;
	AttendWish attendWish;
	/**
	 * 1 for a wish (started with a "girlwishId" extra), its day's flag in "wish_sign_in"; 2 for a
	 * meal, in "meal_sign_in". onCreate sets it.
	 */
	private int signInType = 2;
	
	/**
	 * Writes five keys, each with its own synchronous commit. The day key is today's date as four
	 * digits, month then day, each zero-padded, mapped to "YES".
	 */
	final void saveSignIn() {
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

	/**
	 * Status is 3 when the anonymous toggle is checked, otherwise 1. Without a "girlwishId" extra
	 * the wish id falls back to 0, which is the meal case.
	 */
	final void updateWishModel() {
		if (anonymousToggle.isChecked()) {
			attendWish.setStatus(3);
		} else {
			attendWish.setStatus(1);
		}
		attendWish.setPersonalDescription(describeEdit.getText().toString());
		attendWish.setAttendWishImg(attendWishImg);
		attendWish.setGirlWishId(getIntent().getIntExtra("girlwishId", 0));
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
	 * Must run after setContentView so the lookups find the layout's views. Each call also starts
	 * a fresh AttendWish.
	 */
	public void initViews() {
		describeEdit = (EditText) findViewById(R.id.edit_sign);
		anonymousToggle = (ToggleButton) findViewById(R.id.toggleButton1);
		attendWish = new AttendWish();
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
				setPicPath(photoFile, picPath);
			} else {
				Toast toast = Toast.makeText(WishWallAfterSignInActivity.this, "路径不存在", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else {
			// Reached when the resolver returns no cursor, as for a file-scheme URI. Its path is
			// used directly.
			File photoFile = new File(pickedUri.getPath());
			if (!photoFile.exists()) {
				Toast toast = Toast.makeText(WishWallAfterSignInActivity.this, "文件夹不存在", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			setPicPath(photoFile, pickedUri.getPath());
		}		
	}
	
	/**
	 * Decodes the file through ImageUtil with bounds 1600 and 1600 into TodayThemeActivity's
	 * static headPhotoBitmap. It then stores the current picPath field, not photoFile's path.
	 */
	public void onPhotoFileLoaded(File photoFile) {
		Bitmap bitmap = TodayThemeActivity.headPhotoBitmap = ImageUtil.decodeSampledBitmap(photoFile, 1600, 1600);
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		prefs.edit().putString("picPath", picPath).commit();
	}
	
	/**
	 * Only the path string is kept; each new pick overwrites the previous path.
	 */
	public void setPicPath(File photoFile, String picPath) {
		this.picPath = picPath;
	}
	
	/**
	 * execute returns at once. The task gets the path as its single parameter and runs on a
	 * background thread.
	 */
	public void submitWish(String imgFilePath) {
		progressDialog = LoadingDialogUtil.createLoadingDialog(this, getResources().getString(R.string.add_wish_promot));
		progressDialog.show();
		WishWallAfterSignInTask task = new WishWallAfterSignInTask(WishWallAfterSignInActivity.this);
		task.execute(imgFilePath);
		progressDialog.dismiss();
	}
	/**
	 * Checks run in order and stop at the first failure, so with both fields empty only the
	 * description toast shows.
	 */
	public boolean validateInput() {
		if(StringUtils.isEmpty(describeEdit.getText().toString())) {
			ToastUtil.showShort(this, "请输入您描述");
			return false;
		}
		
		if(StringUtils.isEmpty(picPath)) {
			ToastUtil.showShort(this, "选张萌萌哒照片吧");
			return false;
		}
		
		return true;
	}
	
	public void backToMain(View v) {
		finish();
	}
	
	/**
	 * Uploading and closing depend on validation. If it fails, the screen stays open. The form is
	 * saved, with the day's flag, once the sign-up succeeds.
	 */
	public void back_to_wish_list(View v) {
		// finish follows the task start at once, so the screen closes while the task is still
		// running.
		if(validateInput()) {
			submitWish(picPath);
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes other than 0 and 1 are ignored. A gallery result without an Intent or URI
		// leaves picPath unchanged.
		switch (requestCode) {
		case 0:
			// 拍照
	        if (resultCode != RESULT_CANCELED) {  
	        	// The photo is read from where the camera wrote it; data is null then.
	        	File photoFile = ImageUtil.uriToFile(Uri.fromFile(new File(DialogUtil.SAVE_CAMERA_DIR)));
	    		
	    		// uriToFile may give null; in that case the previous path is kept.
	    		if(photoFile != null){  
	    			setPicPath(photoFile, photoFile.getPath());
	    		}  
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aftersignwish);
		// Only the extra's presence matters here. Its value is read later by updateWishModel, with
		// 0 as the default.
		signInType = getIntent().hasExtra("girlwishId") ? 1 : 2;
		if (signInType == 1) {
			prefs = ConstantUtil.getSharedPref(this, "wish_sign_in");
		} else if (signInType == 2) {
			prefs = ConstantUtil.getSharedPref(this, "meal_sign_in");
		}
		
		initViews();
	}
	
	public void show_photo_alert(View v) {
		DialogUtil.showPhotoDialog(WishWallAfterSignInActivity.this, 
				getResources().getString(R.string.add_photo), 
				getResources().getString(R.string.capture_photo), 
				getResources().getString(R.string.choose_photo));
	}
}
