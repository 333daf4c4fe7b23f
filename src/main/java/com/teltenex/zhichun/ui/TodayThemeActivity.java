/*
 * Shows the day's event screen: it loads the event picture, tells whether the clock is inside the
 * event window and, when it is not, counts down to the start. onResume checks the time and calls
 * refreshState. refreshState sets the texts through showStatus and may start a
 * TodayThemeCountDownTimer, which onPause and onDestroy cancel. A picture from the camera (request
 * 0) or the gallery (request 1) is handed to ClipImageActivity, and a bitmap posted as
 * ActClipImageEvent replaces the shown picture. The static view, URI and bitmap fields are shared
 * with other screens; TreatMealPreSignInActivity, for one, writes into picResultImgView.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.common.DialogBuilder;
import com.teltenex.zhichun.ui.event.ActClipImageEvent;
import com.teltenex.zhichun.util.DialogUtil;
import com.teltenex.zhichun.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 今日主题的主界面activity
 */
public class TodayThemeActivity extends BaseActivity {
	
	public static final int SET_BITMAP_SUC =0 ;
	public static final int SET_BITMAP_FAIL =1 ;
	
	/**
	 * Built in initViews, so computeRemainingTime must not run before onCreate.
	 */
	private SimpleDateFormat timeFormat = null;
	private long remainingMillis ; 
	String timeLeftText ; // 离活动开始还有多少时间
	private CountDownTimer countDownTimer ;  // 倒计时计时器
	/**
	 * Static so other classes can set the picture; initViews assigns it, so it holds the view of
	 * the latest instance created.
	 */
	public static ImageView picResultImgView;  //活动图片	

	public static TextView mActDesTextView ;     //活动状态展示
	public static TextView mActTimeTextView ;
	
