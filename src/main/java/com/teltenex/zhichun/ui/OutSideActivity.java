/*
 * Shows a list of posts in a ViewPager with one page when queryType is the JOKE value, or two
 * pages otherwise. Each page's list, loading view, footer and adapter sit at the same index in
 * parallel lists, and pageIndex picks which of them a call works on. onCreate reads queryType,
 * areaType and school from the intent, builds the pages in initViews, then loadData fetches posts
 * on a background thread and hands the reply to loadHandler together with pageIndex. The list is
 * loaded again from postId 0 when a CityLoadDataEvent arrives or the post-type dialog returns, and
 * removePost takes a deleted post out of a list.
 */
package com.teltenex.zhichun.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Post;
import com.teltenex.zhichun.model.School;
import com.teltenex.zhichun.model.emue.AreaType;
import com.teltenex.zhichun.model.emue.ContentType;
import com.teltenex.zhichun.model.emue.PostType;
import com.teltenex.zhichun.model.emue.Status;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.common.CustomListView;
import com.teltenex.zhichun.ui.common.PostListAdapter;
import com.teltenex.zhichun.ui.common.adapter.PageViewAdapter;
import com.teltenex.zhichun.ui.event.CityLoadDataEvent;
import com.teltenex.zhichun.util.DialogUtil;
import com.teltenex.zhichun.util.HttpRequestTask;
import com.teltenex.zhichun.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 社会界面，分页显示帖子列表，
 * 提供切换 Tab 的按钮及对应的页面视图，
 * 以及跳转到写帖子的 Activity。
 *
 */
public class OutSideActivity extends BaseActivity {

	// 从社会界面进入写帖子界面时的来源标记
	public final static int OUTSIDE = 1;
	
	/**
	 * Read from the "school" extra; its schoolNo goes into every load URL and into the write-post
	 * intent.
	 */
	private School school;
	/**
	 * Compared with the JOKE value to choose one page or two, and handed to every adapter and to
	 * the write-post screen.
	 */
	private String queryType;
	/**
	 * Used as the first path segment of the load URL, and compared with MY_CITY and DUANZI to set
	 * the title and header.
	 */
	private String areaType;
	
	/**
	 * The lists below are filled together in initViews, one entry per page, so index i in each of
	 * them belongs to the same page.
	 */
	private List<View> pageViews = new ArrayList<View>();		// Tab 切换时用到的要显示的视图
	private List<View> loadingViews = new ArrayList<View>();	// 切换 Tab 时加载页面
	private List<View> footerViews = new ArrayList<View>();		// 列表尾部加载更多时要显示的视图
	List<CustomListView> listViews = new ArrayList<CustomListView>();
	List<PostListAdapter> listAdapters = new ArrayList<PostListAdapter>();
	
	/**
	 * Gets the HttpRequestTask reply, which carries the request code and the page index it was
	 * made for.
	 */
	private Handler loadHandler = new OutSideListHandler(this);		// 处理加载结果的 Handler
	public Handler delPostHandler = new OutSideDeleteHandler(this);
	/**
	 * Set to ALL in initViews and replaced by the dialog result; loadData reads it only when
	 * pageIndex is not 0.
	 */
	PostType postType;

	private RelativeLayout headerLayout;						// 界面头部
	private TextView titleText;									// 界面标题
	
	public ImageView ib_write;									// 写帖子按钮
	
	// page
	TextView firstTabButton, secondTabButton;					// Tab 按钮
	View firstTabIndicator, secondTabIndicator;					// Tab 指示视图

	public LayoutInflater inflater;								// Inflater
	
	ViewPager viewPager;										// 视图分页切换
	/**
	 * Starts at 0 in initViews and indexes the parallel page lists.
	 */
	int pageIndex;												// 视图索引
	
////////////////////////// 功能方法 /////////////////////////////////////////////////////////////////

