/*
 * Walks the activity profile and the card-swiping match flow, the screens reached from
 * layoutTinder and layoutCouple, under Robolectric against a live back end, using inherited
 * helpers to sign in, open screens and read the account back. confirm, swipe, top and passUntil
 * drive dialogs and the card stack by touch, and waitForTasks waits for AsyncTask's serial
 * executor to drain. Several tests point NetworkClient.BASE_URL at an unreachable local port to
 * force request failures, then call startBackend() before going on.
 */
package com.teltenex.zhichun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teltenex.zhichun.model.MomentModel;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.model.UserData;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.AMomentActivity;
import com.teltenex.zhichun.ui.AMomentDialogActivity;
import com.teltenex.zhichun.ui.ActPersonalInfoActivity;
import com.teltenex.zhichun.ui.ChatActivity;
import com.teltenex.zhichun.ui.ClipImageActivity;
import com.teltenex.zhichun.ui.CoupleIndexActivity;
import com.teltenex.zhichun.ui.MainViewActivity;
import com.teltenex.zhichun.ui.PerfectInformationActivity;
import com.teltenex.zhichun.ui.TinderGuideActivity;
import com.teltenex.zhichun.ui.TinderMatchSucActivity;
import com.teltenex.zhichun.ui.common.RequestCallback;
import com.teltenex.zhichun.ui.common.UploadPicAndPostInfoAsyncTask;
import com.teltenex.zhichun.util.MessageDao;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.SharedPrefs;

public class MomentTest extends MomentTestBase {

	/** The last button of the latest dialog: a picker's confirm or a DialogBuilder's OK. */
	private static void confirm(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the latest dialog is searched, so the dialog meant must be the one just opened.
		if (id != 0) {
			dialog.findViewById(id).performClick();
			return;
		}
		ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		root.getChildAt(root.getChildCount() - 1).performClick();
	}

