/*
 * Shows one post's detail screen: a list of reposts, a comment box with an emoji picker, and a
 * network-only location lookup used when commenting. onCreate reads postId and queryType from the
 * intent and shows the loading dialog. It then builds the list, starts location updates, sends the
 * detail request through loadData, and builds the emoji pager. The emoji pager has a blank page at
 * each end around one GridView per emoji list, and one dot per pager page. currentFacePage picks
 * which grid's adapter onItemClick reads. postComment sends the typed text, with the reply target
 * and position stored earlier, through AddCommentTask and then clears that reply state.
 */
package com.teltenex.zhichun.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.ChatEmoji;
import com.teltenex.zhichun.model.Repost;
import com.teltenex.zhichun.ui.common.CustomListView;
import com.teltenex.zhichun.ui.common.DialogBuilder;
import com.teltenex.zhichun.ui.common.LoadingDialogUtil;
import com.teltenex.zhichun.ui.common.RepostListAdapter;
import com.teltenex.zhichun.ui.common.face.FaceAdapter;
import com.teltenex.zhichun.ui.common.face.FaceConversionUtil;
import com.teltenex.zhichun.ui.common.face.FacePagerAdapter;
import com.teltenex.zhichun.util.HttpRequestTask;
import com.teltenex.zhichun.util.NetworkUtil;
import com.teltenex.zhichun.util.SharedPrefs;
import com.teltenex.zhichun.util.StringUtils;
import com.teltenex.zhichun.util.ToastUtil;
import com.teltenex.zhichun.util.params.ObjectFieldFilter;

import java.util.ArrayList;
import java.util.List;

public class DetailViewActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AMapLocationListener {
	public EditText et_comment_content;
	/**
	 * Reset to 0 on back, in backToHome and after each posted comment.
	 */
	public int repostId = 0;
	/**
	 * Index into faceAdapters, so 0 is the first grid, not a pager position. Pager position 1
	 * pairs with index 0 because of the blank lead page.
	 */
	int currentFacePage = 0;
	InputMethodManager inputMethodManager;
	Dialog progressDialog;
	public LayoutInflater inflater;
	CustomListView repostListView;
	RepostListAdapter repostAdapter;
	public List<Repost> repostList;
	int selectedIndex = 0;
	private List<FaceAdapter> faceAdapters;
	View commentPanel;
	public String queryType;
	public Integer postId;
	/**
	 * Null means a top-level comment. inputRepostComment sets it, and postComment clears it after
	 * sending.
	 */
	String replyAccountId;
	private List<List<ChatEmoji>> emojiLists;
	ViewPager viewPager;
	private ArrayList<View> pageViews;
	private LinearLayout dotsContainer;
	ArrayList<ImageView> dotViews;
	private int pageNumber = 1;
	/**
	 * Gets the results of requests started by loadData.
	 */
	private Handler reloadHandler = new DetailViewMessageHandler(this);
	public Handler repostHandler = new DetailViewDeleteHandler(this);
	private DetailViewEmojiCallback corpusListener;
	private LocationManagerProxy locationManager;
	/**
	 * Holds "longitude-latitude" from the latest successful fix. It stays null until the first one
	 * arrives, which blocks posting outside "citypost".
	 */
	private String currentLocation;
	/**
	 * Shared-preference key read by checkCancelPrompt. While it is true, the prompt is skipped.
	 */
	static String CLICK_CANCEL_KEY = "is_click_cancel";

	/**
	 * Asks for confirmation before deleting. Only the positive button's listener gets repostId.
	 */
	private void showDeleteRepostDialog(int repostId, List<Repost> reposts) {
		DialogBuilder dialogBuilder = new DialogBuilder(this);
		dialogBuilder.setMessage(getResources().getString(
				R.string.dialog_message));
		dialogBuilder.setPositiveButton(
				getResources().getString(R.string.dialog_ok),
				new DetailViewDeleteListener(this, repostId));
		dialogBuilder.setNegativeButton(
				getResources().getString(R.string.dialog_no),
				new DetailViewDismissListener(this));
		dialogBuilder.create().show();
	}

	/**
	 * Refresh and load-more are both turned off, so the list shows only what the detail request
	 * supplies.
	 */
	private void initRepostList() {
		repostListView = (CustomListView) findViewById(R.id.repost_list);
		repostListView.setCanRefresh(false);
		repostListView.setCanLoadMore(false);
		repostList = new ArrayList<Repost>();

		repostAdapter = new RepostListAdapter(this, null, repostList, queryType);
		repostListView.setAdapter(repostAdapter);
		repostListView.setOnRefreshListener(new DetailViewRefreshListener(this));
		repostListView.setOnLoadListener(new DetailViewLoadListener(this));
		repostListView.setOnItemClickListener(new DetailViewItemClickListener(
				this));
	}

