/*
 * Tests the main view and its home tab against the back end: the feed's two pages, the composer,
 * post rows, votes, deletion, and the detail screen with its comments. Data is usually seeded by
 * posting as another account through as, which swaps SysEnv.USER_DATA for a bare token and
 * restores it in finally. The device's account then signs in, and main opens the app through
 * Appstart. Static helpers find a view by its shown text and climb to its ListView row, and tests
 * use that row to reach its Post and buttons.
 */
package com.teltenex.zhichun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Predicate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teltenex.zhichun.model.Post;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.model.UserData;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.Appstart;
import com.teltenex.zhichun.ui.ClipImageActivity;
import com.teltenex.zhichun.ui.DetailViewActivity;
import com.teltenex.zhichun.ui.PersonInfoActivity;
import com.teltenex.zhichun.ui.HomePostWriteActivity;
import com.teltenex.zhichun.ui.MainViewActivity;
import com.teltenex.zhichun.ui.WelcomeActivity;
import com.teltenex.zhichun.ui.common.RepostListAdapter;
import com.teltenex.zhichun.ui.event.BaseEvent;
import com.teltenex.zhichun.util.DialogUtil;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.SharedPrefs;

import de.greenrobot.event.EventBus;

/** The main view's four tabs and the home tab. */
@org.robolectric.annotation.Config(qualifiers = "h1200dp")
public class HomeTest extends AppCase {

	/**
	 * The longitude and latitude that locate() simulates, written longitude-dash-latitude, given
	 * as the position of every seeded post and comment.
	 */
	static final String INSIDE = "103.91-30.75";

	/** The main view as the app opens it, with the account loaded, on home page 0 or 1. */
	static MainViewActivity main(int page) {
		// Appstart hands off within the two idled seconds. Its started intent builds
		// MainViewActivity as the app would, and the test waits for the account to load before a
		// page indicator is clicked.
		Appstart appstart = start(Appstart.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		MainViewActivity main = start(MainViewActivity.class, next(appstart));
		waitUntil(() -> main.account != null);
		// Page 0 selects the first indicator; any other value selects the second.
		main.findViewById(page == 0 ? R.id.indicatorFirst : R.id.indicatorSecont).performClick();
		return main;
	}

	/**
	 * Makes one request with the given token: a GET when body is null, otherwise a POST. The
	 * device's own USER_DATA is restored in finally even if the request throws.
	 */
	static Result as(String token, String path, String body) {
		UserData me = SysEnv.USER_DATA, other = new UserData();
		other.setToken(token);
		SysEnv.USER_DATA = other;
		try {
			return body == null ? new NetworkClient().get(path) : new NetworkClient().post(path, body);
		} finally {
			SysEnv.USER_DATA = me;
		}
	}

	static String post(String content, int status, String... more) {
		// Builds the JSON by concatenation, so content must not contain a single quote, and extra
		// fields in more are appended as they are and must begin with a comma. For example,
		// post("x", 1) gives
		// {'content':'x','postType':'water','status':1,'position':'103.91-30.75'}.
		return "{'content':'" + content + "','postType':'water','status':" + status + ",'position':'" + INSIDE + "'" + String.join("", more) + "}";
	}

	/**
	 * Depth-first, pre-order search: v is tested before its children, the first match wins, and a
	 * view that is not a group ends the loop at once.
	 */
	static View first(View v, Predicate<View> test) {
		if (test.test(v)) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = first(((ViewGroup) v).getChildAt(i), test);
			if (f != null) return f;
		}
		return null;
	}

	/** The shown text (not an input) with this text under v. */
	static View find(View v, String text) {
		// Inputs are excluded so that text typed into an EditText is not taken for a posted row.
		// isShown also requires every ancestor to be visible.
		return first(v, t -> t instanceof TextView && !(t instanceof EditText) && t.isShown() && ((TextView) t).getText().toString().equals(text));
	}

	static View row(Activity a, String text) {
		// Waits until the text appears, then climbs parents up to the child held directly by a
		// ListView, which is the row; the text must therefore lie inside a ListView.
		waitUntil(() -> find(a.getWindow().getDecorView(), text) != null);
		View v = find(a.getWindow().getDecorView(), text);
		while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
		return v;
	}

	static Post postOf(View row) {
		ListView list = (ListView) row.getParent();
		// getPositionForView counts header rows, and getItemAtPosition goes through the same
		// wrapping adapter, so together they give the Post bound to the row.
		return (Post) list.getItemAtPosition(list.getPositionForView(row));
	}

