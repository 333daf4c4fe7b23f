/*
 * Runs the chat screen between the user and a partner matched in the couple activity, where each
 * side may "like" the other. onCreate reads the partner Account from the intent, loads stored
 * letters for that session, builds the emoji pager and starts loadTask on a new thread. like sends
 * a type 7 socket message and postComment a type 6 one, which it also saves locally and shows in
 * the list. canTalk, selfLiked and partnerLiked decide whether leaving closes at once or asks
 * first. The receiver registered in onStart is removed in onDestroy, which also deletes the couple
 * letters from the database.
 */
package com.teltenex.zhichun.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Account;
import com.teltenex.zhichun.model.ChatEmoji;
import com.teltenex.zhichun.model.PrivateLetter;
import com.teltenex.zhichun.model.SocketMessage;
import com.teltenex.zhichun.system.SocketService;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.common.ChatMsgAdapter;
import com.teltenex.zhichun.ui.common.CustomListView;
import com.teltenex.zhichun.ui.common.DialogBuilder;
import com.teltenex.zhichun.ui.common.face.FaceAdapter;
import com.teltenex.zhichun.ui.common.face.FaceConversionUtil;
import com.teltenex.zhichun.ui.common.face.FacePagerAdapter;
import com.teltenex.zhichun.util.DateUtils;
import com.teltenex.zhichun.util.MessageDao;
import com.teltenex.zhichun.util.NetworkUtil;
import com.teltenex.zhichun.util.StringUtils;
import com.teltenex.zhichun.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 即时聊天界面
 */