	/**
	 * Requested at startup so that a fix may already be stored by the time the user posts.
	 * onDestroy removes the request.
	 */
	private void initLocation() {
		locationManager = LocationManagerProxy.getInstance(this);
		// With GPS off, fixes come only from the network provider.
		locationManager.setGpsEnable(false);
		locationManager.requestLocationData(LocationProviderProxy.AMapNetwork,
				-1, 15, this);
	}

	/**
	 * Needs et_comment_content to be assigned already, as onCreate does before calling this.
	 */
	private void initViews() {
		this.viewPager = ((ViewPager) findViewById(R.id.DetailViewPager));
		this.dotsContainer = ((LinearLayout) findViewById(R.id.iv_image));
		this.et_comment_content.setOnClickListener(this);
		findViewById(R.id.ib_face).setOnClickListener(this);
		this.commentPanel = findViewById(R.id.et_sendmessage);
		this.et_comment_content
				.setOnFocusChangeListener(new DetailViewFocusListener(this));
	}

	/**
	 * For n emoji lists this builds n + 2 pages with grids at positions 1..n. For example, 3 lists
	 * give 5 pages with grids at 1, 2 and 3. Every grid sends taps to this activity's onItemClick.
	 */
	private void initFacePages() {
		this.pageViews = new ArrayList();
		View blankPage = new View(this);
		blankPage.setBackgroundColor(Color.TRANSPARENT);
		this.pageViews.add(blankPage);

		this.faceAdapters = new ArrayList();
		for (int i = 0; i < this.emojiLists.size(); i++) {
			GridView gridView = new GridView(this);
			FaceAdapter faceAdapter = new FaceAdapter(this,
					this.emojiLists.get(i));
			gridView.setAdapter(faceAdapter);
			this.faceAdapters.add(faceAdapter);

			gridView.setOnItemClickListener(this);
			// STRETCH_COLUMN_WIDTH and CENTER make the 7 columns fill the page width.
			gridView.setNumColumns(7);
			gridView.setBackgroundColor(Color.TRANSPARENT);
			gridView.setHorizontalSpacing(1);
			gridView.setVerticalSpacing(1);
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridView.setCacheColorHint(0);
			gridView.setPadding(5, 0, 5, 0);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridView
					.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			gridView.setGravity(Gravity.CENTER);
			this.pageViews.add(gridView);
		}
		blankPage = new View(this);
		blankPage.setBackgroundColor(Color.TRANSPARENT);
		this.pageViews.add(blankPage);
	}

