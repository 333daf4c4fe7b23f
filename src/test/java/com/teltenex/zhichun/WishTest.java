/*
 * Exercises the wish wall, the wish sign-up form and the treat-meal forms end to end under
 * Robolectric. Within one test it signs in with different phone numbers so that it can act as
 * several users. The helpers find and tap views by their shown text, count list rows without
 * headers or footers, and read the latest toast. They also feed a photo to a form, either as a
 * camera result or through the album chooser. Some data is posted straight through NetworkClient
 * after SysEnv.USER_DATA has been pointed at the posting user. Once-a-day limits are checked
 * through shared preferences keyed by TODAY.
 */
package com.teltenex.zhichun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.model.GirlWish;
import com.teltenex.zhichun.model.MassCommentsResults.Business;
import com.teltenex.zhichun.model.UserData;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.MealDisplayActivity;
import com.teltenex.zhichun.ui.ShowAttendersActivity;
import com.teltenex.zhichun.ui.TreatMealActivity;
import com.teltenex.zhichun.ui.TreatMealPreSignInActivity;
import com.teltenex.zhichun.ui.WishWallActivity;
import com.teltenex.zhichun.ui.WishWallAfterSignInActivity;
import com.teltenex.zhichun.ui.WishWallPreSignInActivity;
import com.teltenex.zhichun.ui.common.MealListAdapter;
import com.teltenex.zhichun.ui.common.TreatMealListAdapter;
import com.teltenex.zhichun.ui.common.WishWallListAdapter;
import com.teltenex.zhichun.util.DialogUtil;
import com.teltenex.zhichun.util.NetworkClient;

public class WishTest extends AppCase {

	/**
	 * Four digits, month then day, used as the key under which the sign-up preferences are
	 * expected to record today's YES.
	 */
	static final String TODAY = new SimpleDateFormat("MMdd").format(new Date());

	/**
	 * Depth-first search from v for a visible TextView whose text equals the given text exactly;
	 * buttons match too, since they extend TextView. A view that is not VISIBLE is skipped
	 * together with all its children, so a hidden copy of a label never matches. The first match
	 * in child order wins.
	 */
	static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	/** Clicks the first shown view with this text, rows of lists included. */
	static void tap(Activity a, String text) {
		// Searching from the decor view covers the whole window, including list rows that are
		// already laid out.
		View v = find(a.getWindow().getDecorView(), text);
		assertNotNull(text, v);
		v.performClick();
		// Passes waitUntil a condition that holds at once, so whatever that helper does before it
		// checks runs after every click.
		waitUntil(() -> true);
	}