public class CoupleChatActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

	/**
	 * Set true in onStart and false only in onDestroy, so it stays true while the screen is
	 * stopped but not yet destroyed.
	 */
	public static  boolean active=false;
	/** Whether receiver is registered: from the first onStart until onDestroy. */
	private boolean receiverRegistered;
	//密友
	Account account;
	
	
	//UI相关
	private TextView titleText;
	TextView tipText;
	private ImageView genderImage;
	private ImageView likeImage;
	private CustomListView listView;
	public EditText et_comment_content;

	public LayoutInflater inflater;
	
	//按钮音效播放对象
	private SoundPool soundPool;
	//音效id
	private int soundId;
	
	//表情面板相关变量
	private CoupleChatEmojiCallback corpusListener;
		/**
		 * 当前表情tab
		 */
	int currentFaceTab = 0;
		/**
		 * 表情页界面集合
		 */
	private ArrayList<View> pageViews;
		/**
		 * 游动显示页数标志
		 */
	private LinearLayout dotsLayout;
	ArrayList<ImageView> dotViews;
		/**
		 * 表情数据填充器
		 */
	private List<FaceAdapter> faceAdapters;
		/**
		 * 表情数据列表的集合
		 */
	private List<List<ChatEmoji>> emojiPages;
		/**
		 * 表情选择界面
		 */
	private View facePanel;
		/**
		 * 表情选择容器
		 */
	ViewPager viewPager;
		/**
		 * 聊天总Adpter
		 */
	ChatMsgAdapter chatAdapter;
	public List<PrivateLetter> privateLetterList;
	InputMethodManager inputMethodManager;
	
	//会话相关变量
		/**
		 * 对话是否激活
		 */
	public boolean canTalk=true;
		/**
		 * 本人是否喜欢过对方
		 */
	boolean selfLiked=false;
		
		/**
		 * 对方是否喜欢过本人
		 */
	boolean partnerLiked=false;
	
		/**
		 * 会话加载任务
		 */
	Handler handler=new Handler();
	/**
	 * Given this activity; onCreate runs it on a new Thread rather than through handler.
	 */
	Runnable loadTask=new ChatLoadTask(this);


	/**
	 * 发送开场白消息
	 */
	final void sendWelcomeMessage(){
		// The letter is built as if sent by the partner to the current user, with the partner's
		// account id as session id, the same key initList reads history by.
		PrivateLetter chat=new PrivateLetter();
		chat.setAccountId(account.getAccountId());
		chat.setDestAccountId(SysEnv.USER_DATA.getUserid());
		chat.setHeadImg(account.getImg());
		chat.setNickName(account.getNickName());
		chat.setReadStatus(0);
		chat.setSessionId(account.getAccountId());
		chat.setText("很高兴认识你，我们在假装是情侣活动中互相点了喜欢，让我们开始聊天吧！");
		chat.setTime(DateUtils.format(new Date()));
		
			//存入数据库(to区分是查询聊天内容还是显示聊天列表)
		MessageDao messageDao = new MessageDao(this, 0);
		// The text is replaced only after this insert, so the list entry shows a different text
		// from the one passed to the database.
		messageDao.insertLetter(chat, 0);
		
		
			//界面上显示的提示文字
		chat.setText("我们在假装是情侣活动中互相点了喜欢,关闭对话框后进入消息->私信界面就可以跟我私信继续聊天，等着你哦！");
		messageDao.close();
		chatAdapter.privateLetterList.add(chat);
		chatAdapter.notifyDataSetChanged();
		// Both calls go through MainViewActivity.instance, so that activity must exist while this
		// screen runs.
		MainViewActivity.instance.showNewTag(true, 1);
		MainViewActivity.instance.loadChatSession();
	}
	
	/**
	 * 发送退出聊天信息
	 */
	final void sendQuitMessage(){
		PrivateLetter chat=new PrivateLetter();
		chat.setAccountId(account.getAccountId());
		chat.setDestAccountId(SysEnv.USER_DATA.getUserid());
		chat.setHeadImg(account.getImg());
		chat.setNickName(account.getNickName());
		chat.setReadStatus(1);
		chat.setSessionId(account.getAccountId());
		// Text is set only when the partner has not liked; when partnerLiked is true the letter is
		// added with no text set here.
		if(!partnerLiked){
			chat.setText("对方不喜欢你或已经退出本次对话,改天再来吧");
		}
		

		chat.setTime(DateUtils.format(new Date()));
		chatAdapter.privateLetterList.add(chat);
		chatAdapter.notifyDataSetChanged();
	}
	
	
	/*********** 初始化消息列表 ***************/
	private void initList() {
			
			//结果列表初始化
			listView = (CustomListView) findViewById(R.id.listview);
			listView.setCanRefresh(false);
			listView.setCanLoadMore(false);
			
			//从数据库拉取出历史聊天信息
			MessageDao messageDao = new MessageDao(this, 0);
			// Reads this partner's session by account id; the two numeric arguments are passed to
			// the DAO unchanged.
			privateLetterList = messageDao.getLettersBySession(account.getAccountId(), 10, 6);
			messageDao.close();	
			
			chatAdapter = new ChatMsgAdapter(this, privateLetterList);
			listView.setAdapter(chatAdapter);
			// Scrolls to the newest letter; the list is in the order getLettersBySession returned.
			listView.setSelection(chatAdapter.privateLetterList.size() - 1);
			
			//加载按钮音效
			soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5); // 音效播放加载
			soundId = soundPool.load(this, R.raw.click, 1);
	}
	
	private void initViews(){
		viewPager = (ViewPager) findViewById(R.id.vp_contains);
		dotsLayout = (LinearLayout) findViewById(R.id.facesDots);
		// et_comment_content must already be set, which onCreate does before calling this.
		et_comment_content.setOnClickListener(this);
		findViewById(R.id.ib_panel_faces).setOnClickListener(this);
		facePanel = findViewById(R.id.ll_panel_faces);
	}
	
	/********** 初始化表情pages **************/
	private void initFacePages() {
		
		// Pager views are one transparent blank page, then one GridView per emoji page, then
		// another blank page, so pager position p shows emojiPages index p-1; with 3 emoji pages
		// there are 5 views and positions 1 to 3 hold emojis.
		pageViews = new ArrayList<View>();
		
		// 首尾各放一个透明的空白页
		View nullView1 = new View(this);
		//设置透明背景
		nullView1.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView1);
		faceAdapters = new ArrayList<FaceAdapter>();
		for (int i = 0; i < emojiPages.size(); i++) {
			GridView view = new GridView(this);
			FaceAdapter adapter = new FaceAdapter(this, emojiPages.get(i));
			view.setAdapter(adapter);
			// faceAdapters has no blank entries, so its index equals pager position minus one,
			// which is what onItemClick relies on through currentFaceTab.
			faceAdapters.add(adapter);
			view.setOnItemClickListener(this);
			view.setNumColumns(7);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setHorizontalSpacing(1);
			view.setVerticalSpacing(1);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(0);
			view.setPadding(5, 0, 5, 0);
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT));
			view.setGravity(Gravity.CENTER);
			pageViews.add(view);

		}
		View nullView2 = new View(this);
		nullView2.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView2);
	}
	
	/********** 初始化游动显示页数标志 **************/
	private void initDots() { 
		// One dot per pager view, blank pages included, so a dot's index matches a pager position.
		dotViews = new ArrayList<ImageView>();
		// 循环取得小点图片
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView dotView = new ImageView(this);
			dotView.setBackgroundResource(R.drawable.dot_normal);
			LinearLayout.LayoutParams paramsBottom = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			//设置边界
			paramsBottom.leftMargin = 10;
			paramsBottom.rightMargin = 10;
			paramsBottom.width = 8;
			paramsBottom.height = 8;
			
			// 添加显示位置坐标
			dotsLayout.addView(dotView, paramsBottom);
			
			// 首尾空白页的标志隐藏
			if(i==0 || i==pageViews.size()-1){
				dotView.setVisibility(View.GONE);
			}
			// Dot 1 is highlighted first because initViewPager opens the pager on position 1.
			if (i == 1)
				dotView.setBackgroundResource(R.drawable.page_indicator);
			dotViews.add(dotView);
		}
	}
	
	/********** 初始化ViewPage **************/
	private void initViewPager() {
		viewPager.setAdapter(new FacePagerAdapter(pageViews));// 设置适配器
		// Position 1 is the first emoji page, past the leading blank page; currentFaceTab 0 is the
		// matching faceAdapters index.
		viewPager.setCurrentItem(1);// 设置默认当前页 
		currentFaceTab = 0;	// 设置当前表情tab
		viewPager.setOnPageChangeListener(new CoupleChatPageListener(this));
	}
	
	/**
	 * 弹出退出提示对话框
	 */
	private void kick(){
		// Confirming goes to KickConfirmListener and cancelling to CoupleChatDialogListener, both
		// given this activity.
		DialogBuilder dialogBuilder=new DialogBuilder(this);
		dialogBuilder.setMessage("确定退出假装是情侣");
		dialogBuilder.setTitle("提示");
		dialogBuilder.setPositiveButton("确定", new KickConfirmListener(this));
		
		dialogBuilder.setNegativeButton("取消", new CoupleChatDialogListener(this));
		//创建对话框
		android.app.Dialog aDialog =dialogBuilder.create();
			//显示出该对话框
		aDialog.show();
	}
	
	
	/********** 表情页切换时，页数字体颜色或背景切换 **************/
	public void draw_Point(int position) {
		// Starts at 1 because dot 0 belongs to the hidden leading blank page. position is a pager
		// position, not a faceAdapters index.
		for (int i = 1; i < dotViews.size(); i++) {
			if (position == i) {
				dotViews.get(i).setBackgroundResource(
						R.drawable.page_indicator);
			} else {
				dotViews.get(i).setBackgroundResource(R.drawable.dot_normal);
			}
		}
	}
	
	/**
	 * 退出聊天事件
	 */
	public void kick(View v){
		// Leaves without asking once the activity has ended (canTalk false) or both sides have
		// liked each other; otherwise shows the confirmation dialog. onKeyDown applies the same
		// rule to the back key.
		if(!canTalk || (selfLiked && partnerLiked)){
			//隐藏软键盘
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
			finish();
		}else{
			kick();
		}
	}
	
	/**
	 * 加入聊天事件
	 */
	public void like(View v){
		//播放按钮音效
		if(SysEnv.USER_DATA.isSoundPlay()){
			// Plays the click sound loaded in initList at full volume on both channels, no loop,
			// normal rate.
			soundPool.play(soundId, 1, 1, 0, 0, 1);
		}
		if(canTalk){
			likeImage.setImageDrawable(getResources().getDrawable(R.drawable.chat_like_animation2));
			SocketMessage sm=new SocketMessage();
			// Type 7 carries the like: a JSON list with one letter from the user to the partner
			// whose text is "like", wrapped in the SocketMessage JSON.
			sm.setType(7);
			List<PrivateLetter> slist=new ArrayList<PrivateLetter>();
			PrivateLetter chat=new PrivateLetter();
			chat.setAccountId(SysEnv.USER_DATA.getUserid());
			chat.setDestAccountId(account.getAccountId());
				//设置喜欢信息
			chat.setText("like");
			slist.add(chat);
			sm.setMessageJsonString(JSON.toJSONString(slist));
			//将对象发送给服务器
			SocketService.mInstance.sendMessage(JSON.toJSONString(sm));
			selfLiked=true;
				//判断能否进行开始聊天
			if(partnerLiked){
				sendWelcomeMessage();
			}
		}else{
			ToastUtil.showShort(this, "活动已经结束，下次再来吧！");
		}
		// Runs in both branches, so the like button takes one tap per screen; onDestroy makes it
		// clickable again.
		likeImage.setClickable(false);
	}
	
	 // 获取表情
    public void setOnCorpusSelectedListener(CoupleChatEmojiCallback listener) {
        corpusListener = listener;
    }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.ib_panel_faces:
				// Toggles between the emoji panel and the soft keyboard: hiding the panel focuses
				// the input and forces the keyboard open, showing it hides the keyboard and
				// switches to pan mode so the panel is not resized.
				if(facePanel.getVisibility() == View.VISIBLE){
					facePanel.setVisibility(View.GONE);
					((ImageButton) v).setImageDrawable(getResources().getDrawable(R.drawable.chatting_setmode_btn_selector));
					et_comment_content.requestFocus();
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |  WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					inputMethodManager.showSoftInput(et_comment_content, InputMethodManager.SHOW_FORCED);
				}else{
					((ImageButton) v).setImageDrawable(getResources().getDrawable(R.drawable.emotion_send_select));
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
					inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
					facePanel.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.et_comment_content:
				// Tapping the input while the panel is open closes the panel and restores the face
				// button icon; the keyboard is left to the system.
				if(facePanel.getVisibility() == View.VISIBLE){
					facePanel.setVisibility(View.GONE);
					ImageButton faceButton = (ImageButton) findViewById(R.id.ib_panel_faces);
					faceButton.setImageDrawable(getResources().getDrawable(R.drawable.chatting_setmode_btn_selector));
				}
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The later steps depend on this order: initList needs account, initViews needs
		// et_comment_content, initFacePages needs emojiPages, and initDots and initViewPager need
		// pageViews.
		setContentView(R.layout.couple_chat);
		
		likeImage=(ImageView)this.findViewById(R.id.chat_like);
		//输入面板
		inputMethodManager=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		et_comment_content=(EditText) this.findViewById(R.id.et_comment_content);
		//顶部信息相关
		titleText=(TextView) this.findViewById(R.id.nickName);
		tipText=(TextView) this.findViewById(R.id.chat_tip);
		genderImage=(ImageView) this.findViewById(R.id.gender);
		
		//设置密友
		account=(Account) getIntent().getSerializableExtra("account");
			//设置性别
		if("male".equals(account.getGender())){
			genderImage.setImageDrawable(getResources().getDrawable(R.drawable.male));
		}else{
			genderImage.setImageDrawable(getResources().getDrawable(R.drawable.female));
		}
		titleText.setText("假装是情侣");
			
		initList();

		
		//设置表情页，表情按页分组
		emojiPages = FaceConversionUtil.getInstace().emojiLists;
		initViews();
		initFacePages();
		initDots();
		initViewPager();
		
		//开始会话
		 new Thread(loadTask).start();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageDao messageDao=new MessageDao(this,0);
		// Deletes the couple letters kept for this session, so history does not outlive the
		// screen.
		messageDao.deleteCoupleLetters();
		messageDao.close();
		active=false;
		// 取消注册广播接收者
		unregisterReceiver(receiver);
		soundPool.release();
		likeImage.setClickable(true)	;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is the cell within the grid, looked up in the adapter of the page
		// currentFaceTab names.
		ChatEmoji emoji = (ChatEmoji) faceAdapters.get(currentFaceTab).getItem(position);
		//判断是否为删除键
		if (emoji.getId() == R.drawable.face_del_icon) {
			int selection = et_comment_content.getSelectionStart();
			String text = et_comment_content.getText().toString();
			if (selection > 0) {
				// This is the whole tail from the cursor-1 onward. It equals "]" only when the
				// cursor is at the end and the last char is "]". For example, "hi[smile]" with the
				// cursor at 9 deletes "[smile]", from the last "[" to the cursor; a "]" with no "["
				// before it is deleted alone below.
				String tail = text.substring(selection - 1);
				if ("]".equals(tail) && text.contains("[")) {
					int start = text.lastIndexOf("[");
					int end = selection;
					et_comment_content.getText().delete(start, end);
					return;
				}
				et_comment_content.getText().delete(selection - 1, selection);
			}
		}
		// The delete key, once handled above, reaches this check too; only an emoji with a
		// non-empty character is appended as an image span and reported to corpusListener when one
		// is set.
		if (!TextUtils.isEmpty(emoji.getCharacter())) {
			if (corpusListener != null)
				corpusListener.onEmojiSelected(emoji);
			SpannableString sp = FaceConversionUtil.getInstace().addFace(this, emoji.getId(), emoji.getCharacter());
			et_comment_content.append(sp);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		// Repeats of a held back key are ignored; super.onKeyDown is never called and false is
		// returned for every key.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			if(!canTalk || (selfLiked && partnerLiked)){
				//隐藏软键盘
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
				finish();
			}else{
				kick();
			}
		}
		
		return false;
	}
	
	
	@Override
	public void onResume(){
		super.onResume();
		//向服务器发送空消息
		if (SocketService.mInstance != null) {
			SocketService.mInstance.sendMessage("");
		}
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		// Marks the screen active before the receiver is registered.
		active=true;
		//注册广播
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("com.teltenex.zhichun.ui.CoupleChat");
		// Must match the action the socket side broadcasts; SocketMessageReceiver only sees
		// intents with this action. It stays registered while the screen is stopped, so a restart
		// does not register it again.
		if(!receiverRegistered){
			registerReceiver(receiver, intentFilter);
			receiverRegistered=true;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}


	/** 接收socket的服务器返回消息 **/
	private BroadcastReceiver receiver = new SocketMessageReceiver(this);
	
	
	
	public void postComment(View view) {
		String comment;
		// The network check runs first, so with no network nothing is sent or saved even when the
		// activity has ended.
		if(!NetworkUtil.isNetworkAvailable(this)){
			ToastUtil.showShort(this, getResources().getString(R.string.net_error));
		}else if(canTalk){
			// 获取评论内容
			comment = et_comment_content.getText().toString().trim();
			// Limit applies to the trimmed text: 501 characters are refused, 500 are sent; text
			// that is empty after trimming is ignored.
			if (comment.length() > 500) {
				ToastUtil.showShort(getApplicationContext(), "您的评论太长！");
			} else if (!StringUtils.isEmpty(comment)) {
				SocketMessage sm=new SocketMessage();
				// Type 6 carries a chat letter, sent as a JSON list of one letter inside the
				// SocketMessage JSON.
				sm.setType(6);
				List<PrivateLetter> slist=new ArrayList<PrivateLetter>();
				PrivateLetter chat=new PrivateLetter();
				chat.setAccountId(SysEnv.USER_DATA.getUserid());
				chat.setDestAccountId(account.getAccountId());
				chat.setNickName(SysEnv.USER_DATA.getNickname());
				chat.setText(comment);
				chat.setTime(DateUtils.format(new Date()));
				chat.setHeadImg(MainViewActivity.instance.account.getImg());
				slist.add(chat);
				sm.setMessageJsonString(JSON.toJSONString(slist));
				//将对象发送给服务器
				SocketService.mInstance.sendMessage(JSON.toJSONString(sm));
				
				
				
				//存入数据库(to区分是查询聊天内容还是显示聊天列表)
				MessageDao messageDao = new MessageDao(this, 0);
				// Saved with 6, the same type as the socket message, then added to the list, so
				// the sender sees it without waiting for the server.
				messageDao.insertLetter(chat, 6);
				messageDao.close();
				
				chatAdapter.privateLetterList.add(chat);
				chatAdapter.notifyDataSetChanged();
				// 清空输入栏
				et_comment_content.setText("");
			}
		}else{
			ToastUtil.showShort(this, "活动已经结束，下次再来吧！");
		}
	}
	
	
}
