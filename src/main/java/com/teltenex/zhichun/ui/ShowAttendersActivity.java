/*
 * Lists the AttendWish entries passed in through the intent in a CustomListView, with load-more
 * and pull-to-refresh turned off.
 */
package com.teltenex.zhichun.ui;

import android.os.Bundle;
import android.view.View;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.AttendWish;
import com.teltenex.zhichun.ui.common.ChooseAttenderAdapter;
import com.teltenex.zhichun.ui.common.CustomListView;

import java.util.List;

/**
 * Shows a wish's sign-ups through ChooseAttenderAdapter, as the wall loaded them.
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

		// Both are turned off because the list is fixed to what the intent carried and there is
		// nothing to page or reload.
		listView.setCanLoadMore(false);
		listView.setCanRefresh(false);
	}

	/**
	 * Takes the wish's sign-ups that the wall passed in the "attendWishList" extra.
	 */
	public void loadWishes() {
		// An unchecked cast; if the extra is missing, wishes stays null and is passed to the
		// adapter as is.
		wishes = (List<AttendWish>) getIntent().getSerializableExtra("attendWishList");
	}

	public void backToHome(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_attenders);
		// Must run before setupList, because the adapter is built from wishes.
		loadWishes();
		setupList();
	}
}
