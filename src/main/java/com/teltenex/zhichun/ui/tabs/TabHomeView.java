/*
 * Shows the home tab's two swipeable post pages and a publish button. onFinishInflate registers on
 * the EventBus, finds the views and binds the tab listeners. setActivity then builds both pages
 * and loads the first one, so it must come after inflation. setAccount must be called before any
 * publish tap, because openPostWrite reads account. Each page keeps its list, loading view, empty
 * view and adapter at the same index in parallel lists. Loads run on a worker thread and report
 * back through handler, while deletions come in through mDelHandler and use removePost.
 */
package com.teltenex.zhichun.ui.tabs;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Account;
import com.teltenex.zhichun.model.Post;
import com.teltenex.zhichun.model.emue.PostType;
import com.teltenex.zhichun.model.emue.Status;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.HomePostWriteActivity;
import com.teltenex.zhichun.ui.MainViewActivity;
import com.teltenex.zhichun.ui.common.CustomListView;
import com.teltenex.zhichun.ui.common.PostListAdapter;
import com.teltenex.zhichun.ui.common.adapter.PageViewAdapter;
import com.teltenex.zhichun.ui.event.TabHomeLoadDataEvent;
import com.teltenex.zhichun.util.DialogUtil;
import com.teltenex.zhichun.util.HttpRequestTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TabHomeView extends LinearLayout implements View.OnClickListener{
	/* Variables */
	public static final int TabHome = 0;
	/**
	 * Used in the query only when the current page is not the home tab. initTabs sets it to ALL.
	 */
	private PostType postType;
	/**
	 * Index of the page in view. It picks which page's views showTab changes, which query loadData
	 * sends, and the status value passed when writing a post.
	 */
	int currentTab;
	
	private Account account;
	
	MainViewActivity activity;
	private LayoutInflater inflater;
	
	//View Pager
	ViewPager viewPager;
	private PageViewAdapter pagerAdapter;
	
	/* Pager Item */
	private List<View> pageViews = new ArrayList<View>();
	/**
	 * Like pageViews, listViews and adapters, this holds one entry per page at index 0 or 1, all
	 * filled together by initTabs.
	 */
	private List<View> loadingViews = new ArrayList<View>();
	private List<View> emptyViews = new ArrayList<View>();
	List<CustomListView> listViews = new ArrayList<CustomListView>();
	List<PostListAdapter> adapters = new ArrayList<PostListAdapter>();
	
	/* Views */
	private ImageView publishButton;
	private TextView schoolNameView;
	private LinearLayout firstTab;
	TextView latestTab;
	View indicatorLeft;
	private LinearLayout secondTab;
	TextView hotTab;
	View indicatorRight;

	/**
	 * Receives the results of loadData's requests, tagged with the load mode and page index.
	 */
	private Handler handler = new TabHomeHandler(this);
	
	// 删除消息句柄
	public Handler mDelHandler = new PostDeleteHandler(this);
	
	/* Constructors */
	public TabHomeView(Context context) {
		super(context);
	}

	public TabHomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TabHomeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Removes, in place, the first post whose id matches postId and returns the same list. Returns
	 * null when posts is null. If the removed post has a nonzero type and the post after it has
	 * type 0, that next post inherits the type. For example, types [2,0,0] with the first post
	 * deleted become [2,0].
	 */
	final List<Post> removePost(List<Post> posts, int postId) {
		List<Post> newPosts = null;
		if (posts != null) {
			Post deletePost = null;
			int deleteIndex = -1;
			int listSize = posts.size();
			for (int i = 0; i < listSize; i ++) {
				if (posts.get(i).getPostId() == postId) {
					deleteIndex = i;
					deletePost = posts.get(i);
					break;
				}
			}
			// A post not in this list (e.g. the page was switched before the reply) leaves it as is.
			if (deletePost == null)
				return posts;
			int deletePostPriority = deletePost.getType();
			if (deletePostPriority != 0) {
				// Only a post that has a successor can pass its type on; the last item is skipped.
				if (deleteIndex != listSize - 1 && deleteIndex < listSize) {
					if (posts.get(deleteIndex + 1).getType() == 0) 
						posts.get(deleteIndex + 1).setType(deletePostPriority);
				}
			}
			posts.remove(deletePost);
			newPosts = posts;
		}
		return newPosts;
	}
	
	/**
	 * Each tab header switches to its fixed page index (0 or 1) through its own click listener.
	 */
	private void bindListeners() {
		publishButton.setOnClickListener(this);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		firstTab.setOnClickListener(new TabSwitchClickListener(this, 0));
		secondTab.setOnClickListener(new TabSwitchClickListener(this, 1));
	}

	/**
	 * postCount decides only whether the empty view is shown (no posts) or hidden. All three views
	 * changed here are those of currentTab.
	 */
	final void showTab(int postCount) {
		listViews.get(currentTab).setVisibility(View.VISIBLE);
		loadingViews.get(currentTab).setVisibility(View.GONE);
		if (postCount != 0)
			emptyViews.get(currentTab).setVisibility(View.GONE);
		else 
			emptyViews.get(currentTab).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Needs activity for the inflater and adapters, so it runs from setActivity. It builds two
	 * pages from the same layout, each with its own empty adapter, a refresh listener and a
	 * load-more listener that knows its page index. It then shows page 0 and starts that page's
	 * first load.
	 */
	private void initTabs() {
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		CustomListView listView;
		for (int i = 0; i < 2; i++) {
			pageViews.add(inflater.inflate(R.layout.fragment_post_list, null));
			listViews.add((CustomListView)pageViews.get(i).findViewById(R.id.list_view));
			loadingViews.add(pageViews.get(i).findViewById(R.id.loadingLayout));
			emptyViews.add(pageViews.get(i).findViewById(R.id.emptyLayout));
			adapters.add(new PostListAdapter(activity, new ArrayList<Post>(), "post", mDelHandler));
			
			listView = listViews.get(i);
			listView.setAdapter(adapters.get(i));
			listView.setOnRefreshListener(new TabHomeRefreshListener(this));
			listView.setOnLoadListener(new TabHomeLoadMoreListener(this, i));
		}

		pagerAdapter = new PageViewAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		
		// currentTab must be set before loadData, because loadData reads it to choose the query.
		postType = PostType.ALL;
		currentTab = TabHome;
		// Load mode 0 (TabHome) with lastPostId 0 asks for the newest posts.
		loadData(TabHome, 0);
	}

	private void findViews() {
		viewPager = (ViewPager)findViewById(R.id.viewViewPaget);
		
		schoolNameView = (TextView)findViewById(R.id.schoolNameView);
		
		latestTab = (TextView)findViewById(R.id.latestTab);
		hotTab = (TextView)findViewById(R.id.hotTab);
		
		indicatorLeft = (View)findViewById(R.id.indicatorLeft);
		indicatorRight = (View)findViewById(R.id.indicatorRight);
		
		secondTab = (LinearLayout)findViewById(R.id.indicatorSecont);
		firstTab = (LinearLayout)findViewById(R.id.indicatorFirst);
		
		publishButton = (ImageView)findViewById(R.id.publishButton);
	}

	/*
	 *  跳到 新建 帖子 界面
	 */
	private void openPostWrite() {
		// A guest gets the register dialog instead of the write screen.
		if (SysEnv.USER_DATA.getStatus() == Status.GUEST.getValue()) {
			DialogUtil.showRegister(activity);
		} else {
			Intent intent = new Intent(activity, HomePostWriteActivity.class);
			// Fails if setAccount has not supplied an account yet.
			intent.putExtra("schoolNo", account.getSchool().getSchoolNo());
			intent.putExtra("queryType", "post");
			// The status is the page index plus 3, giving 3 from the first page and 4 from the
			// second.
			intent.putExtra("status", currentTab + 3);
			intent.putExtra("where", TabHome);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * The query branches on currentTab, not loadMode. The home tab sends an empty postType with the
	 * HIDDEN status value; the other tab sends postType's value with status 0. The request runs on
	 * a new thread, and the result comes back through handler tagged with loadMode and currentTab.
	 */
	public void loadData(int loadMode, int lastPostId) {
		String queryType = "";
		int status = 0;
		if (currentTab == TabHome) {
			status = Status.HIDDEN.getValue();
		} else {
			queryType = postType.getValue();
		}
		
		// Page 1 and size 20 are fixed in the path, and lastPostId is the paging cursor. For
		// example, a fresh load on the home tab sends postType empty, postId=0 and the HIDDEN
		// status value.
		HttpRequestTask task = new HttpRequestTask("/post/queryWithType/1/20"
				+ "?postType=" + queryType
				+ "&postId=" + lastPostId
				+ "&status=" + status,
				"", 
				handler, 
				"get", 
				loadMode, currentTab);
		// The request runs on a new plain thread each time, so the views must only be updated once
		// handler delivers the result.
		new Thread(task).start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.publishButton:
			openPostWrite();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Any TabHomeLoadDataEvent reloads with mode TabHome and lastPostId 0. This applies to
	 * whichever page is current, since loadData reads currentTab.
	 */
	public void onEvent(TabHomeLoadDataEvent event) {
		loadData(TabHome, 0);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The check skips registration when already registered, because EventBus rejects
		// registering the same subscriber twice.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		findViews();
		bindListeners();
	}
	
	public void setAccount(Account account) {
		this.account = account;
		// Needs findViews to have run, which onFinishInflate does, and a non-null account with a
		// school.
		schoolNameView.setText(this.account.getSchool().getShortName());
	}
	
	public void setActivity(MainViewActivity activity) {
		this.activity = activity;
		initTabs();
	}
	
}
