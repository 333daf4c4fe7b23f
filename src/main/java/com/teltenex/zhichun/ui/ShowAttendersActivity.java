package com.teltenex.zhichun.ui;

import com.teltenex.zhichun.util.NetworkClient;
import android.os.Bundle;
import android.view.View;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.AttendWish;
import com.teltenex.zhichun.ui.common.ChooseAttenderAdapter;
import com.teltenex.zhichun.ui.common.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of attend wishes through ChooseAttenderAdapter. The list is built in code by
 * loadWishes and is not fetched.
 */
public class ShowAttendersActivity extends BaseActivity {

	private CustomListView listView;
	private ChooseAttenderAdapter adapter;

	private List<AttendWish> wishes;
	
	private String keyword = "";

	private void setupList() {
		listView = (CustomListView) findViewById(R.id.wish_list_view);
		adapter = new ChooseAttenderAdapter(this, wishes);
		listView.setAdapter(adapter);

		// The list is fixed, so loading more and pull-to-refresh are turned off.
		listView.setCanLoadMore(false);
		listView.setCanRefresh(false);
	}

	/**
	 * Builds eight entries with the same account id, the same wish id 1000 and the same image.
	 * Only the first description differs.
	 */
	public void loadWishes() {
		// 填充示例数据
		wishes = new ArrayList<AttendWish>();

		AttendWish attendWish;
		
		attendWish = new AttendWish();
		attendWish.setAccountId("13000000000");
		attendWish.setAttendWishId(1000);
		attendWish.setAttendWishImg(NetworkClient.photoUrl() + "1422431584872.png");
		attendWish.setPersonalDescription("江蛤蛤");
		wishes.add(attendWish);

		attendWish = new AttendWish();
		attendWish.setAccountId("13000000000");
		attendWish.setAttendWishId(1000);
		attendWish.setAttendWishImg(NetworkClient.photoUrl() + "1422431584872.png");
		attendWish.setPersonalDescription("祖英快来/n--江蛤蛤");
		wishes.add(attendWish);
		
		attendWish = new AttendWish();
		attendWish.setAccountId("13000000000");
		attendWish.setAttendWishId(1000);
		attendWish.setAttendWishImg(NetworkClient.photoUrl() + "1422431584872.png");
		attendWish.setPersonalDescription("祖英快来/n--江蛤蛤");
		wishes.add(attendWish);
		
		attendWish = new AttendWish();
		attendWish.setAccountId("13000000000");
		attendWish.setAttendWishId(1000);
		attendWish.setAttendWishImg(NetworkClient.photoUrl() + "1422431584872.png");
		attendWish.setPersonalDescription("祖英快来/n--江蛤蛤");
		wishes.add(attendWish);
		
		attendWish = new AttendWish();
		attendWish.setAccountId("13000000000");
		attendWish.setAttendWishId(1000);
		attendWish.setAttendWishImg(NetworkClient.photoUrl() + "1422431584872.png");
		attendWish.setPersonalDescription("祖英快来/n--江蛤蛤");
		wishes.add(attendWish);
		
		attendWish = new AttendWish();
		attendWish.setAccountId("13000000000");
		attendWish.setAttendWishId(1000);
		attendWish.setAttendWishImg(NetworkClient.photoUrl() + "1422431584872.png");
		attendWish.setPersonalDescription("祖英快来/n--江蛤蛤");
		wishes.add(attendWish);
		
		attendWish = new AttendWish();
		attendWish.setAccountId("13000000000");
		attendWish.setAttendWishId(1000);
		attendWish.setAttendWishImg(NetworkClient.photoUrl() + "1422431584872.png");
		attendWish.setPersonalDescription("祖英快来/n--江蛤蛤");
		wishes.add(attendWish);
		
		attendWish = new AttendWish();
		attendWish.setAccountId("13000000000");
		attendWish.setAttendWishId(1000);
		attendWish.setAttendWishImg(NetworkClient.photoUrl() + "1422431584872.png");
		attendWish.setPersonalDescription("祖英快来/n--江蛤蛤");
		wishes.add(attendWish);
	}

	public void backToHome(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_attenders);
		// loadWishes must run before setupList, or the adapter would be given a null list.
		loadWishes();
		setupList();
	}
}
