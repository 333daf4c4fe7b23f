/*
 * Lists posts by the current user or by another user, one page of ten at a time, in a list that
 * can load more but not refresh. onCreate shows a loading dialog, builds the adapter in my-post
 * mode with the delete handler, builds the URL, binds the list, and starts MyPostLoadTask. The
 * intent must carry myPostType: "myPost" selects the own-post path and title, and any other value
 * selects the other-user path with the userId extra.
 */
package com.teltenex.zhichun.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Post;
import com.teltenex.zhichun.ui.common.CustomListView;
import com.teltenex.zhichun.ui.common.LoadingDialogUtil;
import com.teltenex.zhichun.ui.common.PostListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPostActivity extends BaseActivity {

	CustomListView listView;

	Dialog loadingDialog;
	PostListAdapter adapter;
	List<Post> posts;
	String url, schoolName;
	private  TextView titleView;
	private final String pageSize = "10";
	int pageIndex = 1;
	
	public void getURL() {
		if (this.getIntent().getStringExtra("myPostType")
				.equals("myPost")) {
			// Example with pageIndex 1: "/post/queryMyPost/1/10"; in the other branch,
			// "/post/queryOtherUserPost/1/10?otherAccountId=" followed by the userId extra.
			url = "/post/queryMyPost/" + String.valueOf(pageIndex) + "/"
					+ pageSize;
		} else {
			url = "/post/queryOtherUserPost/" + String.valueOf(pageIndex) + "/"
					+ pageSize + "?otherAccountId="
					+ this.getIntent().getStringExtra("userId");
		}
	}

	public void backToHome(View view) {
		pageIndex = 1;
		finish();
	}
	
	@Override
	public void onBackPressed() {
		finish();
		pageIndex = 1;
	}

	public void initUI() {
		listView = (CustomListView)findViewById(R.id.MyPostList);
		// The adapter must already exist; onCreate builds it before calling this method.
		listView.setAdapter(adapter);
		listView.setCanLoadMore(true);
		listView.setCanRefresh(false);
		titleView = (TextView)findViewById(R.id.title_view);	
		if(this.getIntent().getStringExtra("myPostType")
				.equals("myPost")){
			// Only the own-post case sets a title here; a list of another user's posts keeps the
			// layout's title.
			titleView.setText("我的帖子");
		}
		//设置加载更多接口
		listView.setOnLoadListener(new MyPostLoadMoreListener(MyPostActivity.this));
	}

	public void loadData() {
		(new MyPostLoadTask(MyPostActivity.this)).execute();
	}

	/**
	 * Initialized with the instance, before onCreate passes it to the adapter.
	 */
	public Handler delPostHandler = new DeletePostHandler(MyPostActivity.this);
	

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_my_post);
		loadingDialog = LoadingDialogUtil.createLoadingDialog(
				MyPostActivity.this, MyPostActivity.this.getResources()
						.getString(R.string.loading_csv_data));
		loadingDialog.show();
		schoolName = this.getIntent().getStringExtra("schoolName");
		adapter = new PostListAdapter(MyPostActivity.this, new ArrayList<Post>(), "mypost", delPostHandler);
		adapter.enableMypostMode();
		// The URL is built from pageIndex 1 before the first load starts.
		getURL();
		initUI();
		loadData();
	}

}
