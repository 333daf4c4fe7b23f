/*
 * Custom layout for the messages tab: a two-page ViewPager whose page 0 lists comment notices and
 * whose page 1 lists private-letter sessions read from MessageDao. Comments are fetched by an
 * HttpRequestTask on a new thread that is given this view's CommentsMessageHandler, and that
 * handler fills noticeAdapter and clears the notice badge. Setup needs a fixed order:
 * onFinishInflate binds the children and registers with EventBus, then setActivity builds the
 * pages. setNewTagView must supply the outer badge before changeNewTagStatus runs.
 */
package com.teltenex.zhichun.ui.tabs;

import android.content.Context;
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
import com.teltenex.zhichun.model.PrivateLetter;
import com.teltenex.zhichun.ui.MainViewActivity;
import com.teltenex.zhichun.ui.common.CustomListView;
import com.teltenex.zhichun.ui.common.MessageListAdapter;
import com.teltenex.zhichun.ui.common.NoticeListAdapter;
import com.teltenex.zhichun.ui.common.adapter.PageViewAdapter;
import com.teltenex.zhichun.ui.event.PrivateLetterListAccountEvent;
import com.teltenex.zhichun.util.HttpRequestTask;
import com.teltenex.zhichun.util.MessageDao;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TabMsgView extends LinearLayout {
    /**
     * Page indexes: 0 is the notice page and 1 the private-letter page. listViews and pageViews
     * use the same order.
     */
    public final static int NEW_NOTICE_TAG = 0;
    public final static int NEW_MSG_TAG = 1;
    TextView noticeTitleView;
    TextView privateTitleView;
    ViewPager viewPager;
    View noticeIndicator;
    View privateIndicator;
    private ImageView noticeNewIcon;
    private ImageView privateNewIcon;
    private LinearLayout noticeTab;
    private LinearLayout privateTab;
    /**
     * Set through setCurIndex; while it equals 2, changeNewTagStatus leaves the outer badge alone.
     */
    private int curIndex;
    private LayoutInflater inflater;
    private PageViewAdapter pagerAdapter;
    private List<View> pageViews = new ArrayList<>();
    private Account account;
    NoticeListAdapter noticeAdapter;
    private MessageListAdapter messageAdapter;
    List<CustomListView> listViews = new ArrayList<>();
    /**
     * Relative path given to every HttpRequestTask this view starts.
     */
    private final String commentsPath = "/repost/message/comments/";
    MainViewActivity activity;
    Handler handler;
    /**
     * Set to 0 by initPages and visible to other classes in the package. setPrivateIconVisible
     * reads it to decide whether the private page is on screen.
     */
    int currentPage;
    private ImageView newTagIcon;


    public TabMsgView(Context context) {
        super(context);
        // Handler() binds to the Looper of the thread that builds the view, so fetch results are
        // handled on that thread.
        this.handler = new CommentsMessageHandler(this);
    }

    public TabMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new CommentsMessageHandler(this);
    }

    public TabMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.handler = new CommentsMessageHandler(this);
    }

    private void bindViews() {
        this.noticeTab = (LinearLayout) findViewById(R.id.noticeTab);
        this.privateTab = (LinearLayout) findViewById(R.id.privateTab);
        this.noticeTitleView = (TextView) findViewById(R.id.noticeTitle);
        this.noticeNewIcon = (ImageView) findViewById(R.id.tagNotice);
        this.noticeIndicator = (View) findViewById(R.id.noticeTabInd);
        this.privateTitleView = (TextView) findViewById(R.id.privateTitle);
        this.privateNewIcon = (ImageView) findViewById(R.id.tagPrivate);
        this.privateIndicator = (View) findViewById(R.id.privateTabInd);
        this.viewPager = (ViewPager) findViewById(R.id.vpPager);
    }

    /**
     * Showing is skipped while the private page is current, so the page already on screen gets no
     * badge. Hiding always happens.
     */
    private void setPrivateIconVisible(boolean isVisible) {
        if (isVisible) {
            if (this.currentPage != NEW_MSG_TAG) {
                this.privateNewIcon.setVisibility(VISIBLE);
            }
        } else {
            this.privateNewIcon.setVisibility(GONE);
        }
    }

    private void bindListeners() {
        this.noticeTab.setOnClickListener(new TabClickListener(this, NEW_NOTICE_TAG));
        this.privateTab.setOnClickListener(new TabClickListener(this, NEW_MSG_TAG));
        this.viewPager.setOnPageChangeListener(new TabMsgPageChangeListener(this));
    }

    /**
     * Showing the notice badge also starts a comments fetch; the handler hides the badge again
     * after a 200 reply.
     */
    private void setNoticeIconVisible(boolean isVisible) {
        if (isVisible) {
            this.noticeNewIcon.setVisibility(VISIBLE);
            loadMessageData(NEW_NOTICE_TAG);
        } else {
            this.noticeNewIcon.setVisibility(GONE);
        }
    }

    /**
     * 初始化
     */
    private void initPages() {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Both pages are built from the same layout and differ only by index. The notice list
        // starts empty and is filled from the network, while the private list is loaded from
        // MessageDao at once. Pull-to-refresh is off on both, only the notice list can load more,
        // and its load listener is attached after the loop.
        for (int i = 0; i < 2; i++) {
            this.pageViews.add(this.inflater.inflate(R.layout.tab_messages_page, null));
            CustomListView listView = (CustomListView) this.pageViews.get(i).findViewById(R.id.listview);
            listView.setVisibility(VISIBLE);
            this.listViews.add(listView);
            View tipView = (View) this.pageViews.get(i).findViewById(R.id.tipView);
            tipView.setVisibility(GONE);
            if (i == NEW_NOTICE_TAG) {
                this.noticeAdapter = new NoticeListAdapter(activity, new ArrayList(), NEW_NOTICE_TAG);
                this.listViews.get(i).setAdapter(this.noticeAdapter);
                this.listViews.get(i).setCanLoadMore(true);
            } else {
                // MessageDao is opened with 0 here, as everywhere else in this view, and closed as
                // soon as the sessions are read.
                MessageDao messageDao = new MessageDao(activity, NEW_NOTICE_TAG);
                List<PrivateLetter> privateLetterList = messageDao.getSessionList();
                messageDao.close();
                this.messageAdapter = new MessageListAdapter(activity, privateLetterList, NEW_NOTICE_TAG);
                this.listViews.get(i).setAdapter(this.messageAdapter);
                this.listViews.get(i).setCanLoadMore(false);
            }
            this.listViews.get(i).setCanRefresh(false);
        }
        this.listViews.get(NEW_NOTICE_TAG).setOnLoadListener(new MessageRefreshCallback(this));
        this.pagerAdapter = new PageViewAdapter(this.pageViews);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.currentPage = NEW_NOTICE_TAG;
    }

    public void changeNewTagStatus(boolean status, int whichTag) {
        // The outer badge follows status unless curIndex is 2. Then the header badge for whichTag
        // is set; a whichTag other than 0 or 1 changes only the outer badge.
        if (this.curIndex != 2) {
            changeNewTagViewStatus(status);
        }
        if (whichTag == NEW_MSG_TAG) {
            setPrivateIconVisible(status);
        } else if (whichTag == NEW_NOTICE_TAG) {
            setNoticeIconVisible(status);
        }
    }

    public void changeNewTagViewStatus(boolean status) {
        if (status) {
            // newTagIcon must already have been set through setNewTagView.
            this.newTagIcon.setVisibility(VISIBLE);
        } else {
            this.newTagIcon.setVisibility(GONE);
        }
    }

    public void clearData() {

    }

    public void clearNoticeData() {
        this.noticeAdapter.commentsList.clear();
        this.noticeAdapter.notifyDataSetChanged();
    }

    /**
     * 加载私信会话列表
     */
    public void loadChatSession() {
        MessageDao messageDao = new MessageDao(activity, NEW_NOTICE_TAG);
        List privateLetterList = messageDao.getSessionList();
        messageDao.close();
        // The adapter's list is swapped for the freshly read one rather than edited in place.
        // Selection is set to the session count: 5 sessions give selection 5.
        this.messageAdapter.privateLetterList = privateLetterList;
        this.listViews.get(NEW_MSG_TAG).setSelection(this.messageAdapter.privateLetterList.size());
        this.messageAdapter.notifyDataSetChanged();
        this.messageAdapter.notifyDataSetInvalidated();
    }

    public void loadMessageData(int index) {
        // index is passed to the task along with the handler. Each call starts a separate thread,
        // so two quick calls can have two requests in flight.
        HttpRequestTask task = new HttpRequestTask(this.commentsPath, null, this.handler, "get", index);
        new Thread(task).start();
    }

    /**
     * EventBus subscriber, registered in onFinishInflate. It reloads the sessions and scrolls to
     * the row for the event's account. A match at index 0 gives selection 1. No match leaves pos
     * at -1, giving selection 0. The main view unregisters it in its onDestroy.
     */
    public void onEvent(PrivateLetterListAccountEvent event) {
        String accountId = event.mAccountId;
        MessageDao messageDao = new MessageDao(activity, NEW_NOTICE_TAG);
        List privateLetterList = messageDao.getSessionList();
        messageDao.close();
        int pos = -1;
        for (int i = 0; i < privateLetterList.size(); i++) {
            if (((PrivateLetter) privateLetterList.get(i)).getAccountId().equals(accountId)) {
                pos = i;
                break;
            }
        }
        this.messageAdapter.privateLetterList = privateLetterList;
        this.listViews.get(NEW_MSG_TAG).setSelection(pos + 1);
        this.messageAdapter.notifyDataSetChanged();
        this.messageAdapter.notifyDataSetInvalidated();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The isRegistered check avoids a duplicate registration if this runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Binding must follow inflation so findViewById finds the children; initPages later relies
        // on the viewPager bound here.
        bindViews();
        bindListeners();
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setActivity(MainViewActivity activity) {
        this.activity = activity;
        // Call this once: initPages needs the activity to inflate pages and build adapters and
        // DAOs, and each call adds two more entries to pageViews and listViews.
        initPages();
    }

    public void setCurIndex(int index) {
        this.curIndex = index;
    }

    public void setNewTagView(ImageView newTagIcon) {
        this.newTagIcon = newTagIcon;
    }

    /**
     * Unlike setNoticeIconVisible, this only toggles the badge and starts no fetch.
     */
    public void showNewNoticeIcon(boolean isVisible) {
        if (isVisible) {
            this.noticeNewIcon.setVisibility(VISIBLE);
        } else {
            this.noticeNewIcon.setVisibility(GONE);
        }
    }

    /**
     * Unlike setPrivateIconVisible, this shows the badge even while the private page is current.
     */
    public void showNewPrivateIcon(boolean isVisible) {
        if (isVisible) {
            this.privateNewIcon.setVisibility(VISIBLE);
        } else {
            this.privateNewIcon.setVisibility(GONE);
        }
    }
}