	public static TodayThemeActivity instance = null;
	/**
	 * TreatMealPreSignInActivity.selectFromCamera passes this as the camera output target.
	 */
	public static Uri mFileUri ;
	public static Bitmap headPhotoBitmap = null;
	public static String TIME_CHANGED_ACTION = "com.teltenex.zhichun.ui.action.TIME_CHANGED_ACTION";
	public static Intent timeService = null;												//时间广播服务
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_today_theme);
		initViews();	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(countDownTimer != null) countDownTimer.cancel();
		//取消注册事件总线
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();	
		// Re-checked on every resume because the clock may have entered or left the activity
		// window while paused; this also starts again the countdown that onPause stopped.
		refreshState(isInActivityTime());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// A screen left for another does not open the couple screen from behind it.
		if(countDownTimer != null) countDownTimer.cancel();
	}
	
	/**
	 * 初始化view
	 */
	
	private void initViews(){
		
		// Set first so other classes can reach this screen through the static field.
		instance = this;
		picResultImgView = (ImageView)findViewById(R.id.today_pic_result_img_view);
		mActDesTextView = (TextView)findViewById(R.id.today_act_des_view);
		mActTimeTextView = (TextView)findViewById(R.id.today_act_time_view);
		// Only hours, minutes and seconds are kept, so parsed times share one day and subtract as
		// times of day.
		timeFormat = new SimpleDateFormat("HH:mm:ss");
		
		//图片显示	
		SysEnv.imageLoader.displayImage(SysEnv.USER_DATA.getActivityImg(), picResultImgView, SysEnv.HEAD_IMG_OPTION_WITHMEMORY);
		//注册事件总线
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}
	
	/**
	 * 刷新活动开始时间的显示状态
	 * @param inActivityTime
	 */
	private void refreshState(boolean inActivityTime){
		
		showStatus(inActivityTime);
		// Inside the window no countdown starts; outside it one runs for the time left until
		// 21:59:00.
		if(!inActivityTime){
			startTiming();			
		}		
	}
	/**
	 * 当前时间是否在活动时间内
	 * @return
	 */
	private boolean isInActivityTime(){
		
		boolean result = false;
		Calendar calendar = Calendar.getInstance();
		// Minutes since midnight: at 22:30 this is 22*60+30 = 1350, which is at least 1330 and so
		// inside the window.
		int minuteOfDay = calendar.get(Calendar.HOUR_OF_DAY)*60+calendar.get(Calendar.MINUTE) ;
		// The largest reachable value is 23*60+59 = 1439, so the window runs from 22:10 (1330) to
		// the end of the day.
		if(minuteOfDay>=1330 && minuteOfDay<=1440){
			result = true;
			
		}		
		return result;
	}
	
	/**
	 * 根据活动开始标志展示状态
	 * @param inActivityTime
	 */
	private void showStatus(boolean inActivityTime){
		
	     if(inActivityTime){
			mActDesTextView.setText(getResources().getString(R.string.place_to_appoint_act));
			mActTimeTextView.setVisibility(View.GONE);
		}else{
			mActDesTextView.setText(getResources().getString(R.string.before_start_act));
			mActTimeTextView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 计算离开活动剩的时间，用于计时器计时
	 * 
	 * @return  计时器总时长
	 */
	final long computeRemainingTime(){
		
		long remaining = 0 ;  // （毫秒）

		try {
			Date timeFrom = timeFormat.parse("21:59:00");   // 活动开始时间
			Date timeNow = timeFormat.parse(timeFormat.format(new Date())); // 当前时间			 
			// At 20:00:00 the gap is 1 h 59 min = 7,140,000 ms; from 21:59:00 on it is zero or
			// below.
			remaining = (timeFrom.getTime()-timeNow.getTime());
			// 7,140,000 ms splits into hour = 1, minute = (7,140,000 - 3,600,000) / 60,000 = 59
			// and second = 0; integer division drops the remainder at each step.
			long hour =remaining/3600000;
			long minute = (remaining-hour*3600000)/(60*1000);
			long second = (remaining-hour*3600000-(minute*60*1000))/1000;
			timeLeftText = hour + "小时"+minute+"分钟"+second+"秒";			
		} catch (ParseException e) {			
			// On a parse failure remaining stays 0 and timeLeftText keeps its earlier value.
			e.printStackTrace();
		}		
		return remaining ;
	}
	
	/**
	 * 开始离活动开始的计时
	 */
	public void startTiming(){
		
		// 离活动开始还剩多少(毫秒)
		remainingMillis = computeRemainingTime();
		// Ticks every 1000 ms. Each call stops the earlier timer and starts a new one.
		if(countDownTimer != null) countDownTimer.cancel();
		// The timer gets this activity, the total time in milliseconds and the tick length.
		countDownTimer = new TodayThemeCountDownTimer(this, remainingMillis, 1000);		        
        countDownTimer.start();
	}
	
	/**
	 * 上传头像对话框
	 * @param v
	 */
	public void show_change_photo_dialog(View v){
		DialogUtil.showPhotoDialog(this,getResources().getString(R.string.portrait),
				getResources().getString(R.string.camera),getResources().getString(R.string.media));
	}
	
	/**
	 * 产生当前系统时间的指定格式日期字符串
	 */
	public  String generateTimeStamp(String format) {
		// A new SimpleDateFormat per call means no instance is shared between callers; for example
		// "MMdd" gives month and day as four digits.
		return (new SimpleDateFormat(format)).format(new Date());
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		switch(requestCode){
		// 0 is the camera request and 1 the gallery request.
		case 0:	                
			if(resultCode != RESULT_CANCELED){		                	
				// The camera result is read from the fixed SAVE_CAMERA_DIR path; if nothing exists
				// there, no crop screen opens.
				File dirFile = new File(DialogUtil.SAVE_CAMERA_DIR);
				if(dirFile == null || !dirFile.exists()){ 
					break;
				} 
				this.openClipImage(DialogUtil.SAVE_CAMERA_DIR,1);		                
			}
			break;
		case 1:
			Cursor cursor = null;
			try{ 
				// A null intent throws inside the try and lands in the catch below, which shows
				// the pick-error toast.
				Uri imageFileUri = intent.getData();
				if(imageFileUri == null) return;
				String selectedImage ;			                    
				String[] filePathColumn = {MediaStore.Images.Media.DATA};
				// Asks only for the DATA column, the file path of the picked image.
				cursor = getContentResolver().query(imageFileUri, filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				selectedImage = cursor.getString(columnIndex);
				// GIF files get a toast and are not cropped.
				if(selectedImage.endsWith(".gif")){
					ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.upload_gif_toast));
					return;		
				}
				this.openClipImage(selectedImage, 1);
			}catch(Exception e){
				// No cursor or no file path for the pick: nothing to crop.
				e.printStackTrace();
				ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.error_pick_photo));
			}finally{
				// Runs on every exit from the try, the early returns included.
				if(cursor != null)cursor.close();
			}
			break;
		}
	}
	
	
	/**
	 * 打开图片裁剪activity
	 * @param imagePath
	 */
	private void openClipImage(String imagePath,int imgStatus){
		// Started without a request code, so the crop does not return through onActivityResult.
		Intent intent = new Intent(this, ClipImageActivity.class);
		intent.putExtra("changeimgstatus", imgStatus);  // 传递改变图片状态
		intent.putExtra("imgdir", imagePath);   // 传递图片路径
	    startActivity(intent);
	}
 
	public void backToMain(View view){
		finish();
	}
	
	/**
	 * 活动说明对话框显示
	 * @param view
	 */
	public void alertUserGuid(View view){
		showIndexDialog();
	}
	
	public void showIndexDialog(){
		  
		  DialogBuilder builder = new DialogBuilder(this);
		  builder.setMessage(R.string.today_index_des);
		  builder.setPositiveButton(getResources().getString(R.string.confirm), new TodayThemeIndexListener(this));
		  builder.setNegativeButton(getResources().getString(R.string.cancel), new TodayThemeCancelListener(this));
		  builder.create().show();
	}
	
	/**
	 * 点击头像显示大头像事件总线
	 * @param event
	 */
	public void onEvent(ActClipImageEvent event){
		// EventBus reaches this handler by its onEvent name while the activity is registered, from
		// initViews until onDestroy.
		Bitmap bitmap = event.mHeadBitmap ;
		picResultImgView.setImageBitmap(bitmap);
	}
	

}
