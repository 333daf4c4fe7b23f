/*
 * Shows the wish wall: a list of GirlWish entries filled by a WishWallLoadTask that onCreate
 * starts. Pull-to-refresh is off, and more items load through a WishWallLoadMoreListener.
 * startWish opens WishWallPreSignInActivity, and the static instance field points at the latest
 * screen created.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.GirlWish;
import com.teltenex.zhichun.ui.common.CustomListView;
import com.teltenex.zhichun.ui.common.WishWallListAdapter;
import com.teltenex.zhichun.util.ConstantUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 许愿墙
 */
public class WishWallActivity extends BaseActivity {
	
	private SharedPreferences signInPrefs;
	private List<GirlWish> wishes;
	WishWallListAdapter wishAdapter;
	CustomListView wishListView;
	/**
	 * queryUrl and pageIndex are package-visible, so other classes in this package can read them;
	 * pageIndex starts at 1.
	 */
	String queryUrl = "/girlwish/query";
	int pageIndex = 1;
	public static WishWallActivity instance;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishing);
        instance = this;
        // initUI runs first so the list view, adapter and wish list exist before loading starts.
        initUI();		
        loadWishes();
		signInPrefs = ConstantUtil.getSharedPref(this, "wish_sign_in");
    }
	
	@Override
    protected void onResume() {
        super.onResume();
        signInPrefs = ConstantUtil.getSharedPref(this, "wish_sign_in");
    }
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	public void initUI(){
		
		wishListView = (CustomListView)findViewById(R.id.wish_list); 		
		wishes = new ArrayList<GirlWish>();			
		wishAdapter = new WishWallListAdapter(this, wishes);
		wishListView.setAdapter(wishAdapter);
		wishListView.setCanRefresh(false);
		wishListView.setOnLoadListener(new WishWallLoadMoreListener(this));
	}
	
	
	final void loadWishes(){
		WishWallLoadTask loadTask = new WishWallLoadTask(this);
    	loadTask.execute();
	}

	
	public void backToMain(View view){
		finish();
	}
	
	public void startWish(View view){
		Intent intent = new Intent(this, WishWallPreSignInActivity.class);
        startActivity(intent);
	}

}