	private void initDots() {
		// There is one dot per pager page, so dot indices match pager positions. The dots for the
		// two blank end pages are hidden.
		this.dotViews = new ArrayList();
		for (int i = 0; i < this.pageViews.size(); i++) {
			ImageView dotView = new ImageView(this);
			dotView.setBackgroundResource(R.drawable.d1);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
					layoutParams);
			dotParams.leftMargin = 10;
			dotParams.rightMargin = 10;
			dotParams.width = 8;
			dotParams.height = 8;
			this.dotsContainer.addView(dotView, dotParams);
			if ((i == 0) || (i == this.pageViews.size() - 1))
				dotView.setVisibility(View.GONE);
			// Dot 1 starts highlighted to match initViewPager's setCurrentItem(1).
			if (i == 1)
				dotView.setBackgroundResource(R.drawable.d2);
			this.dotViews.add(dotView);
		}
	}

	/**
	 * Needs pageViews from initFacePages. Starting at item 1 skips the blank lead page.
	 */
	private void initViewPager() {
		this.viewPager.setAdapter(new FacePagerAdapter(this.pageViews));
		this.viewPager.setCurrentItem(1);
		this.currentFacePage = 0;
		this.viewPager.setOnPageChangeListener(new DetailViewPageListener(this));
	}

	/**
	 * Shows the prompt unless the CLICK_CANCEL_KEY preference is already true. The two buttons'
	 * listeners decide what happens next.
	 */
	final void checkCancelPrompt() {
		if (!SharedPrefs.getBoolean(getApplicationContext(), null,
				CLICK_CANCEL_KEY, false)) {
			DialogBuilder dialogBuilder = new DialogBuilder(this);
			dialogBuilder.setMessage(getResources().getString(R.string.show_flowername_dialog));
			dialogBuilder.setPositiveButton(
					getResources().getString(R.string.dialog_ok),
					new DetailViewFlowerNameListener(this));
			dialogBuilder.setNegativeButton(
					getResources().getString(R.string.dialog_no),
					new DetailViewConfirmListener(this));
			dialogBuilder.create().show();

		}
	}

	/**
	 * Hides the keyboard using the focused view's window token before closing the screen.
	 */
	public void backToHome(View view) {

		this.inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
				.getApplicationWindowToken(), 0);
		finish();
		this.repostId = 0;
	}

	/**
	 * Highlights only the dot for the given pager position. For example, position 2 gives dot 2 d2
	 * and every other dot from index 1 up d1.
	 */
	public void draw_Point(int position) {
		// Starts at 1 because dot 0 belongs to the hidden lead page. position is a pager position.
		for (int i = 1; i < this.dotViews.size(); i++) {
			if (position == i) {
				this.dotViews.get(i).setBackgroundResource(R.drawable.d2);
			} else {
				this.dotViews.get(i).setBackgroundResource(R.drawable.d1);
			}
		}
	}

	/**
	 * Switches the box to reply mode. It stores the target account, focuses the box, and sets the
	 * hint to "回复:" plus the name, or the not_set string when the name is empty. It closes the
	 * emoji panel and toggles the keyboard.
	 */
	public void inputRepostComment(String name, String replyAccountId) {
		this.replyAccountId = replyAccountId;
		et_comment_content.setFocusableInTouchMode(true);
		et_comment_content.requestFocus();
		name = (TextUtils.isEmpty(name)) ? getResources().getString(R.string.not_set)
				: name;
		et_comment_content.setHint("回复:" + name);
		commentPanel.setVisibility(View.GONE);
		inputMethodManager.toggleSoftInput(
				InputMethodManager.SHOW_IMPLICIT,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void loadData(int what, int postId) {
		// For example, queryType "citypost" with postId 42 gives "/citypost/detail/42".
		String url = "/" + queryType + "/detail/" + postId;
		// The request runs on its own thread, and its result comes back through reloadHandler
		// tagged with what.
		HttpRequestTask task = new HttpRequestTask(url, "", reloadHandler,
				"get", what);
		new Thread(task).start();
	}

	public void onBackPressed() {
		super.onBackPressed();
		this.repostId = 0;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_face:
			// A visible panel is swapped for the keyboard;
			// otherwise the keyboard is hidden and the panel shown. The button icon shows the mode
			// a tap will switch to.
			if (commentPanel.getVisibility() == View.VISIBLE) {
				commentPanel.setVisibility(View.GONE);
				((ImageButton) view).setImageDrawable(getResources()
						.getDrawable(R.drawable.chat_bottom_smile_btn));
				et_comment_content.requestFocus();
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
								| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				inputMethodManager.showSoftInput(et_comment_content,
						InputMethodManager.SHOW_FORCED);
			} else {
				((ImageButton) view).setImageDrawable(getResources()
						.getDrawable(R.drawable.chat_bottom_keyboard_btn));
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

				this.inputMethodManager.hideSoftInputFromWindow(this
						.getCurrentFocus().getApplicationWindowToken(), 0);
				commentPanel.setVisibility(View.VISIBLE);
			}
			break;
		// Tapping the box while the emoji panel is open closes the panel and restores the smile
		// icon, so the button's next tap opens the panel again.
		case R.id.et_comment_content:
			if (commentPanel.getVisibility() == View.VISIBLE) {
				commentPanel.setVisibility(View.GONE);

				ImageButton button = (ImageButton) findViewById(R.id.ib_face);
				button.setImageDrawable(getResources().getDrawable(R.drawable.chat_bottom_smile_btn));
			}
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_view);

		this.replyAccountId = null;
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		et_comment_content = (EditText) findViewById(R.id.et_comment_content);

		// Bundle.getInt returns 0 when "postId" is absent. The intent must carry extras at all, or
		// getExtras() is null here.
		this.postId = Integer.valueOf(getIntent().getExtras().getInt("postId"));
		this.queryType = getIntent().getExtras().getString("queryType");
		this.inflater = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE));
		this.progressDialog = LoadingDialogUtil.createLoadingDialog(this,
				getResources().getString(R.string.loading));
		this.progressDialog.show();

		initRepostList();
		initLocation();
		loadData(0, this.postId);

		// Must be set before initFacePages. That call must come before initDots and initViewPager,
		// because both read pageViews.
		this.emojiLists = FaceConversionUtil.getInstace().emojiLists;
		initViews();
		// Set after initViews, which sets this activity as the listener; it hands the tap on.
		this.et_comment_content
				.setOnClickListener(new DetailViewClearReplyListener(this));
		initFacePages();
		initDots();
		initViewPager();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the request made in initLocation, which a closed screen no longer needs.
		locationManager.removeUpdates(this);
		locationManager.destroy();
	}

	public void onDelRepost(int repostId, List<Repost> reposts) {
		showDeleteRepostDialog(repostId, reposts);
	}

	/**
	 * position indexes the grid shown at currentFacePage. The delete icon's case runs first, and
	 * any emoji with a non-empty character is then appended as a span.
	 */
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		ChatEmoji emoji = (ChatEmoji) this.faceAdapters.get(
				this.currentFacePage).getItem(position);
		if (emoji.getId() == R.drawable.face_del_icon) {
			int selection = this.et_comment_content.getSelectionStart();
			String text = this.et_comment_content.getText().toString();
			// When the cursor is at 0 or there is no selection, nothing is deleted.
			if (selection > 0) {
				// substring(selection - 1) runs to the end of the text. This branch therefore fires only
				// when the cursor is at the very end and the last char is "]". It then removes
				// back to the last "[", or only the "]" when there is none. For example,
				// "hi[smile]" with the cursor at 9 becomes "hi". Otherwise one char before the
				// cursor is deleted.
				if ("]".equals(text.substring(selection - 1))) {
					int start = text.lastIndexOf("[");
					this.et_comment_content.getText().delete(start < 0 ? selection - 1 : start, selection);
					return;
				}
				this.et_comment_content.getText().delete(selection - 1, selection);
			}
		}
		// The callback, if set, hears about the emoji before it is appended.
		if (!TextUtils.isEmpty(emoji.getCharacter())) {
			if (this.corpusListener != null)
				this.corpusListener.onEmojiSelected(emoji);
			SpannableString spannableString = FaceConversionUtil
					.getInstace().addFace(this, emoji.getId(),
							emoji.getCharacter());
			this.et_comment_content.append(spannableString);
		}
	}

	/**
	 * Plain Android location callback. It is left empty because fixes arrive through the
	 * AMapLocation overload.
	 */
	public void onLocationChanged(Location location) {
	}

	public void onLocationChanged(AMapLocation location) {
		// Error code 0 marks a successful fix. Each later fix overwrites the stored string. For
		// example, longitude 116.4 and latitude 39.9 give "116.4-39.9".
		if ((location != null)
				&& (location.getAMapException().getErrorCode() == 0)) {
			Double longitude = location.getLongitude();
			Double latitude = location.getLatitude();
			currentLocation = new StringBuilder().append(longitude).append("-")
					.append(latitude).toString();
		}
	}

	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status,
			Bundle extras) {
	}

	/**
	 * Checks in order: network available, at most 140 characters, not empty, and then a location
	 * fix unless queryType is "citypost". Each failed check shows a toast and leaves the draft
	 * text in place.
	 */
	public void postComment(View view) {
		String content = this.et_comment_content.getText().toString();
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.noNetwork));
		} else if (content.length() > 140) {
			ToastUtil.showShort(getApplicationContext(), "您的评论太长！");
		} else if (StringUtils.isEmpty(content)) {
			ToastUtil.showShort(getApplicationContext(), "说点什么吧！");
		} else {
			Repost repost = new Repost();
			repost.setContent(content);
			repost.setPostId(postId);
			repost.setReplyAccountId(replyAccountId);
			if(!"citypost".equals(queryType )){
			if(StringUtils.isEmpty(currentLocation)){
				  ToastUtil.showShort(DetailViewActivity.this, "请稍等一会，地理位置还没有得到");
				  // Returns before the progress dialog is shown, so the user can simply retry once
				  // a fix arrives.
				  return;
			}
			   repost.setPosition(currentLocation);
			}
			progressDialog.show();
			// Sends the Repost serialized without the fields listed in Repost.excludeMap.
			new AddCommentTask(this).execute(ObjectFieldFilter.serialize(repost,
					Repost.excludeMap));

			// Cleared as soon as the task starts, whether or not the post then succeeds.
			et_comment_content.setHint("");
			repostId = 0;
			replyAccountId = null;
		}
	}

	/**
	 * Holds a single listener, and a later call replaces it.
	 */
	public void setOnCorpusSelectedListener(
			DetailViewEmojiCallback listener) {
		this.corpusListener = listener;
	}
}