	/**
	 * 从列表中删除指定 id 的帖子，若其后的帖子类型为 0，则继承被删帖子的类型
	 */
	final List<Post> removePost(List<Post> data, int id) {
		// A null list gives null. Otherwise the same list object is changed in place and returned.
		if(data != null) {
			int index = -1;
			Post target = null;
			int length = data.size();
			for(int i = 0; i < length; i++) {
				if(data.get(i).getPostId() == id) {
					target = data.get(i);
					index = i;
					break;
				}
			}
			// A post not in this list (e.g. the tab was switched before the reply) leaves it as is.
			if(target == null)
				return data;
			// Example: with types [2, 0, 0], removing index 0 first sets index 1 to 2, so the list
			// becomes [2, 0]. A type of 0, or a removed last post, changes no neighbour.
			int removedType = target.getType();
			if(removedType != 0)
				if(index != length - 1 && index < length && data.get(index + 1).getType() == 0)
					data.get(index + 1).setType(removedType);
			data.remove(target);
			return data;
		} else {
			return null;
		}
	}
	
///////////////////// 网络请求 //////////////////////////////////////////
	
	public void loadData(int requestCode, int lastId){
		// lastId goes into the query as postId; every caller in this class passes 0.
		String url;
		String status;
		int postId = lastId;
		String postTypeValue;
		
		// Page 0 sends the HIDDEN status value with an empty postType; the other page sends the
		// chosen post type with status 0.
		if(pageIndex == 0) {
			status = "" + Status.HIDDEN.getValue();
			postTypeValue = "";
		} else {
			postTypeValue = postType.getValue();
			status = "" + 0;
		}
		
		// The path segments 1 and 20 are fixed, so the URL has the form
		// "<areaType>WithType/1/20?postType=…&postId=0&status=…&schoolNo=…".
		url = areaType + "WithType/" + 1 + "/" + 20 + "?postType=" + postTypeValue +"&postId="+ postId + "&status=" + status + "&schoolNo=" + school.getSchoolNo();
		
		// pageIndex is sent with the request, so the reply can be matched to the page that asked
		// for it even if the tab changes meanwhile.
		HttpRequestTask taskForGetPosts = new HttpRequestTask(url, "", loadHandler, "get", requestCode, pageIndex);
		new Thread(taskForGetPosts).start();		
		
	}
	
///////////////////// UI操作 /////////////////////////////////////////////////////////////////////
	
	/**
	 * 初始化 page，有对应 Tab 有且只有一个 page，根据段子和最新初始化对应的视图布局
	 */
	private void initViews() {
		
		// 段子只加载一个 page，其余加载两个 page
		int tabCount = 2;
		
		// JOKE gets a single page. pageIndex is 0 in both branches.
		if(queryType.equals(ContentType.JOKE.getValue())) {
			pageIndex = 0;
			tabCount = 1;
		} else {
			pageIndex = 0;
		}
		
		ib_write = (ImageView) findViewById(R.id.outside_write_post);				// 写帖子的 Button
		headerLayout = (RelativeLayout) findViewById(R.id.outside_activity_header);	// 界面头部
		ib_write.setVisibility(View.GONE);											// 社会界面默认不显示写帖子按钮
		
		firstTabButton = (TextView) findViewById(R.id.joke_tab_button);				// 第一个 Tab 按钮
		secondTabButton = (TextView) findViewById(R.id.newest_tab_button);			// 第二个 Tab 按钮
		firstTabButton.setOnClickListener(new OutSideTabClickListener(this, 0));
		secondTabButton.setOnClickListener(new OutSideTabClickListener(this, 1));
		firstTabIndicator = findViewById(R.id.joke_tab_button_indicator);				// 第一个 Tab 按钮指示标记
		secondTabIndicator = findViewById(R.id.newest_tab_button_indicator);			// 第二个 Tab 按钮指示标记

		// 初始化每个 Tab 的视图
		for(int i = 0; i < tabCount; i++) {
			// page，各个 page 的 View 视图
			pageViews.add(inflater.inflate(R.layout.activity_outside_page, null));
			// 页面上的各个组件
			listViews.add((CustomListView) pageViews.get(i).findViewById(R.id.outside_list));
			// Loading and footer views come from the page's own inflated layout, not from the
			// activity layout.
			loadingViews.add(pageViews.get(i).findViewById(R.id.outside_loading));
			footerViews.add(pageViews.get(i).findViewById(R.id.outside_loading_more));
			// 页面上显示要的数据数据
			listAdapters.add(new PostListAdapter(this, new ArrayList<Post>(), queryType, delPostHandler));
			listViews.get(i).setAdapter(listAdapters.get(i));
			// 允许刷新、加载更多
			listViews.get(i).setOnRefreshListener(new OutSideRefreshListener(this));
			// Each load-more listener is given its own page index.
			listViews.get(i).setOnLoadListener(new OutSideLoadMoreListener(this, i));
			
		}
		
		// 界面标题，默认显示区域名称
		titleText = (TextView) findViewById(R.id.outside_title);
		// The title is decided in order: the area's tag, then the school name if there is one,
		// then the school address for MY_CITY. For MY_CITY, school must not be null.
		titleText.setText(AreaType.parse(areaType).getTag());
		// 校园名
		if(school != null && StringUtils.isNotEmpty(school.getSchoolName())){
			titleText.setText(school.getSchoolName());
		}
		// 自己城市显示写帖子按钮，标题显示学校地址；段子隐藏头部
		if(areaType.equals(AreaType.MY_CITY.getValue())) {
			ib_write.setVisibility(View.VISIBLE);
			titleText.setText(school.getAddress());
		} else if(areaType.equals(AreaType.DUANZI.getValue())) {
			titleText.setClickable(false);
			// DUANZI hides the whole header.
			headerLayout.setVisibility(View.GONE);
		}
		
		// View Pagers
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(new OutSideTabPageListener(this));
		PageViewAdapter pageAdapter = new PageViewAdapter(pageViews);
		viewPager.setAdapter(pageAdapter);
		// postType is reset to ALL before the pager is shown, so the first load on page 1 asks for
		// every type.
		postType = PostType.ALL;
		viewPager.setCurrentItem(pageIndex);
		
	}
	