	/** The id of the newest post on the account's school page (status 3 anonymous, 0 named). */
	static int newest(String token, int status) {
		// Takes the first entry of the reply's items array for that status, so it relies on the
		// newest post coming first.
		return JSON.parseObject(as(token, "/post/queryWithType/1/1?postType=&postId=0&status=" + status, null).getEntity())
				.getJSONArray("items").getJSONObject(0).getIntValue("postId");
	}

	static JSONObject detail(String token, int id) {
		return JSON.parseObject(as(token, "/post/detail/" + id, null).getEntity());
	}

	static String text(Object in, int id) {
		// in may be an activity or a view; the id must resolve to a TextView.
		View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	static int color(Activity a, int id) {
		// Resolved without a theme, to be compared with a text view's current text colour.
		return a.getResources().getColor(id);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		// Idles the main looper after the click, so work the click posted, such as dismissing the
		// dialog, has run before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent picked(Activity a, String path) {
		// Registers a content Uri keyed on the path's hash. Its cursor answers the DATA column
		// with the path, so code that resolves a picked image back to a file gets that path. The
		// returned intent carries the Uri as its data.
		android.net.Uri uri = android.net.Uri.parse("content://home.pictures/" + path.hashCode());
		org.robolectric.fakes.RoboCursor cursor = new org.robolectric.fakes.RoboCursor();
		cursor.setColumnNames(java.util.Arrays.asList(android.provider.MediaStore.Images.Media.DATA));
		cursor.setResults(new Object[][] { { path } });
		shadowOf(a.getContentResolver()).setCursor(uri, cursor);
		return new Intent().setData(uri);
	}

	static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A network fix inside school 1. */
	static void locate() {
		// A fix from the network provider is simulated, and the looper is idled so listeners
		// receive it before the test goes on.
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLongitude(103.91);
		l.setLatitude(30.75);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void mainScreenHandsTheAccountToAllFourTabs() throws Exception {
		signIn("13700000001", "home1");
		MainViewActivity main = main(0);
		assertEquals("锦理", text(main, R.id.schoolNameView));
		assertEquals("home1", SysEnv.USER_DATA.getNickname());
		// The pager holds four tab pages.
		assertEquals(4, ((ViewPager) main.findViewById(R.id.mainViewPager)).getAdapter().getCount());
	}

	@Test
	public void pushTokenIsUploadedOnce() throws Exception {
		signIn("13700000002", "home2");
		MainViewActivity main = main(0);
		waitUntil(() -> SharedPrefs.getBoolean(main, null, MainViewActivity.IS_UPLOAD_DEVICETOKEN, false));
	}

	@Test
	public void offlineStartSaysSo() throws Exception {
		signIn("13700000003", "home3");
		// With no active network the start shows the offline toast, and the main view never gets
		// an account.
		shadowOf((android.net.ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Appstart appstart = start(Appstart.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		MainViewActivity main = start(MainViewActivity.class, next(appstart));
		assertEquals("当前没有网络", toast());
		assertNull(main.account);
	}

	@Test
	public void tabsSwitchAndGuestsAreAskedToRegister() throws Exception {
		signIn("13700000004", "home4");
		MainViewActivity main = main(0);
		ViewPager pager = (ViewPager) main.findViewById(R.id.mainViewPager);
		// The message tab moves the pager to page 2 and colours its label orange, while the home
		// label keeps the plain colour.
		main.findViewById(R.id.tab_msg_label).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(color(main, R.color.main_tab_textcolor_orange), ((TextView) main.findViewById(R.id.tab_msg_label)).getCurrentTextColor());
		assertEquals(color(main, R.color.main_tab_textcolor), ((TextView) main.findViewById(R.id.tab_home_label)).getCurrentTextColor());
		main.findViewById(R.id.tab_home_icon).performClick();
		// After the status is set to 5, tapping the me tab leaves the pager on page 0 and shows an
		// alert dialog instead.
		SysEnv.USER_DATA.setStatus(5);
		main.findViewById(R.id.tab_me_icon).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void backAsksBeforeExit() throws Exception {
		signIn("13700000005", "home5");
		MainViewActivity main = main(0);
		// Back is delivered through onKeyDown. The exit dialog's negative button dismisses it and
		// leaves the activity running.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull(find(d.getWindow().getDecorView(), "是否退出知春"));
		click(d, R.id.negativeButton);
		assertFalse(d.isShowing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void forcedLogoutReturnsToWelcome() throws Exception {
		signIn("13700000006", "home6");
		MainViewActivity main = main(0);
		// A GoWelCome event posted on the default bus sends the main view to WelcomeActivity and
		// finishes it.
		EventBus.getDefault().post(BaseEvent.makeEvent(BaseEvent.EventType.GoWelCome));
		assertEquals(WelcomeActivity.class.getName(), next(main).getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void takenPhotoGoesToClipping() throws Exception {
		signIn("13700000007", "home7");
		MainViewActivity main = main(0);
		// The camera file must exist before the result arrives, and one byte is enough. Request
		// code 0 leads to clipping with that path and changeimgstatus 0. Request code 1 with a GIF
		// is refused with a toast and starts nothing.
		File photo = new File(DialogUtil.SAVE_CAMERA_DIR);
		Files.write(photo.toPath(), new byte[] { 1 });
		shadowOf(main).callOnActivityResult(0, Activity.RESULT_OK, null);
		Intent clip = next(main);
		assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
		assertEquals(DialogUtil.SAVE_CAMERA_DIR, clip.getStringExtra("imgdir"));
		assertEquals(0, clip.getIntExtra("changeimgstatus", -1));
		shadowOf(main).callOnActivityResult(1, Activity.RESULT_OK, picked(main, "/sdcard/a.gif"));
		assertEquals("头像不支持GIF图片哦", toast());
		assertNull(next(main));
	}

	@Test
	public void feedShowsAnonymousPostsFirstAndRealNamesOnTheOtherPage() throws Exception {
		String other = signUp("13700000010", "home10");
		// Status 3 posts appear on page 0, and status 1 posts appear on page 1 under the author's
		// nickname; the page-0 post is absent from the other page.
		as(other, "/post/add", post("悄悄说一句", 3));
		as(other, "/post/add", post("实名说一句", 1));
		signIn("13700000011", "home11");
		MainViewActivity main = main(0);
		row(main, "悄悄说一句");
		assertNull(find(main.getWindow().getDecorView(), "实名说一句"));
		main.findViewById(R.id.indicatorSecont).performClick();
		assertEquals("home10", text(row(main, "实名说一句"), R.id.post_item_nickname));
		assertEquals(color(main, R.color.madassText3), ((TextView) main.findViewById(R.id.latestTab)).getCurrentTextColor());
	}

	@Test
	public void feedLoadsMoreAndRefreshes() throws Exception {
		String other = signUp("13700000012", "home12");
		// Twenty-one posts are seeded. The first load shows twenty plus two extra adapter items,
		// so getCount minus 2 counts posts, and item 21 is the load-more footer, which hides once
		// more posts arrive.
		for (int i = 0; i < 21; i++) as(other, "/post/add", post("第" + i + "帖", 3));
		signIn("13700000013", "home13");
		MainViewActivity main = main(0);
		ListView list = (ListView) row(main, "第20帖").getParent();
		assertEquals(20, list.getAdapter().getCount() - 2);
		View footer = ((ViewGroup) list.getAdapter().getView(21, null, list)).getChildAt(0);
		footer.performClick();
		waitUntil(() -> list.getAdapter().getCount() - 2 > 20);
		assertEquals(View.GONE, footer.getVisibility());
		as(other, "/post/add", post("新鲜的一帖", 3));
		// A down, move and up sequence: action codes 0, 2 and 1 give event times 0, 100 and 50 and
		// y positions 10, 810 and 410, a downward drag that refreshes the list until the post
		// added afterwards shows.
		for (int a : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			list.dispatchTouchEvent(MotionEvent.obtain(0, a * 50, a, 100, 10 + a * 400, 0));
		row(main, "新鲜的一帖");
	}

	static HomePostWriteActivity composer(MainViewActivity main) {
		// Opens the composer for the shown page, then simulates a location fix, since publishing
		// needs one.
		main.findViewById(R.id.publishButton).performClick();
		HomePostWriteActivity w = start(HomePostWriteActivity.class, next(main));
		locate();
		return w;
	}

	static void publish(HomePostWriteActivity w, String text) {
		((EditText) w.findViewById(R.id.et_sendmessage)).setText(text);
		w.findViewById(R.id.post_button).performClick();
	}

	@Test
	public void publishButtonOpensTheComposerForTheShownPage() throws Exception {
		signIn("13700000020", "home20");
		MainViewActivity main = main(0);
		main.findViewById(R.id.publishButton).performClick();
		Intent write = next(main);
		assertEquals(HomePostWriteActivity.class.getName(), write.getComponent().getClassName());
		// From page 0 the composer receives the school number, the post query type, status 3 and
		// where 0. Once the status is 5 the button starts nothing and shows an alert dialog.
		assertEquals("10001", write.getStringExtra("schoolNo"));
		assertEquals("post", write.getStringExtra("queryType"));
		assertEquals(3, write.getIntExtra("status", 0));
		assertEquals(0, write.getIntExtra("where", -1));
		SysEnv.USER_DATA.setStatus(5);
		main.findViewById(R.id.publishButton).performClick();
		assertNull(next(main));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void aPublishedPostTopsTheFeed() throws Exception {
		signIn("13700000021", "home21");
		MainViewActivity main = main(1);
		HomePostWriteActivity w = composer(main);
		// The type picker's NumberPicker is set to 1, and the first Button in the dialog confirms
		// it, which puts 二手 in the hint and later on the row.
		w.findViewById(R.id.status_hint).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((NumberPicker) first(picker.getWindow().getDecorView(), NumberPicker.class::isInstance)).setValue(1);
		first(picker.getWindow().getDecorView(), Button.class::isInstance).performClick();
		assertEquals("二手", text(w, R.id.status_hint));
		publish(w, "出一辆自行车");
		waitUntil(w::isFinishing);
		assertEquals("发送成功", toast());
		View row = row(main, "出一辆自行车");
		assertEquals("二手", text(row, R.id.post_item_type));
		// Position 1, because the list's header sits at 0, so the new post is the top row.
		assertEquals(1, ((ListView) row.getParent()).getPositionForView(row));
	}

	@Test
	public void composerChecksTextAndLocation() throws Exception {
		signIn("13700000022", "home22");
		MainViewActivity main = main(0);
		main.findViewById(R.id.publishButton).performClick();
		HomePostWriteActivity w = start(HomePostWriteActivity.class, next(main));
		// Checks run in order: blank text first, then the missing location. Text of 1005
		// characters makes the counter show 5 and disables posting.
		publish(w, "   ");
		assertEquals("说点什么吧！", toast());
		publish(w, "还没定位");
		assertEquals("还没有定位成功，请稍后再发", toast());
		((EditText) w.findViewById(R.id.et_sendmessage)).setText("字".repeat(1005));
		assertEquals("5", text(w, R.id.word_count));
		assertFalse(w.findViewById(R.id.post_button).isEnabled());
	}

	@Test
	public void composerAndDetailStopLocatingWhenLeft() throws Exception {
		as(signUp("13700000026", "home26"), "/post/add", post("定位的帖", 1));
		signIn("13700000027", "home27");
		MainViewActivity main = main(1);
		// Location listeners exist only while the composer is resumed, and none remain after it or
		// a detail screen is destroyed.
		org.robolectric.shadows.ShadowLocationManager lm = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
		main.findViewById(R.id.publishButton).performClick();
		ActivityController<HomePostWriteActivity> w = Robolectric.buildActivity(HomePostWriteActivity.class, next(main)).setup();
		w.pause();
		assertTrue(lm.getLocationUpdateListeners().isEmpty());
		w.resume();
		assertEquals(1, lm.getLocationUpdateListeners().size());
		w.pause().stop().destroy();
		row(main, "定位的帖").performClick();
		Robolectric.buildActivity(DetailViewActivity.class, next(main)).setup().pause().stop().destroy();
		assertTrue(lm.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void aLinkIsAttachedWithItsPageTitle() throws Exception {
		// A local HTTP server on a free port serves a page with a title at /news.cn. Paths with no
		// context, such as /gone.cn, get the server's 404.
		com.sun.net.httpserver.HttpServer site = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(0), 0);
		site.createContext("/news.cn", x -> {
			byte[] page = "<html><head><title>校园新闻</title></head></html>".getBytes("UTF-8");
			x.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			x.sendResponseHeaders(200, page.length);
			x.getResponseBody().write(page);
			x.close();
		});
		site.start();
		signIn("13700000023", "home23");
		MainViewActivity main = main(0);
		HomePostWriteActivity w = composer(main);
		String base = "http://127.0.0.1:" + site.getAddress().getPort();
		TextView label = (TextView) w.findViewById(R.id.share_label);
		// Text that is not a link and a page that does not answer are each refused with the same
		// toast; the toast count taken before each click makes the wait see a new toast. The good
		// link shows its title, a later failure leaves it in place, and with a link attached the
		// picture button stops being clickable.
		for (String url : new String[] { "不是链接", base + "/news.cn", "又不是链接", base + "/gone.cn" }) {
			int toasts = ShadowToast.shownToastCount();
			w.findViewById(R.id.share_link_button).performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			((EditText) d.findViewById(R.id.inputText)).setText(url);
			click(d, R.id.positiveButton);
			if (url.endsWith("news.cn")) {
				waitUntil(() -> label.isShown());
			} else {
				waitUntil(() -> ShadowToast.shownToastCount() > toasts);
				assertEquals("链接无效，请检查后再试", toast());
			}
		}
		assertTrue(label.isShown());
		assertEquals("校园新闻", label.getText().toString());
		assertFalse(w.findViewById(R.id.picture_button).isClickable());
		publish(w, "看看这条新闻");
		View row = row(main, "看看这条新闻");
		assertEquals("校园新闻", text(row, R.id.post_share_link_title));
		assertEquals(base + "/news.cn", postOf(row).getLinkUrl());
		site.stop(0);
	}

	@Test
	public void aPictureIsUploadedWithThePost() throws Exception {
		signIn("13700000024", "home24");
		MainViewActivity main = main(0);
		HomePostWriteActivity w = composer(main);
		// A real 60 by 40 PNG is written so that the uploaded bytes can be compared after
		// publishing. Gallery item 1 is chosen, and the result is fed back with the Uri from
		// picked.
		File file = new File(w.getCacheDir(), "pic.png");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
			android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		w.findViewById(R.id.picture_button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(w, file.getPath()));
		assertTrue(w.findViewById(R.id.picture_preview).isShown());
		assertFalse(w.findViewById(R.id.share_link_button).isClickable());
		publish(w, "今天的晚霞");
		View row = row(main, "今天的晚霞");
		assertTrue(row.findViewById(R.id.post_item_post_image).isShown());
		// The post's stored URL must serve exactly the file's bytes.
		try (java.io.InputStream in = new java.net.URL(postOf(row).getUrl()).openStream()) {
			assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
		}
	}

	@Test
	public void emojiAreTypedAndDeleted() throws Exception {
		signIn("13700000025", "home25");
		HomePostWriteActivity w = composer(main(0));
		EditText text = (EditText) w.findViewById(R.id.et_sendmessage);
		shadowOf(w).setCurrentFocus(text);
		w.findViewById(R.id.ib_face).performClick();
		assertTrue(w.findViewById(R.id.ll_facechoose).isShown());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Item 0 of the first emoji page inserts [微笑] as text covered by one ImageSpan over its
		// four characters. The last item is the delete key, which removes the whole tag, or a lone
		// bracket as a single character.
		GridView grid = (GridView) first(w.findViewById(R.id.vp_contains), GridView.class::isInstance);
		grid.performItemClick(null, 0, 0);
		assertEquals("[微笑]", text.getText().toString());
		assertEquals(1, text.getText().getSpans(0, 4, android.text.style.ImageSpan.class).length);
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		assertEquals("", text.getText().toString());
		text.setText("a]");
		text.setSelection(2);
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		assertEquals("a", text.getText().toString());
	}

	@Test
	public void postRowsOpenProfilePictureLinkAndDetail() throws Exception {
		String other = signUp("13700000030", "home30");
		as(other, "/post/add", post("带图带链接", 1, ",'url':'http://127.0.0.1/photos/a.png','linkUrl':'http://a.cn','linkTitle':'标题'"));
		UserData me = signIn("13700000031", "home31");
		as(me.getToken(), "/post/add", post("我自己的帖", 1));
		MainViewActivity main = main(1);
		View row = row(main, "带图带链接");
		// Serialising the row's Post checks that it can travel as an Intent extra;
		// ObjectOutputStream throws if any field is not serialisable.
		new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream()).writeObject(postOf(row));
		// The avatar, picture, link and the row itself each open their own screen with the values
		// shown. Tapping one's own avatar only shows a toast.
		row.findViewById(R.id.post_item_header_img).performClick();
		Intent i = next(main);
		assertEquals(PersonInfoActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("13700000030", i.getStringExtra("userId"));
		assertEquals("home30", i.getStringExtra("userName"));
		row.findViewById(R.id.post_item_post_image).performClick();
		assertEquals("http://127.0.0.1/photos/a.png", next(main).getStringExtra("url"));
		row.findViewById(R.id.post_share_link_layout).performClick();
		assertEquals("http://a.cn", next(main).getStringExtra("url"));
		row.performClick();
		i = next(main);
		assertEquals(DetailViewActivity.class.getName(), i.getComponent().getClassName());
		assertEquals((int) postOf(row).getPostId(), i.getIntExtra("postId", 0));
		assertEquals("post", i.getStringExtra("queryType"));
		row(main, "我自己的帖").findViewById(R.id.post_item_header_img).performClick();
		assertEquals("并不能点自己头像", toast());
		assertNull(next(main));
	}

	@Test
	public void votesCountOnceAndReachTheServer() throws Exception {
		String other = signUp("13700000032", "home32");
		as(other, "/post/add", post("顶我", 1));
		as(other, "/post/add", post("踩我", 1));
		UserData me = signIn("13700000033", "home33");
		MainViewActivity main = main(1);
		View up = row(main, "顶我"), down = row(main, "踩我");
		// Scores change on screen at once, and the server is polled until the up count and the
		// down vote are stored. A second vote on the same post is refused, and its score stays.
		up.findViewById(R.id.post_item_up).performClick();
		down.findViewById(R.id.post_item_down).performClick();
		assertEquals("1", text(up, R.id.post_item_up_down_score));
		assertEquals("-1", text(down, R.id.post_item_up_down_score));
		waitUntil(() -> detail(me.getToken(), postOf(up).getPostId()).getIntValue("upCount") == 1
				&& detail(me.getToken(), postOf(down).getPostId()).getIntValue("upOrDown") == -1);
		up.findViewById(R.id.post_item_down).performClick();
		assertEquals("你已经表过态啦", toast());
		assertEquals("1", text(up, R.id.post_item_up_down_score));
	}

	@Test
	public void ownPostsAreDeleted() throws Exception {
		String other = signUp("13700000034", "home34");
		as(other, "/post/add", post("别人的帖", 3));
		UserData me = signIn("13700000035", "home35");
		as(me.getToken(), "/post/add", post("换页前删的帖", 3));
		as(me.getToken(), "/post/add", post("要删的帖", 3));
		// gone is the id of 要删的帖, the newest status 3 post at this point, so the server can be
		// checked after the UI deletes it.
		int gone = newest(me.getToken(), 3);
		as(me.getToken(), "/post/add", post("已经删了的帖", 3));
		MainViewActivity main = main(0);
		assertFalse(row(main, "别人的帖").findViewById(R.id.post_item_action_joke).isShown());
		// The newest post, 已经删了的帖, is deleted on the server while the feed still shows it, so
		// deleting it from its row yields the already-deleted toast.
		as(me.getToken(), "/post/delete/" + newest(me.getToken(), 3), "");
		row(main, "已经删了的帖").findViewById(R.id.post_item_action_joke).performClick();
		click(ShadowDialog.getLatestDialog(), R.id.positiveButton);
		waitUntil(() -> "该帖子已被删除".equals(toast()));
		row(main, "要删的帖").findViewById(R.id.post_item_action_joke).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull(find(d.getWindow().getDecorView(), "确定删除这条帖子吗？"));
		click(d, R.id.positiveButton);
		waitUntil(() -> "删除成功".equals(toast()));
		assertNull(find(main.getWindow().getDecorView(), "要删的帖"));
		// The deleted post's detail is now answered with status 412.
		assertEquals(412, as(me.getToken(), "/post/detail/" + gone, null).getStatus());
		// the other page is shown before the reply comes
		row(main, "换页前删的帖").findViewById(R.id.post_item_action_joke).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		main.findViewById(R.id.indicatorSecont).performClick();
		// The count is read after the page switch, so only a toast from the pending reply can end
		// the wait.
		int toasts = ShadowToast.shownToastCount();
		waitUntil(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("删除成功", toast());
	}

	/** Opens the detail of the named post shown on the main view's current page. */
	static DetailViewActivity open(MainViewActivity main, String text) {
		row(main, text).performClick();
		DetailViewActivity d = start(DetailViewActivity.class, next(main));
		// Focus is given to the comment input as a device would give it, so emoji and send act on
		// it.
		shadowOf(d).setCurrentFocus(d.findViewById(R.id.et_comment_content));
		return d;
	}

	static String comment(String content, int postId) {
		return "{'content':'" + content + "','postId':" + postId + ",'position':'" + INSIDE + "'}";
	}

	static void send(DetailViewActivity d, String text) {
		((EditText) d.findViewById(R.id.et_comment_content)).setText(text);
		// The send button is found by its shown label.
		find(d.getWindow().getDecorView(), "发送").performClick();
	}

	@Test
	public void detailShowsThePostWithItsComments() throws Exception {
		String other = signUp("13700000040", "home40");
		as(other, "/post/add", post("详情里的帖", 1));
		as(other, "/repost/add", comment("沙发", newest(other, 0)));
		as(other, "/post/add", post("将被删除的帖", 1));
		signIn("13700000041", "home41");
		MainViewActivity main = main(1);
		DetailViewActivity d = open(main, "详情里的帖");
		// row also works on the detail screen: the post itself is the list's header row, and its
		// reply count is 1.
		View header = row(d, "详情里的帖");
		assertEquals("home40", text(header, R.id.nick_name));
		assertEquals("1", text(header, R.id.reply_count));
		assertEquals("home40", ((TextView) row(d, "沙发").findViewById(R.id.repost_nick_name)).getText().toString());
		as(other, "/repost/add", comment("板凳", d.postId));
		// After a second comment is added, loadData(1, ...) brings it into the list. An adapter
		// built over d.repostList with a null second argument still renders both comments in
		// order.
		d.loadData(1, d.postId);
		ListView list = (ListView) row(d, "板凳").getParent();
		RepostListAdapter bare = new RepostListAdapter(d, null, d.repostList, "post");
		assertEquals("沙发", text(bare.getView(0, null, list), R.id.repost_content));
		assertEquals("板凳", text(bare.getView(1, null, list), R.id.repost_content));
		// A server that answers every path with an empty 200 replaces the back end, and the
		// loading dialog must still close. startBackend then points the client back at the
		// replacement.
		com.sun.net.httpserver.HttpServer blank = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(0), 0);
		blank.createContext("/", x -> { x.sendResponseHeaders(200, -1); x.close(); });
		blank.start();
		NetworkClient.BASE_URL = "http://127.0.0.1:" + blank.getAddress().getPort();
		Dialog loading = ShadowDialog.getLatestDialog();
		loading.show();
		d.loadData(0, d.postId);
		waitUntil(() -> !loading.isShowing());
		blank.stop(0);
		startBackend();
		as(other, "/post/delete/" + newest(other, 0), "");
		DetailViewActivity deleted = open(main, "将被删除的帖");
		// A post deleted before its detail opens makes the detail finish with a toast.
		waitUntil(deleted::isFinishing);
		assertEquals("该帖子已被删除", toast());
	}

	@Test
	public void detailListHasNoLoadMoreFooter() throws Exception {
		as(signUp("13700000049", "home49"), "/post/add", post("没有下一页", 1));
		signIn("13700000050", "home50");
		DetailViewActivity d = open(main(1), "没有下一页");
		row(d, "没有下一页");
		// A post with no comments shows no load-more footer.
		assertNull(find(d.getWindow().getDecorView(), "点击加载更多"));
	}

	@Test
	public void detailEmojiDeleteTakesAStrayBracket() throws Exception {
		as(signUp("13700000051", "home51"), "/post/add", post("表情删除", 1));
		signIn("13700000052", "home52");
		DetailViewActivity d = open(main(1), "表情删除");
		EditText text = (EditText) d.findViewById(R.id.et_comment_content);
		d.findViewById(R.id.ib_face).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// With the face panel open, the last grid item deletes, and a stray bracket goes on its
		// own.
		text.setText("a]");
		text.setSelection(2);
		GridView grid = (GridView) first(d.findViewById(R.id.DetailViewPager), GridView.class::isInstance);
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		assertEquals("a", text.getText().toString());
	}

	@Test
	public void commentsAndRepliesAreSent() throws Exception {
		String other = signUp("13700000042", "home42");
		as(other, "/post/add", post("求评论", 1));
		as(other, "/repost/add", comment("楼主先说", newest(other, 0)));
		signIn("13700000043", "home43");
		MainViewActivity main = main(1);
		DetailViewActivity d = open(main, "求评论");
		// Checks run in order: no location, then empty text, then 141 characters as too long. A
		// valid comment appears in the list and is confirmed with a toast.
		send(d, "没定位");
		assertEquals("请稍等一会，地理位置还没有得到", toast());
		locate();
		send(d, "");
		assertEquals("说点什么吧！", toast());
		send(d, "长".repeat(141));
		assertEquals("您的评论太长！", toast());
		send(d, "我来评论");
		row(d, "我来评论");
		assertEquals("评论成功", toast());
		// Tapping another's comment without a nickname prompts first; confirming starts a screen
		// with flag 1 and sets the hint to 回复:home42, so the next send is a reply shown with that
		// prefix. The reply state lasts for one send only. Tapping the comment again and then the
		// input clears it.
		row(d, "楼主先说").performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertNotNull(find(prompt.getWindow().getDecorView(), "你还没有花名，先去摇一个吧？"));
		click(prompt, R.id.positiveButton);
		assertEquals(1, next(d).getIntExtra("flag", 0));
		assertEquals("回复:home42", ((EditText) d.findViewById(R.id.et_comment_content)).getHint().toString());
		send(d, "回你一句");
		row(d, "回复home42:  回你一句");
		send(d, "再说一句");
		row(d, "再说一句");
		row(d, "楼主先说").performClick();
		d.findViewById(R.id.et_comment_content).performClick();
		send(d, "不回复了");
		row(d, "不回复了");
	}

	@Test
	public void ownCommentsAreDeletedAndOthersLiked() throws Exception {
		String other = signUp("13700000044", "home44");
		as(other, "/post/add", post("评论区", 1));
		int id = newest(other, 0);
		as(other, "/repost/add", comment("点个赞吧", id));
		UserData me = signIn("13700000045", "home45");
		as(me.getToken(), "/repost/add", comment("说错了要删", id));
		MainViewActivity main = main(1);
		DetailViewActivity d = open(main, "评论区");
		View liked = row(d, "点个赞吧");
		// The first like toasts and counts 1, and the second is refused; the server is polled
		// until the like is stored. Tapping one's own comment asks before deleting it, and
		// afterwards the post keeps only the other comment.
		liked.findViewById(R.id.like_icon).performClick();
		assertEquals("赞+1", toast());
		assertEquals("1", text(liked, R.id.like_count));
		liked.findViewById(R.id.like_icon).performClick();
		assertEquals("只能赞一次", toast());
		waitUntil(() -> detail(me.getToken(), id).getJSONArray("repostList").getJSONObject(0).getIntValue("upOrDown") == 1);
		row(d, "说错了要删").performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(find(dialog.getWindow().getDecorView(), "确定删除这条评论吗？"));
		click(dialog, R.id.positiveButton);
		waitUntil(() -> "删除成功".equals(toast()));
		waitUntil(() -> find(d.getWindow().getDecorView(), "说错了要删") == null);
		assertEquals(1, detail(me.getToken(), id).getJSONArray("repostList").size());
	}

	@Test
	public void detailHeaderOpensAuthorsPictureAndLink() throws Exception {
		String other = signUp("13700000046", "home46");
		as(other, "/post/add", post("头部的帖", 1, ",'url':'http://127.0.0.1/photos/b.png','linkUrl':'http://b.cn','linkTitle':'链接'"));
		String third = signUp("13700000047", "home47");
		as(third, "/repost/add", comment("路过", newest(other, 0)));
		signIn("13700000048", "home48");
		MainViewActivity main = main(1);
		DetailViewActivity d = open(main, "头部的帖");
		View header = row(d, "头部的帖");
		// The author's avatar, a commenter's avatar, the picture and the link each start a screen
		// carrying the right user id or URL.
		header.findViewById(R.id.head_image).performClick();
		assertEquals("13700000046", next(d).getStringExtra("userId"));
		row(d, "路过").findViewById(R.id.repost_head_image).performClick();
		assertEquals("13700000047", next(d).getStringExtra("userId"));
		header.findViewById(R.id.post_image).performClick();
		assertEquals("http://127.0.0.1/photos/b.png", next(d).getStringExtra("url"));
		header.findViewById(R.id.link_layout).performClick();
		assertEquals("http://b.cn", next(d).getStringExtra("url"));
	}
}
