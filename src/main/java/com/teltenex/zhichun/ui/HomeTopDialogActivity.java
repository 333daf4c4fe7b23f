/*
 * Shows a chooser of post types and returns the pick to the caller that started it for a result.
 * Each query method takes a View as a click handler does; it puts one PostType under the extra
 * "postType", sets RESULT_OK and finishes. A touch that reaches the activity itself cancels with
 * RESULT_CANCELED.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.emue.PostType;

/**
 * 主页顶部帖子类型选择界面
 *
 */
public class HomeTopDialogActivity extends BaseActivity{
	 @Override  
     protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_home_top_dialog);  
       
	 }
	 @Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch reaches here only when no child view consumed it, so tapping outside the choices
		// cancels.
		setResult(RESULT_CANCELED);
		finish();
		return true;
	}
	 public void queryTrade(View view){
		 Intent intent = new Intent();
		 // The enum is passed as a Serializable extra, which the caller must read back under the
		 // key "postType".
		 intent.putExtra("postType", PostType.TRADE);
		 setResult(RESULT_OK, intent);
		 finish();
	 }
	 public void queryWater(View view){
		 Intent intent = new Intent();
		 intent.putExtra("postType", PostType.WATER);
		 setResult(RESULT_OK, intent);
		 finish();
	 }
	 public void queryActivity(View view){
		 Intent intent = new Intent();
		 intent.putExtra("postType", PostType.ACTIVITY);
		 setResult(RESULT_OK, intent);
		 finish();
	 }
	 public void queryMaster(View view){
		 Intent intent = new Intent();
		 intent.putExtra("postType", PostType.MASTER);
		 setResult(RESULT_OK, intent);
		 finish();
	 }
	 public void queryWork(View view){
		 Intent intent = new Intent();
		 intent.putExtra("postType", PostType.WORK);
		 setResult(RESULT_OK, intent);
		 finish();
	 }
	
	 public void queryAll(View view){
		 Intent intent = new Intent();
		 intent.putExtra("postType", PostType.ALL);
		 setResult(RESULT_OK, intent);
		 finish();
	 }
}