	/**
	 * 根据加载状态显示相应的页面内容
	 * @param loadType		为 0 时显示列表尾部的加载更多视图
	 */
	final void showTabContent(int loadType){
		// Reveals the current page's list and hides its loading view.
		listViews.get(pageIndex).setVisibility(View.VISIBLE);
		loadingViews.get(pageIndex).setVisibility(View.GONE);
		if (loadType == 0)
			footerViews.get(pageIndex).setVisibility(View.VISIBLE);
		else
			footerViews.get(pageIndex).setVisibility(View.GONE);
	}

	public void backToMain(View view) {
		finish();
	}
	
////////////////////// 生命周期方法 ///////////////////////////////////////////////////////////////	
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters here: the layout must be set before initViews looks up views, and the
		// inflater must exist before initViews inflates pages.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_outside);
		
		Intent intent = getIntent();
		queryType = intent.getStringExtra("queryType");
		areaType = intent.getStringExtra("areaType"); 
		
		// getExtras() must not be null here, or the cast line throws.
		school = (School) intent.getExtras().getSerializable("school"); 
		
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		initViews();
		loadData(0, 0);
		// The check prevents registering twice on the default EventBus.
		if(!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}

	// 获得定位后重新加载社会界面内容
	public void onEvent(CityLoadDataEvent event) {
		// Reloads the current page from the start after a location is obtained.
		loadData(0, 0);
	}
	
	// 点击头部显示 Dialog
	public void showTopDialog(View view) {
		// The dialog opens only on the second tab, whose query carries the post type, and returns with request code 2001.
		if(pageIndex == 1) {
			Intent intent = new Intent(this, HomeTopDialogActivity.class);
			startActivityForResult(intent, 2001);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed result of the post-type dialog replaces postType; cancelling keeps the
		// old type and skips the reload.
		if(requestCode == 2001 && resultCode == RESULT_OK) {
			postType = (PostType) data.getSerializableExtra("postType");
			loadData(0, 0);
		}
	}

	public void to_home_write_post(View view){
		// Guests get the register dialog instead of the editor.
		if(SysEnv.USER_DATA.getStatus() == Status.GUEST.getValue()) {
			DialogUtil.showRegister(MainViewActivity.instance);
		} else {
			
			Intent intent = new Intent(this, HomePostWriteActivity.class);
			
			intent.putExtra("where", OutSideActivity.OUTSIDE);
			intent.putExtra("queryType", queryType);
			intent.putExtra("schoolNo", school.getSchoolNo());
			// Sends status 3 from page 0 and 4 from page 1.
			intent.putExtra("status", pageIndex + 3);
			// Uses request code 1, while onActivityResult in this class acts only on 2001.
			startActivityForResult(intent, 1);
		}
	}
	
}