	private static void swipe(View cards, float dx) {
		// Sends a synthetic down, a move by dx and an up at y 200, 10 ms apart. For example, dx
		// -400 ends at x -200, which the tests use to pass a card; the looper then runs a second
		// so animations settle.
		cards.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
		cards.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200 + dx, 200, 0));
		cards.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200 + dx, 200, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The nickname on the card on top of the stack. */
	private static String top(AMomentActivity moment) {
		ViewGroup stack = moment.findViewById(R.id.cc_head);
		// The top card is the stack's last child, since later children draw above earlier ones.
		return ((TextView) stack.getChildAt(stack.getChildCount() - 1).findViewById(R.id.card_nickname)).getText().toString();
	}

	/** Passes the cards above this person's by swiping them left. */
	private static void passUntil(AMomentActivity moment, String nick) {
		// Keeps swiping left as long as another card is on top, with no limit, so the named
		// account must be in the deck.
		while (!nick.equals(top(moment))) {
			swipe(moment.findViewById(R.id.cc_head), -400);
		}
	}

	private static AMomentActivity openMoment(MainViewActivity main) {
		// Marks the guide as seen, so layoutTinder goes straight to AMomentActivity instead of the
		// guide that tinderEntryShowsTheGuideOnce walks through.
		SharedPrefs.putBoolean(main, null, "tinder_has_seen_guide", true);
		outside(main, R.id.layoutTinder);
		return follow(main, AMomentActivity.class);
	}

	/** Waits for the app's serial background tasks started so far. */
	private static void waitForTasks() {
		final AtomicBoolean done = new AtomicBoolean();
		// SERIAL_EXECUTOR runs tasks one at a time in submission order, so when this marker runs,
		// every task queued before it has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		waitUntil(done::get);
	}

	@Test
	public void entriesAskForTheActivityProfileWhichIsSubmitted() throws Exception {
		signIn("13300000001", "moPerfect");
		MainViewActivity main = main();
		outside(main, R.id.layoutTinder);
		// Without a profile, layoutTinder starts a screen with act extra 1, and layoutCouple shows
		// the fix-profile toast and opens PerfectInformationActivity.
		assertEquals(1, next(main).getIntExtra("act", -1));
		outside(main, R.id.layoutCouple);
		assertEquals(main.getString(R.string.tinder_info_fix_tip), toast());
		PerfectInformationActivity perfect = follow(main, PerfectInformationActivity.class);
		perfect.findViewById(R.id.submit).performClick();
		assertEquals(perfect.getString(R.string.perfect_info_enter_gender), toast());
		// Each picker is confirmed with its default choice, which the end of the test shows to be
		// male and 白羊座.
		perfect.findViewById(R.id.select_gender).performClick();
		confirm(0);
		perfect.findViewById(R.id.select_constellation).performClick();
		confirm(0);
		perfect.findViewById(R.id.submit).performClick();
		assertEquals(perfect.getString(R.string.perfect_info_enter_head), toast());
		ClipImageActivity clip = start(ClipImageActivity.class, takePhoto(perfect, perfect.findViewById(R.id.person_head)));
		clip.findViewById(R.id.confirmBtn).performClick();
		// An unreachable port makes the photo upload fail. The failure toast must appear and the
		// progress dialog must close before the backend is restored and submit is tried again.
		NetworkClient.BASE_URL = "http://127.0.0.1:1";
		perfect.findViewById(R.id.submit).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		waitUntil(() -> "上传图片失败，请重新注册".equals(toast()));
		assertFalse(progress.isShowing());
		startBackend();
		perfect.findViewById(R.id.submit).performClick();
		waitUntil(perfect::isFinishing);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// On success the screen finishes and starts CoupleIndexActivity, and the account's
		// momentImg on the server equals the activity image in SysEnv.USER_DATA.
		assertEquals(CoupleIndexActivity.class.getName(), next(perfect).getComponent().getClassName());
		JSONObject me = me();
		assertEquals("male", me.getString("gender"));
		assertEquals("白羊座", me.getString("constellation"));
		assertEquals(SysEnv.USER_DATA.getActivityImg(), me.getString("momentImg"));
	}

	@Test
	public void activityProfileUploadWithNoPhotoAsksForOne() {
		AtomicBoolean failed = new AtomicBoolean();
		new UploadPicAndPostInfoAsyncTask(RuntimeEnvironment.getApplication(), new RequestCallback() {
			public void onSuccess(Result result) {}
			public void onCancelled() {}
			public void onError() { failed.set(true); }
		}, null, new MomentModel()).execute(new String[] { null });
		waitUntil(failed::get);
		assertEquals("请选择头像", toast());
	}

	@Test
	public void profileScreenShowsTheProfileAndChangesItsPhoto() throws Exception {
		profiled("13300000002", "moInfo", "male");
		MainViewActivity main = main();
		main.findViewById(R.id.tab_me_icon).performClick();
		main.findViewById(R.id.personalInfoRow).performClick();
		ActPersonalInfoActivity info = follow(main, ActPersonalInfoActivity.class);
		assertEquals("男", ((TextView) info.findViewById(R.id.gender_value)).getText().toString());
		assertEquals("白羊座", ((TextView) info.findViewById(R.id.constellation_value)).getText().toString());
		String before = me().getString("momentImg");
		// Taking and confirming a new photo from the profile screen must replace momentImg on the
		// server with the value now held in SysEnv.USER_DATA.
		ClipImageActivity clip = start(ClipImageActivity.class, takePhoto(info, info.findViewById(R.id.activity_image)));
		clip.findViewById(R.id.confirmBtn).performClick();
		waitUntil(clip::isFinishing);
		assertFalse(before.equals(me().getString("momentImg")));
		assertEquals(SysEnv.USER_DATA.getActivityImg(), me().getString("momentImg"));
	}

	@Test
	public void profileScreenShowsTheProfileJustCompleted() throws Exception {
		signIn("13300000010", "moFresh");
		MainViewActivity main = main();
		outside(main, R.id.layoutCouple);
		PerfectInformationActivity perfect = follow(main, PerfectInformationActivity.class);
		perfect.findViewById(R.id.select_gender).performClick();
		confirm(0);
		perfect.findViewById(R.id.select_constellation).performClick();
		confirm(0);
		// Completes the profile with the same steps as the entry test, and the profile screen must
		// read back gender and constellation right away.
		start(ClipImageActivity.class, takePhoto(perfect, perfect.findViewById(R.id.person_head))).findViewById(R.id.confirmBtn).performClick();
		perfect.findViewById(R.id.submit).performClick();
		waitUntil(perfect::isFinishing);
		main.findViewById(R.id.tab_me_icon).performClick();
		main.findViewById(R.id.personalInfoRow).performClick();
		ActPersonalInfoActivity info = follow(main, ActPersonalInfoActivity.class);
		assertEquals("男", ((TextView) info.findViewById(R.id.gender_value)).getText().toString());
		assertEquals("白羊座", ((TextView) info.findViewById(R.id.constellation_value)).getText().toString());
	}

	@Test
	public void tinderEntryShowsTheGuideOnce() throws Exception {
		profiled("13300000003", "moGuide", "male");
		MainViewActivity main = main();
		outside(main, R.id.layoutTinder);
		TinderGuideActivity guide = follow(main, TinderGuideActivity.class);
		((ViewPager) guide.findViewById(R.id.tinder_view_pager)).setCurrentItem(3);
		guide.findViewById(R.id.tinder_start_button).performClick();
		assertEquals(AMomentActivity.class.getName(), next(guide).getComponent().getClassName());
		assertTrue(guide.isFinishing());
		outside(main, R.id.layoutTinder);
		assertEquals(AMomentActivity.class.getName(), next(main).getComponent().getClassName());
	}

	@Test
	public void twoAccountsLikeEachOtherAndReachTheChat() throws Exception {
		profiled("13300000004", "moB", "female");
		UserData c = profiled("13300000005", "moC", "female");
		UserData a = profiled("13300000006", "moA", "male");
		AMomentActivity moment = openMoment(main());
		// First a likes moC by swiping right, which must end the round and show rl_playoncetip.
		// Then c likes moA, and that like is expected to make the match.
		View cards = moment.findViewById(R.id.rl_main), actions = moment.findViewById(R.id.rl_playoncetip);
		waitUntil(() -> cards.getVisibility() == View.VISIBLE);
		passUntil(moment, "moC");
		swipe(moment.findViewById(R.id.cc_head), 400);
		assertEquals(View.VISIBLE, actions.getVisibility());
		moment.findViewById(R.id.btn_exit).performClick();
		confirm(R.id.positiveButton);
		assertTrue(moment.isFinishing());
		// Exiting through the confirm dialog finishes the screen, and waitForTasks lets queued
		// background work finish before the account is switched.
		waitForTasks();

		use(c);
		moment = openMoment(main());
		View cCards = moment.findViewById(R.id.rl_main);
		waitUntil(() -> cCards.getVisibility() == View.VISIBLE);
		passUntil(moment, "moA");
		Thread.sleep(500);
		moment.findViewById(R.id.btn_like).performClick();
		TinderMatchSucActivity match = follow(moment, TinderMatchSucActivity.class);
		match.findViewById(R.id.rl_go_chat).performClick();
		Intent chat = next(match);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(a.getUserid(), chat.getStringExtra("accountId"));
		// The match must leave a like_you letter in the local store for a's session, read back
		// through MessageDao.
		MessageDao dao = new MessageDao(match, 0);
		assertEquals(match.getString(R.string.like_you), dao.getLettersBySession(a.getUserid(), 10, 0).get(0).getText());
		dao.close();
		start(ChatActivity.class, chat);
	}

	@Test
	public void playedRoundIsRefusedAndAReloadCostsADuckEgg() throws Exception {
		profiled("13300000007", "moE", "female");
		profiled("13300000008", "moD", "male");
		MainViewActivity main = main();
		AMomentActivity moment = openMoment(main);
		View cards = moment.findViewById(R.id.rl_main), actions = moment.findViewById(R.id.rl_playoncetip);
		waitUntil(() -> cards.getVisibility() == View.VISIBLE);
		// Passes every card left until the round-over tip shows.
		while (actions.getVisibility() != View.VISIBLE) {
			swipe(moment.findViewById(R.id.cc_head), -400);
		}
		// A reload without duck eggs is refused with a toast. After shareAddEffect, the reload
		// deals new cards and leaves effect at 0; with the backend unreachable, it shows no_data
		// and the timeout toast.
		moment.findViewById(R.id.btn_try).performClick();
		waitUntil(() -> actions.getVisibility() == View.VISIBLE);
		assertEquals("鸭蛋不够了，分享知春可以获得鸭蛋", toast());
		new NetworkClient().post("/access/shareAddEffect", "");
		moment.findViewById(R.id.btn_try).performClick();
		waitUntil(() -> ((ViewGroup) moment.findViewById(R.id.cc_head)).getChildCount() > 0);
		assertEquals(0, me().getIntValue("effect"));
		NetworkClient.BASE_URL = "http://127.0.0.1:1";
		moment.findViewById(R.id.btn_try).performClick();
		waitUntil(() -> moment.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
		assertEquals(moment.getString(R.string.msg_error_request_timeout), toast());
		startBackend();

		// A second visit must show the tip again, with the already-played toast.
		AMomentActivity again = openMoment(main);
		waitUntil(() -> again.findViewById(R.id.rl_playoncetip).getVisibility() == View.VISIBLE);
		assertEquals("今天已经玩过一刻了，明天再来吧", toast());
	}

	@Test
	public void likesYouDialogShowsEachLikeThenOpensTheChat() throws Exception {
		profiled("13300000009", "moDialog", "male");
		main();
		MomentModel first = new MomentModel(), second = new MomentModel();
		first.setGender("female");
		first.setAccountId("13300000091");
		first.setNickName("moFirst");
		second.setGender("male");
		second.setAccountId("13300000092");
		second.setNickName("moSecond");
		second.setMomentImg("http://127.0.0.1/photos/second.png");
		// Two likes go in as a JSON list in the momentActivity extra. The dialog shows the first;
		// cancel moves to the second, with the gender drawable following gender; send opens the
		// chat with the second's accountId and momentImg as headImg, then finishes.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AMomentDialogActivity.class)
				.putExtra("momentActivity", JSON.toJSONString(Arrays.asList(first, second)));
		AMomentDialogActivity dialog = start(AMomentDialogActivity.class, intent);
		TextView nick = dialog.findViewById(R.id.tv_lightning_activity_nickname);
		assertEquals("moFirst", nick.getText().toString());
		assertEquals(R.drawable.female, shadowOf(dialog.findViewById(R.id.iv_lightning_activity_gender).getBackground()).getCreatedFromResId());
		dialog.findViewById(R.id.btn_send_letter_activity_cancel).performClick();
		assertEquals("moSecond", nick.getText().toString());
		assertEquals(R.drawable.male, shadowOf(dialog.findViewById(R.id.iv_lightning_activity_gender).getBackground()).getCreatedFromResId());
		dialog.findViewById(R.id.btn_send_letter_activity_send).performClick();
		Intent chat = next(dialog);
		assertEquals("13300000092", chat.getStringExtra("accountId"));
		assertEquals("http://127.0.0.1/photos/second.png", chat.getStringExtra("headImg"));
		assertTrue(dialog.isFinishing());
	}
}
