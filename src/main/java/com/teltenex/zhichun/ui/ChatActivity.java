/*
 * Runs a private chat with the account named by the "accountId" intent extra. onCreate reads the
 * extras, fills the message list from MessageDao for that session, builds a paged emoji keyboard
 * and registers a broadcast receiver. postComment sends a typed letter over SocketService as JSON,
 * stores a copy and appends it to the list. The static mActive and mAccountId show which chat is
 * in front: onStart sets both, and onDestroy clears mActive only if no other chat has taken over.
 * onDestroy also posts two EventBus events, the like list without this partner and this partner's
 * id.
 */
package com.teltenex.zhichun.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.ChatEmoji;
import com.teltenex.zhichun.model.MomentModel;
import com.teltenex.zhichun.model.PrivateLetter;
import com.teltenex.zhichun.model.SocketMessage;
import com.teltenex.zhichun.system.SocketService;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.common.ChatMsgAdapter;
import com.teltenex.zhichun.ui.common.CustomListView;
import com.teltenex.zhichun.ui.common.face.FaceAdapter;
import com.teltenex.zhichun.ui.common.face.FaceConversionUtil;
import com.teltenex.zhichun.ui.common.face.FacePagerAdapter;
import com.teltenex.zhichun.ui.event.BaseEvent;
import com.teltenex.zhichun.ui.event.PrivateLetterListAccountEvent;
import com.teltenex.zhichun.ui.event.SendLikeIdEvent;
import com.teltenex.zhichun.util.DateUtils;
import com.teltenex.zhichun.util.MessageDao;
import com.teltenex.zhichun.util.NetworkUtil;
import com.teltenex.zhichun.util.StringUtils;
import com.teltenex.zhichun.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles its own clicks for the emoji toggle and the input box, and item clicks from every emoji
 * grid page.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * True from onStart until the chat that mAccountId names is destroyed, so other code can tell
	 * whether a chat screen is alive.
	 */
	public static boolean mActive = false;

	/** 对方的头像 */
	private ImageView headImage;
	/** 对方昵称 */
	private TextView nicknameText;
	/** 私聊的对方账号id: of the chat that started last, which is the one in front */
	public static String mAccountId;
	private InputMethodManager inputMethodManager;
	public EditText mCommentContentEditText;

	private List<List<ChatEmoji>> emojiLists;
	/**
	 * Optional hook told of each emoji picked from the grid before it is appended; set through
	 * setOnCorpusSelectedListener.
	 */
	private ChatEmojiListener corpusListener;

	public LayoutInflater mInflater;

	private View emojiPanel;
	ViewPager viewPager;
	/**
	 * One blank page, then one GridView per emoji list, then another blank page, so
	 * pageViews.size() is emojiLists.size() + 2.
	 */
	private ArrayList<View> pageViews;
	private LinearLayout pointContainer;
	// 点
	ArrayList<ImageView> pointViews;

	// gridViews中的adapter
	private List<FaceAdapter> faceAdapters;
	private CustomListView messageListView;
	
	ChatMsgAdapter chatMsgAdapter;
	public List<PrivateLetter> privateLetterList;
	/**
	 * Accounts passed in by the "likeId" extra; onDestroy drops this partner's entry and posts the
	 * rest.
	 */
	private List<MomentModel> likeIdList;

	/** 用户昵称 */
	String nickname;
	/** 用户头像 */
	String headImg;
	
	
	/**
	 * Registered in onCreate for the "com.teltenex.zhichun.ui.ChatActivity" action and unregistered
	 * in onDestroy.
	 */
	private BroadcastReceiver receiver = new ChatMessageReceiver(
			ChatActivity.this);

	/** 初始化listview */
	private void initListView() {

		messageListView = (CustomListView) findViewById(R.id.chat_listview);
		messageListView.setCanRefresh(false);
		messageListView.setCanLoadMore(false);

		MessageDao dao = new MessageDao(this, 0);
		// mAccountId was just set from the intent in onCreate, so this reads the session keyed by
		// the partner's account id, the same key postComment stores as sessionId; 10 and 0 are the
		// further arguments given to the DAO.
		privateLetterList = dao.getLettersBySession(mAccountId, 10, 0);
		// The DAO is closed at once; postComment opens a new one for each insert.
		dao.close();
		chatMsgAdapter = new ChatMsgAdapter(this, privateLetterList);

		messageListView.setAdapter(chatMsgAdapter);

		// Scrolls to the last row so the newest letters show; with 3 letters this selects position
		// 2.
		messageListView.setSelection(chatMsgAdapter.privateLetterList.size() - 1);

		headImage.setOnClickListener(new ChatPersonInfoListener(this));

	}

	private void initViews() {

		viewPager = (ViewPager) findViewById(R.id.face_viewpager);

		pointContainer = (LinearLayout) findViewById(R.id.face_dots_container);

		mCommentContentEditText.setOnClickListener(this);

		findViewById(R.id.chat_emoji).setOnClickListener(this);

		emojiPanel = findViewById(R.id.chat_emoji_panel);

	}

	int currentPageIndex = 0;

	private void initFaceGrids() {

		pageViews = new ArrayList<View>();

		final int PAGE_COUNT = emojiLists.size();

		View nullView1 = new View(this);
		// 设置透明背景
		nullView1.setBackgroundColor(Color.TRANSPARENT);
		// Blank leading page: the pager starts on item 1, so the first grid is shown and this page
		// sits to its left.
		pageViews.add(nullView1);

		faceAdapters = new ArrayList<FaceAdapter>();
		// Each grid shows one emoji list in 7 columns and reports taps to onItemClick, which looks
		// the emoji up in faceAdapters at currentPageIndex, so faceAdapters index i belongs to
		// pager page i + 1.
		for (int i = 0; i < PAGE_COUNT; i++) {
			GridView gridView = new GridView(this);
			FaceAdapter emojiAdapter = new FaceAdapter(this, emojiLists.get(i));
			gridView.setAdapter(emojiAdapter);
			faceAdapters.add(emojiAdapter);
			gridView.setOnItemClickListener(this);
			gridView.setNumColumns(7);
			gridView.setBackgroundColor(Color.TRANSPARENT);
			gridView.setHorizontalSpacing(1);
			gridView.setVerticalSpacing(1);
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridView.setCacheColorHint(0);
			gridView.setPadding(5, 0, 5, 0);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			gridView.setGravity(Gravity.CENTER);
			pageViews.add(gridView);
		}

		View nullView2 = new View(this);
		// 设置透明背景
		nullView2.setBackgroundColor(Color.TRANSPARENT);
		// Blank trailing page, matching the leading one.
		pageViews.add(nullView2);

	}

	/**
	 * 初始化黄点
	 */
	private void initPageIndicators() {
		// 初始化黄点
		pointViews = new ArrayList<ImageView>();
		ImageView pointView;
		// One dot per page, blanks included, so dot i lines up with pager page i; with 3 emoji
		// lists there are 5 dots, dots 0 and 4 are hidden and dot 1 starts selected.
		for (int i = 0; i < pageViews.size(); i++) {
			pointView = new ImageView(this);
			pointView.setBackgroundResource(R.drawable.face_dot);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			// These replace the WRAP_CONTENT values passed in, giving fixed 8-pixel dots.
			layoutParams.width = 8;
			layoutParams.height = 8;
			pointContainer.addView(pointView, layoutParams);
			if (i == 0 || i == pageViews.size() - 1) {
				pointView.setVisibility(View.GONE);
			}
			if (i == 1) {
				pointView.setBackgroundResource(R.drawable.face_dot_select);
			}
			pointViews.add(pointView);
		}

	}

	/** 填充ViewPager的数据适配器 */
	private void initViewPager() {
		FacePagerAdapter pagerAdapter = new FacePagerAdapter(pageViews);

		viewPager.setAdapter(pagerAdapter);
		// Item 1 is the first emoji grid, and currentPageIndex 0 is the index of that grid's
		// adapter in faceAdapters.
		viewPager.setCurrentItem(1);
		currentPageIndex = 0;
		viewPager.setOnPageChangeListener(new ChatPageListener(this));
	}

	public void backToHome(View view) {
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
				.getApplicationWindowToken(), 0);

		finish();

	}

	/**
	 * Marks the dot at index as selected and every other dot from 1 upward as plain; dot 0 is
	 * never touched, and the hidden last dot is restyled but stays gone. Index is a pager
	 * position, so 1 selects the first grid's dot.
	 */
	public void draw_Point(int index) {
		for (int i = 1; i < pointViews.size(); i++) {
			if (index == i) {
				pointViews.get(i).setBackgroundResource(R.drawable.face_dot_select);
			} else {
				pointViews.get(i).setBackgroundResource(R.drawable.face_dot);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_emoji:
			// The button toggles between the emoji panel and the keyboard, swapping its icon
			// between chat_input_emoji_normal and chat_input_emoji_keyboard to match.
			if (emojiPanel.getVisibility() == View.VISIBLE) {
				emojiPanel.setVisibility(View.GONE);
				((ImageButton) v).setImageDrawable(getResources().getDrawable(
						R.drawable.chat_input_emoji_normal));
				mCommentContentEditText.requestFocus();
				// With the panel closed, the window resizes for the keyboard, and the keyboard is
				// forced up on the input box.
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
								| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				inputMethodManager.showSoftInput(mCommentContentEditText,
						InputMethodManager.SHOW_FORCED);
			} else {
				((ImageButton) v).setImageDrawable(getResources().getDrawable(
						R.drawable.chat_input_emoji_keyboard));
				// Pan mode and a hidden keyboard come before the panel is shown.
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getApplicationWindowToken(), 0);

				emojiPanel.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.commentEditText:
			// Tapping the input box while the panel is open closes the panel and resets the emoji
			// button icon.
			if (emojiPanel.getVisibility() == View.VISIBLE) {
				emojiPanel.setVisibility(View.GONE);
				((ImageButton) findViewById(R.id.chat_emoji))
						.setImageDrawable(getResources().getDrawable(
								R.drawable.chat_input_emoji_normal));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_chat);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		mCommentContentEditText = (EditText) findViewById(R.id.commentEditText);
		nicknameText = (TextView) findViewById(R.id.chat_title);
		headImage = (ImageView) findViewById(R.id.chat_person_info);

		// Read again in each onStart; postComment addresses letters to this static copy.
		mAccountId = getIntent().getStringExtra("accountId");
		nickname = getIntent().getStringExtra("nickname");
		headImg = getIntent().getStringExtra("headImg");
		
		// Null when the extra is absent; onDestroy checks for that.
		likeIdList = (List<MomentModel>) getIntent().getSerializableExtra("likeId");

		if (StringUtils.isNotEmpty(headImg)) {
			
			SysEnv.imageLoader.displayImage(
					StringUtils.urlFormat(headImg,"50x50"), headImage,
					SysEnv.HEAD_IMG_OPTION_WITHMEMORY, null);
		}

		nicknameText.setText(nickname);

		initListView();

		// emojiLists must be set before initFaceGrids, which builds one page per list, and
		// initViews must run first because it finds the pager and dot container that the next
		// steps fill.
		emojiLists = FaceConversionUtil.getInstace().emojiLists;

		initViews();

		initFaceGrids();

		initPageIndicators();

		initViewPager();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.teltenex.zhichun.ui.ChatActivity");
		registerReceiver(receiver, filter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This chat's own partner: by now mAccountId may name another chat that came to the front.
		String accountId = getIntent().getStringExtra("accountId");
		
		SendLikeIdEvent event = (SendLikeIdEvent)BaseEvent.makeEvent(BaseEvent.EventType.SendLikeId);
		// Removes only the first entry whose account id equals this partner's; the event is still
		// posted when likeIdList is null, with null as its parameters.
		if (likeIdList!=null) {
			for (int i = 0; i < likeIdList.size(); i++) {
				if (likeIdList.get(i).getAccountId().equals(accountId)) {
					likeIdList.remove(i);
					break;
				}
			}
		}
		event.setParameters(likeIdList);
		EventBus.getDefault().post(event);
		
		// mActive is cleared only while the static id still names this chat; if a newer chat
		// started on top, the flag stays true for that one.
		if (TextUtils.equals(accountId, mAccountId)) {
			mActive = false;
		}
		unregisterReceiver(receiver);
		
		// 刷新对话框
		PrivateLetterListAccountEvent accountEvent = (PrivateLetterListAccountEvent) BaseEvent.makeEvent(BaseEvent.EventType.PrivateLetterAccount);
		accountEvent.setParameters(accountId);
		EventBus.getDefault().post(accountEvent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// currentPageIndex picks the adapter of the visible grid page, and position is the cell
		// within it.
		ChatEmoji emoji = (ChatEmoji) faceAdapters.get(currentPageIndex)
				.getItem(position);
		// The delete cell removes a whole bracketed emoji code when the cursor sits right after
		// ']', and otherwise one character. For "hi[smile]" with the cursor at 9, lastIndexOf
		// finds '[' at 2 and characters 2 to 9 go, leaving "hi".
		if (emoji.getId() == R.drawable.face_del_icon) {
			int selection = mCommentContentEditText.getSelectionStart();
			String text = mCommentContentEditText.getText().toString();
			// A cursor at 0, or -1 with no selection, leaves nothing to delete.
			if (selection > 0) {
				// 光标前的一个字符
				String charBeforeCursor = text.substring(selection - 1, selection);
				if ("]".equals(charBeforeCursor)) {
					int start = text.lastIndexOf("[", selection - 1);
					int end = selection;
					if (start >= 0) {
						mCommentContentEditText.getText().delete(start, end);
						return;
					}
				}
				// A ']' with no '[' before it also ends up here; after this one-character delete
				// the method goes on to the append check below.
				mCommentContentEditText.getText().delete(selection - 1,
						selection);
			}
		}
		// Only cells with a non-empty character are inserted. They go in as a SpannableString from
		// FaceConversionUtil, appended at the end of the text rather than at the cursor.
		if (!TextUtils.isEmpty(emoji.getCharacter())) {
			if (corpusListener != null) {
				corpusListener.onEmojiSelected(emoji);
			}
			SpannableString spannableString = FaceConversionUtil.getInstace()
					.addFace(this, emoji.getId(), emoji.getCharacter());
			mCommentContentEditText.append(spannableString);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// 通知连接服务器
		if (SocketService.mInstance != null) {
			// When the screen is locked, an open socket is dropped. Otherwise an open socket is
			// sent an empty string and a closed one is started again.
			if (SocketService.mInstance
					.isScreenLocked(SocketService.mInstance)) {
				if (SocketService.mInstance.isConnected()) {
					SocketService.mInstance.disConnect();
				}
			} else {
				if (SocketService.mInstance.isConnected()) {
					SocketService.mInstance.sendMessage("");
				} else {
					SocketService.mInstance.startConnect();
				}
			}

		}

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Stays true through onStop; only onDestroy clears it.
		mActive = true;
		// A chat that comes back over another one names its own partner again.
		mAccountId = getIntent().getStringExtra("accountId");

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void postComment(View v) {

		// Checks run in this order: network, then the 500-character limit on trimmed text, then
		// empty text, then a running socket service. Blank input is ignored silently.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.showShort(this, getResources()
					.getString(R.string.network_error));

			return;
		}

		// Trimmed first, so the limit and the empty check ignore surrounding whitespace; 500
		// characters pass and 501 are rejected.
		String content = mCommentContentEditText.getText().toString().trim();

		if (content.length() > 500) {
			ToastUtil.showShort(getApplicationContext(), getResources()
					.getString(R.string.input_content_too_long));

			return;
		}

		if (StringUtils.isEmpty(content)) {
			return;
		}

		if (SocketService.mInstance == null) {
			ToastUtil.showShort(this, getResources()
					.getString(R.string.network_error));
			return;
		}

		// The payload is type 0 with a JSON array holding one PrivateLetter, and the whole
		// SocketMessage is then turned into JSON again for sending.
		SocketMessage sm = new SocketMessage();
		sm.setType(0);

		List<PrivateLetter> list = new ArrayList<PrivateLetter>();
		PrivateLetter letter = new PrivateLetter();
		letter.setAccountId(SysEnv.USER_DATA.getUserid());
		// The partner's account id serves as both destination and session id.
		letter.setDestAccountId(mAccountId);
		letter.setSessionId(mAccountId); // 对方accountId作为消息 sessionid
		letter.setNickName(SysEnv.USER_DATA.getNickname());
		letter.setText(content);
		letter.setTime(DateUtils.format(new Date()));

		// The sent copy carries the user's own nickname and this head image from
		// MainViewActivity.instance.
		letter.setHeadImg(MainViewActivity.instance.account.getImg());

		list.add(letter);

		sm.setMessageJsonString(JSON.toJSONString(list));

		// 发给服务端
		SocketService.mInstance.sendMessage(JSON.toJSONString(sm));

		// 数据库保存一份
		letter.setNickName(nickname);
		letter.setHeadImg(headImg);

		// The stored copy carries the partner's nickname and headImg, set just above, while the
		// JSON already sent kept the user's own.
		MessageDao dao = new MessageDao(this, 0);
		dao.insertLetter(letter, 0);
		dao.close();

		// 刷到listview上
		chatMsgAdapter.privateLetterList.add(letter);

		// The same letter object is added to the adapter's list and shown at once.
		chatMsgAdapter.notifyDataSetChanged();

		// The box is cleared only at the end of this path, so every early return keeps the typed
		// text.
		mCommentContentEditText.setText("");

	}

	public void setOnCorpusSelectedListener(ChatEmojiListener listener) {
		corpusListener = listener;
	}
}
