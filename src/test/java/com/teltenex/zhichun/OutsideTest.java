/*
 * Drives the outside tab's screens under Robolectric: it creates accounts and posts on the backend
 * over HTTP, then signs in a different account and checks what the list screens show. The helpers
 * do three jobs: they register extra accounts at a chosen school, send a request with another
 * account's token by briefly swapping SysEnv.USER_DATA, and read rows out of the OutSideActivity
 * pager's lists. Those lists wrap their adapter with a header, so row indexes are shifted by one.
 * Each test waits on background loads with waitUntil and uses its own phone numbers.
 */
package com.teltenex.zhichun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.model.Post;
import com.teltenex.zhichun.model.RegisterRequest;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.model.UserData;
import com.teltenex.zhichun.system.SocketService;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.DetailViewActivity;
import com.teltenex.zhichun.ui.HomePostWriteActivity;
import com.teltenex.zhichun.ui.HomeTopDialogActivity;
import com.teltenex.zhichun.ui.MainViewActivity;
import com.teltenex.zhichun.ui.OutSideActivity;
import com.teltenex.zhichun.ui.RegisterFirstActivity;
import com.teltenex.zhichun.ui.SameCitySchoolListActivity;
import com.teltenex.zhichun.ui.common.CustomListView;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.PasswordEncoder;

/** The outside tab: city posts, same-city schools, jokes and the post-type filter (phones 1340000xxxx). */
public class OutsideTest extends AppCase {

	/** An account at a given school; returns its token. */
	static String signUpAt(String phone, int school) throws Exception {
		// The validation code is requested first because registration needs the code the backend
		// issued, which backend.lastCode reads back. The nickname is "n" plus everything after the
		// seventh character, so an 11-digit number ending 0008 gives "n0008".
		NetworkClient client = new NetworkClient();
		client.post("/access/open/getValidateCode", phone);
		RegisterRequest r = new RegisterRequest();
		r.setAccountId(phone);
		r.setNickName("n" + phone.substring(7));
		r.setPassword(PasswordEncoder.encode("123456"));
		r.setSchoolId(school);
		r.setValidateCode(backend.lastCode(phone));
		// The register reply's entity is returned as the new account's token.
		return client.post("/access/open/register", JSON.toJSONString(r)).getEntity();
	}

	/** Sends a request as the account with this token. */
	static Result as(String token, String path, String body) {
		// The signed-in user is saved, and a UserData holding only the given token takes its place
		// for this one request. The finally block puts the saved user back even if the post
		// throws, so later steps still run as the signed-in account.
		UserData me = SysEnv.USER_DATA, other = new UserData();
		other.setToken(token);
		SysEnv.USER_DATA = other;
		try {
			return new NetworkClient().post(path, body);
		} finally {
			SysEnv.USER_DATA = me;
		}
	}

	/**
	 * The body is built by string concatenation, so text and type must not contain quotes or
	 * backslashes. status goes in unquoted as a number. kind picks the endpoint; for example
	 * "citypost" posts to /citypost/add.
	 */
	static void write(String token, String kind, String text, String type, int status) {
		assertEquals(200, as(token, "/" + kind + "/add", "{\"content\":\"" + text + "\",\"postType\":\"" + type + "\",\"status\":" + status + "}").getStatus());
	}

	/**
	 * The wait for a non-null account keeps tests from tapping tabs before the main screen has
	 * loaded its account.
	 */
	static MainViewActivity main() {
		MainViewActivity main = start(MainViewActivity.class);
		waitUntil(() -> main.account != null);
		return main;
	}

	/** The city posts list, opened from the outside tab. */
	static OutSideActivity city(MainViewActivity main) {
		// The intent the tap fired is started by hand; the wait on the first tab's list becoming
		// visible marks its first load as shown.
		main.findViewById(R.id.layoutCityPosts).performClick();
		OutSideActivity city = start(OutSideActivity.class, next(main));
		waitUntil(() -> list(city, 0).getVisibility() == View.VISIBLE);
		return city;
	}