	/**
	 * Counts data rows only. For example, a list with one footer and 10 wishes has getCount 11,
	 * which gives 10 here.
	 */
	static int rows(Activity a, int list) {
		ListView l = (ListView) a.findViewById(list);
		return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A photo taken by the camera (0), which writes it where the app asked, or picked from the album (1). */
	static void photo(Activity a, int which) throws Exception {
		// Case 0 writes the placeholder to the fixed camera path from DialogUtil. Case 1 writes it
		// to a fresh temporary file, whose URI is handed back as the album result.
		File f = which == 0 ? new File(DialogUtil.SAVE_CAMERA_DIR) : File.createTempFile("pick", ".png");
		// The parent folders are created first, so the copy does not fail on a missing folder for
		// the camera path.
		f.getParentFile().mkdirs();
		Files.copy(Paths.get("src/main/res/drawable/placeholder.png"), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The camera case gives the form request code 0 and no data intent, so the form has to
		// find the file at the camera path by itself.
		if (which == 0) {
			// the camera intent itself can't be started under this host (its file URI is scanned)
			shadowOf(a).callOnActivityResult(0, Activity.RESULT_OK, null);
			return;
		}
		// The album case takes the path a user would: the add-photo label opens a chooser, its
		// item 1 starts the pick request, and that request then receives the temporary file's URI
		// as its result.
		tap(a, "添加照片");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent request = next(a);
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
	}

	/**
	 * Posts a wish as owner directly through the client, without the form. The text is placed into
	 * the JSON unescaped, so it must not contain quotes or backslashes.
	 */
	static void wish(UserData owner, String text) {
		SysEnv.USER_DATA = owner;
		new NetworkClient().post("/girlwish/add", "{\"status\":1,\"wishContent\":\"" + text + "\",\"wishImg\":\"w.png\"}");
	}

	/**
	 * Returns the wall only once its list holds at least one row, so callers can count or search
	 * rows straight away.
	 */
	static WishWallActivity wall() {
		WishWallActivity wall = start(WishWallActivity.class);
		waitUntil(() -> rows(wall, R.id.wish_list) > 0);
		return wall;
	}

	@Test
	public void postedWishShowsOnAnothersWall() throws Exception {
		signIn("13200000001", "许愿甲");
		WishWallActivity wall = start(WishWallActivity.class);
		tap(wall, "许愿");
		// The post form is built from the intent the wall sent when its post button was tapped.
		WishWallPreSignInActivity post = start(WishWallPreSignInActivity.class, next(wall));
		((EditText) post.findViewById(R.id.edit_sign)).setText("想看一场雪");
		photo(post, 1);
		tap(post, "实名");
		tap(post, "许愿");
		// Posting does not complete within the tap, so the test waits until the form is finishing
		// before it reads the toast.
		waitUntil(post::isFinishing);
		assertEquals("报名成功！", toast());
		signIn("13200000002", "看墙乙");
		wall = wall();
		// The row is reached as the grandparent of the wish text, and both labels are then looked
		// up only inside it, so labels from other rows cannot match.
		View row = (View) find(wall.getWindow().getDecorView(), "想看一场雪").getParent().getParent();
		assertNotNull(find(row, "匿名"));
		assertNotNull(find(row, "我要报名"));
	}

	@Test
	public void wallPagesByAppending() throws Exception {
		UserData owner = signIn("13200000003", "许愿丙");
		// Eleven wishes against a first page of ten leave exactly one wish for the next page.
		for (int i = 0; i < 11; i++) wish(owner, "心愿" + i);
		WishWallActivity wall = wall();
		assertEquals(10, rows(wall, R.id.wish_list));
		ListView list = (ListView) wall.findViewById(R.id.wish_list);
		// Pointing the client at port 1 on loopback makes the next request fail to connect, which
		// must bring up the offline toast.
		NetworkClient.BASE_URL = "http://127.0.0.1:1";
		// The last adapter position is the footer, so getView builds that footer and clicks it to
		// ask for more rows.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		waitUntil(() -> "没联网吧，骚年".equals(toast()));
		// The retry follows startBackend, and this time the same footer click must succeed.
		startBackend();
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		// More than 10 rows, together with 心愿10 (the eleventh wish) being shown, proves that the
		// second page was appended to the first rather than replacing it.
		waitUntil(() -> rows(wall, R.id.wish_list) > 10);
		assertNotNull(find(list, "心愿10"));
	}

	@Test
	public void signUpToAnothersWishOnceADay() throws Exception {
		UserData owner = signIn("13200000004", "许愿丁");
		// There are two wishes so that, after signing up to one, another row still offers the
		// sign-up button. Tapping that button later shows that the limit is per day, not per wish.
		wish(owner, "一起爬山");
		wish(owner, "一起看海");
		signIn("13200000005", "报名戊");
		WishWallActivity wall = wall();
		tap(wall, "我要报名");
		Intent intent = next(wall);
		WishWallAfterSignInActivity signUp = start(WishWallAfterSignInActivity.class, intent);
		((EditText) signUp.findViewById(R.id.edit_sign)).setText("我会做饭");
		photo(signUp, 0);
		tap(signUp, "报名");
		// The form is already finishing when tap returns, before the server's answer, so the
		// success toast is awaited separately.
		assertTrue(signUp.isFinishing());
		waitUntil(() -> "报名成功！".equals(toast()));
		// The day's sign-up must be stored as YES under today's month-day key in wish_sign_in.
		assertEquals("YES", RuntimeEnvironment.getApplication().getSharedPreferences("wish_sign_in", 0).getString(TODAY, ""));
		wall = wall();
		assertNotNull(find(wall.getWindow().getDecorView(), "已经报名了"));
		tap(wall, "我要报名");
		assertEquals("你已经报过名啦！", toast());
		// The refused tap must not start any activity.
		assertNull(next(wall));
	}

	@Test
	public void ownWishOpensItsAttenders() throws Exception {
		UserData owner = signIn("13200000006", "许愿己");
		wish(owner, "求个饭搭子");
		WishWallActivity wall = wall();
		tap(wall, "查看报名人");
		Intent intent = next(wall);
		assertEquals(ShowAttendersActivity.class.getName(), intent.getComponent().getClassName());
		// The id extra must be above the default of 0, so it names an existing wish.
		assertTrue(intent.getIntExtra("girlwishId", 0) > 0);
		ShowAttendersActivity attenders = start(ShowAttendersActivity.class, intent);
		assertEquals(0, rows(attenders, R.id.wish_list_view));
		int id = intent.getIntExtra("girlwishId", 0);
		String[] says = { "我天天去图书馆", "我也要自习" };
		for (int i = 0; i < says.length; i++) {
			// i of 0 and 1 gives the phone numbers 13200000010 and 13200000011, which makes two
			// distinct users sign up.
			signIn("1320000001" + i, "报名" + i);
			// Each sign-up is posted directly as that user and carries the wish id taken from the
			// intent.
			new NetworkClient().post("/attendwish/add", "{\"girlWishId\":" + id + ",\"status\":1,\"personalDescription\":\"" + says[i] + "\",\"attendWishImg\":\"a.png\"}");
		}
		// The owner is made current again before the wall is reopened, so the second tap on 查看报名人
		// is made as the wish's owner.
		SysEnv.USER_DATA = owner;
		wall = wall();
		tap(wall, "查看报名人");
		attenders = start(ShowAttendersActivity.class, next(wall));
		assertEquals(2, rows(attenders, R.id.wish_list_view));
		assertNotNull(find(attenders.getWindow().getDecorView(), says[0]));
		assertNotNull(find(attenders.getWindow().getDecorView(), says[1]));
	}

	@Test
	public void treatMealSignUpOnceADay() throws Exception {
		signIn("13200000007", "吃饭庚");
		TreatMealActivity meals = start(TreatMealActivity.class);
		assertEquals(4, rows(meals, R.id.meal_list));
		tap(meals, "我要报名");
		Intent intent = next(meals);
		// The meal sign-up reuses the wish sign-up form but sends no girlwishId. Its success is
		// then recorded in meal_sign_in rather than wish_sign_in.
		assertFalse(intent.hasExtra("girlwishId"));
		WishWallAfterSignInActivity signUp = start(WishWallAfterSignInActivity.class, intent);
		((EditText) signUp.findViewById(R.id.edit_sign)).setText("我请你吃");
		photo(signUp, 1);
		tap(signUp, "报名");
		waitUntil(() -> "报名成功！".equals(toast()));
		assertEquals("YES", RuntimeEnvironment.getApplication().getSharedPreferences("meal_sign_in", 0).getString(TODAY, ""));
		// A second tap on the list on the same day is refused, and nothing is started.
		tap(meals, "我要报名");
		assertEquals("你已经报过名啦！", toast());
		assertNull(next(meals));
	}

	@Test
	public void mealPreSignUpWithRestaurantPicker() throws Exception {
		TreatMealPreSignInActivity form = start(TreatMealPreSignInActivity.class);
		((View) find(form.getWindow().getDecorView(), "地点：").getParent()).performClick();
		// The place row starts the restaurant picker for a result. Its request intent is kept so
		// that the picker's result can later be delivered against it.
		Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
		MealDisplayActivity picker = start(MealDisplayActivity.class, request);
		waitUntil(() -> rows(picker, R.id.mealList) == 8);
		assertNotNull(find(picker.getWindow().getDecorView(), "￥68"));
		tap(picker, "选择");
		assertTrue(picker.isFinishing());
		// The chosen restaurant, 老巷子火锅, has to come back through this result into the form's place
		// text.
		shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("老巷子火锅", ((TextView) form.findViewById(R.id.meal_place_text)).getText().toString());
		((EditText) form.findViewById(R.id.meal_story_detail_text)).setText("考完试想吃火锅");
		((EditText) form.findViewById(R.id.singin_meal_time_edit)).setText("周五 18:30");
		photo(form, 0);
		// 不限 is chosen, yet the saved sex is asserted below to be 男生.
		tap(form, "不限");
		tap(form, "提交");
		assertTrue(form.isFinishing());
		// Submitting saves the form to treat_meal_pre_sign_in, including the camera path and
		// today's YES flag.
		android.content.SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("treat_meal_pre_sign_in", 0);
		assertEquals("老巷子火锅", saved.getString("meal_place", ""));
		assertEquals("男生", saved.getString("sex", ""));
		assertEquals(DialogUtil.SAVE_CAMERA_DIR, saved.getString("picPath", ""));
		assertEquals("YES", saved.getString(TODAY, ""));
	}

	@Test
	public void formsCheckTheirInput() throws Exception {
		signIn("13200000008", "检查辛");
		WishWallPreSignInActivity post = start(WishWallPreSignInActivity.class);
		// With no wish text the first check fires. Once text is present but no photo has been
		// added, the photo check fires and the form stays open.
		tap(post, "许愿");
		assertEquals("说出你的心愿吧", toast());
		((EditText) post.findViewById(R.id.edit_sign)).setText("心愿");
		tap(post, "许愿");
		assertEquals("请选择一张萌萌哒照片吧", toast());
		assertFalse(post.isFinishing());
		// An empty meal form is refused as incomplete and stays open.
		TreatMealPreSignInActivity form = start(TreatMealPreSignInActivity.class);
		tap(form, "提交");
		assertEquals("报名信息不完整", toast());
		assertFalse(form.isFinishing());
		// The back end maps no account to an unknown token and answers with status 401 and 请先登录,
		// which the wall must show as a toast.
		SysEnv.USER_DATA.setToken("expired");
		start(WishWallActivity.class);
		waitUntil(() -> "请先登录".equals(toast()));
		// The toasts are reset so that the second wait for 请先登录 cannot be satisfied by the toast
		// the wall already showed.
		ShadowToast.reset();
		WishWallAfterSignInActivity signUp = start(WishWallAfterSignInActivity.class, new Intent().putExtra("girlwishId", 1));
		((EditText) signUp.findViewById(R.id.edit_sign)).setText("我来了");
		photo(signUp, 0);
		tap(signUp, "报名");
		waitUntil(() -> "请先登录".equals(toast()));
		// A sign-up the server refused leaves no mark for today in wish_sign_in.
		assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("wish_sign_in", 0).getString(TODAY, ""));
	}

	@Test
	public void galleryPickWithNoFilePathIsRefused() throws Exception {
		signIn("13200000009", "相册壬");
		// This content URI resolves to a cursor with only an _id column, so no file path can be
		// read from it.
		Uri picked = Uri.parse("content://gallery/images/7");
		for (Activity form : new Activity[] { start(WishWallPreSignInActivity.class), start(WishWallAfterSignInActivity.class), start(TreatMealPreSignInActivity.class) }) {
			// Each form gets two cursors, one with no rows and one with a single row holding 7.
			for (Object[][] rows : new Object[][][] { {}, { { 7L } } }) {
				RoboCursor cursor = new RoboCursor();
				cursor.setColumnNames(Arrays.asList("_id"));
				cursor.setResults(rows);
				shadowOf(form.getContentResolver()).setCursor(picked, cursor);
				ShadowToast.reset();
				// Request code 1 delivers an album result directly, without going through the
				// chooser.
				shadowOf(form).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
				assertEquals("路径不存在", toast());
				// Each form must close the cursor on this refusal path as well.
				assertTrue(cursor.isClosed());
			}
		}
	}

	@Test
	public void listsTakeNoListAndRecycledRowsShowOnlyTheirOwn() {
		Context c = RuntimeEnvironment.getApplication();
		ListView list = new ListView(c);
		// Each of the three adapters must accept a null list, and the last one set must count zero
		// rows.
		list.setAdapter(new MealListAdapter(c, null));
		list.setAdapter(new WishWallListAdapter(c, null));
		list.setAdapter(new TreatMealListAdapter(c, null));
		assertEquals(0, list.getCount());
		MealListAdapter meals = new MealListAdapter(c, JSON.parseArray("[{\"regions\":[\"郫都区\",\"犀浦\"],\"categories\":[\"火锅\"]},{\"regions\":[\"双流区\"],\"categories\":[\"烤鱼\"]}]", Business.class));
		// The second row is built on the first row's view, so that view is recycled. The first
		// business has two regions and the second only one, so a district detail left over from
		// the first row would show through.
		View row = meals.getView(1, meals.getView(0, null, list), list);
		assertEquals("", ((TextView) row.findViewById(R.id.item_district_detail)).getText().toString());
		SysEnv.USER_DATA = new UserData();
		WishWallListAdapter wishes = new WishWallListAdapter(c, JSON.parseArray("[{\"accountId\":\"1\",\"constellation\":\"白羊座\"},{\"accountId\":\"1\"}]", GirlWish.class));
		// The second wish has no constellation, so its recycled row must show an empty one rather
		// than 白羊座 from the first wish.
		row = wishes.getView(1, wishes.getView(0, null, list), list);
		assertEquals("", ((TextView) row.findViewById(R.id.user_constellation)).getText().toString());
	}
}
