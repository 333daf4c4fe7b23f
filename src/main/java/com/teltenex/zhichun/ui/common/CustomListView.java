/*
 * Adds pull-to-refresh and load-more to a ListView by watching raw touches and scroll state. A
 * downward pull from the top longer than a fifth of the view's height calls refresh, which holds
 * refreshState at 2 until onRefreshComplete. Reaching the last row while idle calls onLoadMore,
 * with loadMoreState at 1 until onLoadMoreComplete or onNoMoreData. Load more never starts while a
 * refresh runs, and callers must report completion before the next one can start.
 */
package com.teltenex.zhichun.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltenex.zhichun.R;

/**
 * A list with a pull-to-refresh header and a load-more footer. Pulling the header down past its
 * height at the top of the list refreshes; the footer, or reaching the end with auto load on,
 * loads more.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	boolean loadMoreEnabled = true;
	/**
	 * Off until setOnRefreshListener turns it on, so a list without a listener ignores pulls.
	 */
	boolean refreshEnabled;
	/** 1 while loading more. */
	int loadMoreState;
	/** 2 while refreshing. */
	int refreshState;
	private boolean autoLoadMore = true;
	private OnRefreshListener refreshListener;
	private ActionListener loadListener;
	private View header;
	private TextView headerTips;
	private ProgressBar headerProgress;
	private View footer;
	private TextView footerText;
	private ProgressBar footerProgress;
	/**
	 * -1 means no pull is being tracked. Otherwise it is the y where a touch went down with the
	 * list already at its top.
	 */
	private float downY = -1;

	public CustomListView(Context context) {
		this(context, null);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.head, this, false).findViewById(R.id.head_contentLayout);
		headerTips = (TextView) header.findViewById(R.id.head_tipsTextView);
		headerProgress = (ProgressBar) header.findViewById(R.id.head_progressBar);
		footer = inflater.inflate(R.layout.listfooter_more, this, false).findViewById(R.id.footer_content);
		footerText = (TextView) footer.findViewById(R.id.load_more);
		footerProgress = (ProgressBar) footer.findViewById(R.id.pull_to_refresh_progress);
		footer.setOnClickListener(new LoadMoreClickListener(this));
		((View) footer.getParent()).setOnClickListener(new LoadMoreClickListener(this));
		header.setVisibility(View.GONE);
		// A list lays out a gone header or footer at full height, so their contents are hidden
		// inside a parent that stays.
		addHeaderView((View) header.getParent(), null, false);
		addFooterView((View) footer.getParent(), null, false);
		setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
		refreshEnabled = true;
	}

	public void setOnLoadListener(ActionListener listener) {
		loadListener = listener;
	}

	public void setCanRefresh(boolean canRefresh) {
		refreshEnabled = canRefresh;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		loadMoreEnabled = canLoadMore;
		footer.setVisibility(canLoadMore ? View.VISIBLE : View.GONE);
	}

	public void setAutoLoadMore(boolean auto) {
		autoLoadMore = auto;
	}

	/**
	 * Does not touch loadMoreState; the scroll path sets it to 1 before calling.
	 */
	void onLoadMore() {
		footerText.setText(R.string.p2refresh_doing_end_refresh);
		footerProgress.setVisibility(View.VISIBLE);
		if (loadListener != null) {
			loadListener.perform();
		}
	}

	public void onLoadMoreComplete() {
		loadMoreState = 0;
		footerText.setText(R.string.p2refresh_end_click_load_more);
		footerProgress.setVisibility(View.GONE);
	}

	/**
	 * Differs from onLoadMoreComplete only in the footer text, and loadMoreEnabled is left as it
	 * was.
	 */
	public void onNoMoreData() {
		loadMoreState = 0;
		footerText.setText(R.string.p2refresh_end_load_more);
		footerProgress.setVisibility(View.GONE);
	}

	public void onRefreshComplete() {
		refreshState = 0;
		header.setVisibility(View.GONE);
	}

	private void refresh() {
		refreshState = 2;
		header.setVisibility(View.VISIBLE);
		headerTips.setText(R.string.p2refresh_doing_head_refresh);
		headerProgress.setVisibility(View.VISIBLE);
		if (refreshListener != null) {
			refreshListener.perform();
		}
	}

	/** Watched before the rows, which take a touch that starts on them. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (refreshEnabled && refreshState != 2) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Tracking starts only when the list cannot scroll further up, so a drag in the
				// middle of the list never refreshes.
				downY = canScrollVertically(-1) ? -1 : event.getY();
				break;
			case MotionEvent.ACTION_UP:
				// Example: on a 1003 px tall list the limit is 1003 / 5 = 200 by integer division,
				// so a release 250 px below the down point refreshes and one 150 px below does
				// not.
				if (downY >= 0 && event.getY() - downY > getHeight() / 5) {
					refresh();
				}
				downY = -1;
				break;
			}
		}
		// Always passed on, so rows and scrolling still get every touch, whether a refresh starts
		// or not.
		return super.dispatchTouchEvent(event);
	}

	public void onScroll(AbsListView view, int first, int visible, int total) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer rows. With 10 items it is 12, so this fires when
		// position 11, the footer row, is on screen.
		if (scrollState == SCROLL_STATE_IDLE && autoLoadMore && loadMoreEnabled && loadMoreState != 1
				&& refreshState != 2 && getLastVisiblePosition() == getCount() - 1) {
			// Set before onLoadMore so later idle events skip loading until onLoadMoreComplete or
			// onNoMoreData resets it.
			loadMoreState = 1;
			onLoadMore();
		}
	}
}
