/*
 * Shows the guide for the couple activity. onCreate first records in shared preferences that the
 * guide was seen, then shows the opening guide image and gives the skip view to
 * CoupleIndexClickListener with the count of the further guide images. goToCoupleActivity opens
 * CoupleActivity and finishes this screen.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.util.SharedPrefs;

/**
 * 情侣活动引导主界面
 */
public class CoupleIndexActivity extends BaseActivity {

	/** 引导状态存在 **/
	public static final String SHY_HAS_SEEN_GUIDE = "shy_has_seen_guide";
	
	/**
	 * Guide pages after the opening image guide_couple0, which initUI shows directly.
	 */
	int[] guideImageIds;
	/** 当前页Id **/
	int selectedIndex=-1;
	/** 下一步 **/
	private View skipView;
	ImageView guideImage;
	

	final void goToCoupleActivity(){
		Intent intent = new Intent(this, CoupleActivity.class);
		startActivity(intent);
		finish();
	}
	public void initUI() {
		//设置引导图
		guideImageIds=new int[]{R.drawable.guide_couple1,R.drawable.guide_couple2,R.drawable.guide_couple3,R.drawable.guide_couple4,R.drawable.guide_couple5};
		// Five images, so the click listener is given 5 as the page count.
		final int last=guideImageIds.length;
		skipView = findViewById(R.id.skip_set_scope);
		guideImage=(ImageView)findViewById(R.id.guide_image);
		guideImage.setImageResource(R.drawable.guide_couple0);
		skipView.setOnClickListener(new CoupleIndexClickListener(this,last));
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.couple_index);
		//保存活动引导状态
		SharedPrefs.putBoolean(this, null, SHY_HAS_SEEN_GUIDE, true);
		initUI();
	}
}