	/**
	 * This relies on the pager's children being in tab order. Index 0 is the first page, and index
	 * 1 is the page shown after newest_tab_button is tapped.
	 */
	static CustomListView list(OutSideActivity a, int tab) {
		return (CustomListView) ((ViewGroup) a.findViewById(R.id.viewPager)).getChildAt(tab).findViewById(R.id.outside_list);
	}

	static int rows(OutSideActivity a, int tab) {
		// Counting the wrapped adapter leaves the header and footer views out of the count.
		return ((HeaderViewListAdapter) list(a, tab).getAdapter()).getWrappedAdapter().getCount();
	}

	static Post row(OutSideActivity a, int tab, int i) {
		// The +1 skips the single header row, so row 0 is adapter position 1.
		return (Post) list(a, tab).getAdapter().getItem(i + 1);
	}

	/** The row's view as the list shows it. */
	static View rowView(OutSideActivity a, int tab, int i) {
		ListView l = list(a, tab);
		// Passing a null convertView builds a fresh row view, and its click listeners come from
		// the adapter just as the on-screen row's do.
		return l.getAdapter().getView(i + 1, null, l);
	}

	/** Clicks the view showing this text. */
	static void click(Activity a, String text) {
		java.util.ArrayList<View> found = new java.util.ArrayList<>();
		// Only the first match is used. The loop climbs parents because the match is often a text
		// child inside the row or layout that handles the tap.
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		View v = found.get(0);
		while (!v.hasOnClickListeners()) v = (View) v.getParent();
		v.performClick();
	}

