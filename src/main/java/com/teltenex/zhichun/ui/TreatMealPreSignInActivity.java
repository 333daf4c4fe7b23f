/*
 * Collects a meal pre-registration: story text, a picture, a place picked on MealDisplayActivity,
 * a time and two toggles. back_to_today checks with isFormComplete that the texts and picture path
 * are filled. saveSignIn then writes every value to the "treat_meal_pre_sign_in" preferences and
 * the screen closes. Pictures come from the camera (request 0) or the gallery (request 1);
 * onActivityResult turns each into a file, and setPicResult decodes it, shows it on
 * TodayThemeActivity's static view and stores the path. The place comes back under request 3001.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.ui.common.ImageUtil;
import com.teltenex.zhichun.util.ConstantUtil;
import com.teltenex.zhichun.util.DialogUtil;
import com.teltenex.zhichun.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 请我吃饭预报名界面
 */
public class TreatMealPreSignInActivity extends BaseActivity {
	
	private EditText describeEdit;          //故事文字
	private TextView placeText;  
	private EditText timeEdit;
	private ToggleButton nameTypeToggle;
	private ToggleButton sexToggle;
	private SharedPreferences prefs;
	/**
	 * Starts empty, which isFormComplete treats as no picture chosen.
	 */
	private String picPath="";
	public static  TreatMealPreSignInActivity instance = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meal_presign);
		instance = this;
		prefs = ConstantUtil.getSharedPref(this, "treat_meal_pre_sign_in");
		
		initUI();
	}
	
	public void initUI(){
		describeEdit = (EditText)findViewById(R.id.meal_story_detail_text);
		placeText = (TextView)findViewById(R.id.meal_place_text);
		timeEdit = (EditText)findViewById(R.id.singin_meal_time_edit);
		nameTypeToggle = (ToggleButton)findViewById(R.id.name_private_tbtn);
		sexToggle = (ToggleButton)findViewById(R.id.sex_select_tbtn);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
	
	/**
	 * 检查是否完成报名信息
	 * @return
	 */
	private boolean isFormComplete(){
		
		// Only empty text counts as missing, so text of spaces passes; the toggles always hold a
		// value and are not checked.
		if(describeEdit.getText().toString().equals("")
        		|| picPath.equals("")
        		|| placeText.getText().toString().equals("")
        		|| timeEdit.getText().toString().equals("")
        		){	
               return false;
                }
		    return true;
	}
	
	/**
	 * 保存预报名信息到sharedPreferences
	 */
	private void saveSignIn(){
		
		if(nameTypeToggle.isChecked()){
			prefs.edit().putString("name_type", "匿名").commit();
		}else{
			prefs.edit().putString("name_type", "实名").commit();
		}
		
		if(sexToggle.isChecked()){
			prefs.edit().putString("sex", "男生").commit();
		}else{
			prefs.edit().putString("sex", "不限").commit();
		}
		
		String describString = describeEdit.getText().toString();
		String placeString = placeText.getText().toString();
		String timeString = timeEdit.getText().toString();
		// Key of the current month and day; a second sign-in on the same day overwrites that key,
		// while other days add new keys.
		String markerString = generateTimeStamp("MMdd");
		//记录报名信息
        prefs.edit().putString("describ", describString).commit();
        // Each value is committed on its own, and commit writes synchronously before the next put.
        prefs.edit().putString(markerString, "YES").commit();
	    prefs.edit().putString("picPath", picPath).commit();
	    prefs.edit().putString("meal_place", placeString).commit();
	    prefs.edit().putString("time", timeString).commit();
		
	}
	
	/**
	 * 上一级页面
	 * @param view
	 */
	public void backToMain(View view){
		finish();
	}
	
	/**
	 * 提交预报名信息,回到上一级页面
	 * @param v
	 */

	public void back_to_today(View v) {

		// Nothing is saved unless all four fields are filled.
		if (!isFormComplete()) {
			ToastUtil.showShort(getApplicationContext(), "报名信息不完整");
			return;
		}
        //保存报名信息
		saveSignIn();
		
		finish();
			
	}
	
	/**
	 * 产生当前系统时间的指定格式日期字符串
	 */
	
	public  String generateTimeStamp(String format) {
		return (new SimpleDateFormat(format)).format(new Date());
	}  
	
	/**
	 * 用户选择从相册还是相机获取图片
	 * @param v
	 */
	public void show_photo_alert(View v){
		DialogUtil.showPhotoDialog(this,getResources().getString(R.string.activity_introduce), getResources().getString(R.string.camera), getResources().getString(R.string.media));	     
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch(requestCode){
        case 0:	                
        	if(resultCode != RESULT_CANCELED){
        		//通过相机选择图片
        		File takeCameraFile = ImageUtil.uriToFile(Uri.fromFile(new File(DialogUtil.SAVE_CAMERA_DIR)));
	                if (takeCameraFile!=null) { 
				    // picPath is set before setPicResult, which stores picPath in the preferences,
				    // so the stored path is this photo's.
				    this.picPath = takeCameraFile.getPath();
				    this.setPicResult(takeCameraFile);
	             }
	        }  
			break;
        case 1:
	        // A gallery result with no intent or no data is ignored.
	        if (intent != null) {      
	                Uri imageFileUri = intent.getData();
	                if(imageFileUri != null){   
                       this.headPhotoActivityResult(imageFileUri);  
	                }                
	        }
           break;
        case 3001:
        	// The place arrives as the "meal_place" extra; only the presence of an intent is
        	// checked, not the result code.
        	if(intent !=null){
        		placeText.setText(intent.getStringExtra("meal_place"));
        	}
        }
    }
	
	/**
	 * 通过Uri获取图片路径并显示
	 * @param imageFileUri
	 */
	public void headPhotoActivityResult(Uri imageFileUri) {
		
	       //通过uri获取图片路径
	        Cursor cursor = getContentResolver().query(imageFileUri, 
	                        null, null, null, null);
	        // A null projection returns every column, so the DATA column is looked up by name.
	        if (cursor != null){
	        	boolean hasRow = cursor.moveToFirst();
		        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		        // No row or no data column gives no path, reported below like a missing one.
		        String path = hasRow && idx >= 0 ? cursor.getString(idx) : null;			        
		        cursor.close();
		        // The literal text "null" is treated like a missing path.
		        if(path == null || path.equals("null")){
		        	Toast toast = Toast.makeText(this, "路径不存在", Toast.LENGTH_SHORT);
			        toast.setGravity(Gravity.CENTER, 0, 0);
			        toast.show();
	                }else{
	               //通过路径存在的文件进行图片显示
	        	 File imageFile = new File(path);		    
		    	 this.setPicResult(imageFile);
		    	 this.picPath = path; //图片路径
		    	} 	
	        }else{
	        	// 查询不到时直接按uri的路径取文件
	        	File file = new File(imageFileUri.getPath());
	        	// Without a cursor the URI's own path is used as a file path, which fits file
	        	// URIs.
	        	if(!file.exists()){
	        		Toast toast = Toast.makeText(this, "文件夹不存在", Toast.LENGTH_SHORT);
			        toast.setGravity(Gravity.CENTER, 0, 0);
			        toast.show();
	        	}else{
	        	this.setPicResult(file);
                this.picPath = imageFileUri.getPath();
	        	}
	        }    
	}
	
	/**
	 * 用相机拍照选择图片
	 */
	public void selectFromCamera() {		
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if(ImageUtil.isSdCardMounted()){
			// Without mounted storage no output URI is passed to the camera.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, TodayThemeActivity.mFileUri);
		}			
		startActivityForResult(intent, 0);			
	}
	
	/**
	 * 通过UI图库的图片选择图片		
	 */
	public void selectFromLocal() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 1);
	}
	
	/**
	 * 显示图片
	 * @param imageFile
	 */
	public void setPicResult(File imageFile){
	
		// Decoded through ImageUtil with 1600 by 1600 as the requested size.
		Bitmap selectedImageBitmap = ImageUtil.decodeSampledBitmap(imageFile, 1600,1600);
		// TodayThemeActivity's static picResultImgView shows it when that screen has been opened.
		TodayThemeActivity.headPhotoBitmap = selectedImageBitmap;
		BitmapDrawable drawable = new BitmapDrawable(selectedImageBitmap);
		if (TodayThemeActivity.picResultImgView != null) TodayThemeActivity.picResultImgView.setImageDrawable(drawable);	
		
		// Stores whatever picPath holds at the time of the call; the camera branch sets it before
		// calling here, the gallery branch after.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("picPath", picPath);
		editor.commit();
	}
	
	/**
	 * 跳到约饭地点选择界面
	 * @param view
	 */
	public void to_meal_list(View view){
		
		Intent intent = new Intent(this, MealDisplayActivity.class);
		// 3001 matches the place case in onActivityResult.
		startActivityForResult(intent, 3001);
	}

}