	static void offline() {
		// With no active network, the app's connectivity check sees the device as offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void cityPostsFromTheOutsideTab() throws Exception {
		// Status 3 posts show on the first tab and status 1 posts on the newest tab. The school
		// post made with kind "post" is written alongside the city posts on the backend.
		String other = signUp("13400000001", "城里人");
		write(other, "citypost", "匿名城帖", "", 3);
		write(other, "citypost", "实名城帖", "trade", 1);
		write(other, "post", "校内帖", "", 1);
		signIn("13400000002", "外面");
		MainViewActivity main = main();
		// The hot badge is visible before the city list opens and is hidden once it has been
		// opened.
		View badge = main.findViewById(R.id.img_city_hot_icon);
		assertEquals(View.VISIBLE, badge.getVisibility());
		OutSideActivity city = city(main);
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals("匿名城帖", row(city, 0, 0).getContent());
		assertEquals("成都市郫都区学府路1号", ((android.widget.TextView) city.findViewById(R.id.outside_title)).getText());
		city.findViewById(R.id.newest_tab_button).performClick();
		waitUntil(() -> rows(city, 1) > 0);
		assertEquals("实名城帖", row(city, 1, 0).getContent());
		// its comments are on the detail screen, asked for as a city post
		rowView(city, 1, 0).performClick();
		// The detail intent carries queryType "citypost" and the row's post id.
		Intent detail = next(city);
		assertEquals(DetailViewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("citypost", detail.getStringExtra("queryType"));
		assertEquals(row(city, 1, 0).getPostId().intValue(), detail.getIntExtra("postId", 0));
	}

	@Test
	public void cityPostsNeedANetwork() throws Exception {
		signIn("13400000003", "断网");
		MainViewActivity main = main();
		// The network goes away only after the main screen has loaded, so the tap itself meets the
		// offline check. It starts nothing and shows the connectivity toast.
		offline();
		main.findViewById(R.id.layoutCityPosts).performClick();
		assertNull(next(main));
		assertEquals(main.getString(R.string.connectivity_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCityPostRaisesTheOutsideDot() throws Exception {
		String other = signUp("13400000004", "报信人");
		signIn("13400000005", "收信人");
		MainViewActivity main = main();
		// The socket service has to be connected before the post is written, or the push raising
		// the dot would be missed. The finally block destroys the service so it does not outlive
		// this test.
		ServiceController<SocketService> socket = Robolectric.buildService(SocketService.class).create();
		try {
			View dot = main.findViewById(R.id.readfromoutside_img);
			waitUntil(() -> SocketService.mInstance.isConnected());
			write(other, "citypost", "新鲜事", "", 1);
			waitUntil(() -> dot.getVisibility() == View.VISIBLE);
			main.findViewById(R.id.tab_outside_label).performClick();
			// Opening the outside tab hides the dot with INVISIBLE, not GONE.
			assertEquals(View.INVISIBLE, dot.getVisibility());
		} finally {
			socket.destroy();
		}
	}

	@Test
	public void jokesRefreshAndLoadMore() throws Exception {
		String other = signUp("13400000006", "段子手");
		// 25 jokes give a first page of 20, newest first, so the top row is the last one written.
		for (int i = 0; i < 25; i++) write(other, "joke", "段子" + i, "", 3);
		signIn("13400000007", "看段子");
		MainViewActivity main = main();
		// This entry is not open yet and only shows a toast.
		click(main, "全国学校");
		assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
		click(main, "段子狗");
		OutSideActivity jokes = start(OutSideActivity.class, next(main));
		waitUntil(() -> rows(jokes, 0) == 20);
		assertEquals("段子24", row(jokes, 0, 0).getContent());
		assertEquals(View.GONE, jokes.findViewById(R.id.outside_activity_header).getVisibility());
		CustomListView list = list(jokes, 0);
		View footer = (View) list.findViewById(R.id.load_more).getParent();
		// The footer click loads the remaining 5, so row 24 is the oldest joke. The footer then
		// hides because nothing is left to load.
		footer.performClick();
		waitUntil(() -> rows(jokes, 0) > 20);
		assertEquals("段子0", row(jokes, 0, 24).getContent());
		assertEquals(View.GONE, footer.getVisibility());
		long down = android.os.SystemClock.uptimeMillis();
		// Action 0 is ACTION_DOWN at y=1 and action 1 is ACTION_UP at y=2000, a long drag down
		// that the list takes as pull-to-refresh. The refresh reloads only the first 20 and shows
		// the footer again.
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, 0, 10, 1, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, 1, 10, 2000, 0));
		waitUntil(() -> rows(jokes, 0) == 20);
		assertEquals(View.VISIBLE, footer.getVisibility());
		// a refresh that fails ends too
		NetworkClient.BASE_URL = "http://127.0.0.1:1";
		int toasts = ShadowToast.shownToastCount();
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, 0, 10, 1, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, 1, 10, 2000, 0));
		waitUntil(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals(View.GONE, list.findViewById(R.id.head_contentLayout).getVisibility());
	}

	@Test
	public void sameCitySchoolsAndTheirPosts() throws Exception {
		// The poster belongs to school 3. The viewer's list has two entries, and position 1 is
		// taken to be that other school.
		write(signUpAt("13400000008", 3), "post", "天医的帖子", "", 1);
		signIn("13400000009", "串门");
		MainViewActivity main = main();
		main.findViewById(R.id.layoutSchoolInCity).performClick();
		SameCitySchoolListActivity schools = start(SameCitySchoolListActivity.class, next(main));
		ListView list = schools.findViewById(R.id.schoollist);
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("天府医科大学", list.getAdapter().getItem(1));
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		OutSideActivity posts = start(OutSideActivity.class, next(schools));
		waitUntil(() -> list(posts, 0).getVisibility() == View.VISIBLE);
		posts.findViewById(R.id.newest_tab_button).performClick();
		waitUntil(() -> rows(posts, 1) > 0);
		assertEquals("天医的帖子", row(posts, 1, 0).getContent());
		// The write button is hidden on another school's post list.
		assertEquals(View.GONE, posts.findViewById(R.id.outside_write_post).getVisibility());
	}

	@Test
	public void aCityAloneHasNoSameCitySchools() throws Exception {
		// Giving the signed-in UserData the token of a fresh school-4 account makes the screen
		// load as that account, and the test expects no other school in that city.
		signIn("13400000011", "x").setToken(signUpAt("13400000010", 4));
		SameCitySchoolListActivity schools = start(SameCitySchoolListActivity.class);
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(schools.getString(R.string.msg_error_nodata), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void writeACityPost() throws Exception {
		signIn("13400000012", "写城帖");
		OutSideActivity city = city(main());
		city.findViewById(R.id.outside_write_post).performClick();
		Intent intent = next(city);
		// Writing from the first tab passes status 3. After sending, the write screen finishes and
		// the new post appears at the top of the first tab.
		assertEquals(3, intent.getIntExtra("status", 0));
		HomePostWriteActivity write = start(HomePostWriteActivity.class, intent);
		((EditText) write.findViewById(R.id.et_sendmessage)).setText("我写的城帖");
		write.findViewById(R.id.post_button).performClick();
		waitUntil(() -> write.isFinishing());
		waitUntil(() -> rows(city, 0) > 0 && "我写的城帖".equals(row(city, 0, 0).getContent()));
	}

	@Test
	public void aGuestIsAskedToRegister() throws Exception {
		// Setting status 5 on the signed-in user makes the write button open a dialog instead of a
		// screen; the dialog's positive button then starts registration from
		// MainViewActivity.instance.
		signIn("13400000013", "游客").setStatus(5);
		OutSideActivity city = city(main());
		city.findViewById(R.id.outside_write_post).performClick();
		assertNull(next(city));
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> true);
		assertEquals(RegisterFirstActivity.class.getName(), next(MainViewActivity.instance).getComponent().getClassName());
	}

	@Test
	public void deleteOwnCityPosts() throws Exception {
		// Posts written in this order list newest first. The top row is the last one written,
		// followed by "别处已删" and then "换页前删的帖".
		String me = signIn("13400000014", "删帖").getToken();
		write(me, "citypost", "换页前删的帖", "", 3);
		write(me, "citypost", "别处已删", "", 3);
		write(me, "citypost", "要删的帖", "", 3);
		OutSideActivity city = city(main());
		int n = rows(city, 0);
		assertEquals("要删的帖", row(city, 0, 0).getContent());
		rowView(city, 0, 0).findViewById(R.id.post_item_action_joke).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		waitUntil(() -> rows(city, 0) == n - 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// deleted meanwhile from elsewhere: the replacement refuses (412) and the list shows why
		as(me, "/citypost/delete/" + row(city, 0, 0).getPostId(), "");
		rowView(city, 0, 0).findViewById(R.id.post_item_action_joke).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		waitUntil(() -> "该帖子已被删除".equals(ShadowToast.getTextOfLatestToast()));
		// the other tab is shown before the reply comes
		rowView(city, 0, 1).findViewById(R.id.post_item_action_joke).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		city.findViewById(R.id.newest_tab_button).performClick();
		waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void filterCityPostsByType() throws Exception {
		// The water post is written last, so it tops the newest tab until the filter is applied.
		String other = signUp("13400000017", "卖东西");
		write(other, "citypost", "二手自行车", "trade", 1);
		write(other, "citypost", "灌水", "water", 1);
		signIn("13400000018", "买东西");
		OutSideActivity city = city(main());
		city.findViewById(R.id.newest_tab_button).performClick();
		waitUntil(() -> rows(city, 1) > 0);
		assertEquals("灌水", row(city, 1, 0).getContent());
		city.findViewById(R.id.outside_title).performClick();
		// The type chooser is started for a result. Its result intent, set by clicking a choice,
		// is fed back to the city screen by hand, which reloads the list with only that type.
		Intent intent = shadowOf(city).getNextStartedActivityForResult().intent;
		HomeTopDialogActivity dialog = start(HomeTopDialogActivity.class, intent);
		click(dialog, "二手");
		shadowOf(city).receiveResult(intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
		waitUntil(() -> "二手自行车".equals(row(city, 1, 0).getContent()));
	}
}
