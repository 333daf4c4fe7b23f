/*
 * Drives couple matching and the couple chat with two accounts. One is this device's male account.
 * The other is a female partner that signs up through the back end and talks to it over its own
 * WebSocket, whose messages queue in partnerGot. A test calls partner before matching or chat,
 * because matched posts the match request as the partner and partnerGets reads the partner's
 * queue; closePartnerSocket runs after each test. The today-theme tests move the default time zone
 * to set the local clock, and restore it in finally.
 */
package com.teltenex.zhichun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teltenex.zhichun.model.Account;
import com.teltenex.zhichun.model.PrivateLetter;
import com.teltenex.zhichun.model.UserData;
import com.teltenex.zhichun.system.SocketService;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.ClipImageActivity;
import com.teltenex.zhichun.ui.CoupleActivity;
import com.teltenex.zhichun.ui.CoupleChatActivity;
import com.teltenex.zhichun.ui.CoupleIndexActivity;
import com.teltenex.zhichun.ui.MainViewActivity;
import com.teltenex.zhichun.ui.TodayThemeActivity;
import com.teltenex.zhichun.ui.common.face.FaceConversionUtil;
import com.teltenex.zhichun.util.MessageDao;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.SharedPrefs;

public class CoupleTest extends MomentTestBase {

	private UserData partner;
	private WebSocketClient partnerSocket;
	/**
	 * Filled on the socket's own thread and drained by partnerGets with a timeout, which is why it
	 * is a blocking queue.
	 */
	private final BlockingQueue<JSONObject> partnerGot = new LinkedBlockingQueue<JSONObject>();

	@After
	public void closePartnerSocket() {
		if (partnerSocket != null) {
			partnerSocket.close();
		}
	}

	/** The partner, a female account that signs up and connects its socket itself. */
	private void partner(String phone) throws Exception {
		// substring(8) keeps the digits from index 8 on, so 13300000101 gives the nickname cp101.
		partner = profiled(phone, "cp" + phone.substring(8), "female");
		// The socket URL ends with the partner's token. Each incoming text frame is parsed as a
		// JSON object and queued; open, close and error are ignored.
		partnerSocket = new WebSocketClient(URI.create(NetworkClient.socketUrl() + partner.getToken())) {
			public void onOpen(ServerHandshake handshake) {}
			public void onMessage(String text) { partnerGot.add(JSON.parseObject(text)); }
			public void onClose(int code, String reason, boolean remote) {}
			public void onError(Exception e) {}
		};
		// Waits up to ten seconds for the handshake; the assert fails the test if it does not
		// complete.
		assertTrue(partnerSocket.connectBlocking(10, TimeUnit.SECONDS));
	}

	/** This device's account (male) opens the couple entry and waits; the partner asks to match. */
	private CoupleActivity matching(String phone, boolean seenGuide) throws Exception {
		profiled(phone, "cp" + phone.substring(8), "male");
		MainViewActivity main = main();
		// Creates the socket service for this device's account and waits until its instance
		// reports connected, before the couple entry is opened.
		Robolectric.buildService(SocketService.class).create();
		waitUntil(() -> SocketService.mInstance.isConnected());
		// The guide flag decides the route. Without it the couple entry opens CoupleIndexActivity
		// first; its skip button is pressed six times, after which the guide must be finishing and
		// CoupleActivity is followed from it.
		SharedPrefs.putBoolean(main, null, "shy_has_seen_guide", seenGuide);
		outside(main, R.id.layoutCouple);
		if (!seenGuide) {
			CoupleIndexActivity guide = follow(main, CoupleIndexActivity.class);
			for (int i = 0; i < 6; i++) {
				guide.findViewById(R.id.skip_set_scope).performClick();
			}
			assertTrue(guide.isFinishing());
			return matched(follow(guide, CoupleActivity.class));
		}
		return matched(follow(main, CoupleActivity.class));
	}

	private CoupleActivity matched(CoupleActivity couple) {
		// A marker task is queued on AsyncTask's serial executor and awaited. That executor runs
		// tasks in order, so any task the couple screen queued there earlier has run before the
		// partner asks to match.
		final AtomicBoolean asked = new AtomicBoolean();
		AsyncTask.SERIAL_EXECUTOR.execute(() -> asked.set(true));
		waitUntil(asked::get);
		UserData me = SysEnv.USER_DATA;
		// The match request is made with SysEnv.USER_DATA swapped to the partner, the same pattern
		// HomeTest.as uses, and then restored. The reply must name this device's account.
		SysEnv.USER_DATA = partner;
		assertEquals(me.getUserid(), JSON.parseObject(new NetworkClient().post("/moment/couple/match", "").getEntity(), Account.class).getAccountId());
		SysEnv.USER_DATA = me;
		View result = couple.findViewById(R.id.resultLayout);
		// The result layout turning visible shows that this device learned of the match.
		waitUntil(() -> result.getVisibility() == View.VISIBLE);
		return couple;
	}

	private CoupleChatActivity chat(String phone) throws Exception {
		// Suffixes 1 and 2 give the two accounts distinct numbers from one prefix. The guide is
		// marked seen, so matching goes straight to CoupleActivity.
		partner(phone + "1");
		CoupleActivity couple = matching(phone + "2", true);
		couple.findViewById(R.id.resultLayout).performClick();
		CoupleChatActivity chat = follow(couple, CoupleChatActivity.class);
		shadowOf(chat).setCurrentFocus(chat.et_comment_content); // the input has the focus, as a device gives it
		return chat;
	}

	/** What the partner's next socket message of this type carries. */
	private String partnerGets(int type) throws InterruptedException {
		// Each poll waits up to ten seconds. Messages of other types are dropped for good. A null
		// poll ends the loop with an AssertionError.
		for (JSONObject m; (m = partnerGot.poll(10, TimeUnit.SECONDS)) != null;) {
			if (m.getIntValue("type") == type) {
				return m.getString("messageJsonString");
			}
		}
		throw new AssertionError("no message of type " + type);
	}

	private void partnerSends(int type, String text) {
		PrivateLetter letter = new PrivateLetter();
		letter.setDestAccountId(SysEnv.USER_DATA.getUserid());
		letter.setText(text);
		JSONObject m = new JSONObject();
		m.put("type", type);
		// The payload is an array holding one PrivateLetter addressed to this device's account,
		// serialised into messageJsonString, the same envelope partnerGets unpacks.
		m.put("messageJsonString", JSON.toJSONString(new PrivateLetter[] { letter }));
		partnerSocket.send(m.toJSONString());
	}

	/** The user leaves the screen for the home screen and comes back to it. */
	private static void homeAndBack(Activity screen) {
		// Stop, restart and start, with no pause or destroy, stand for leaving to the home screen.
		// The tests use it to check that receivers and incoming letters are neither lost nor
		// doubled afterwards.
		Instrumentation i = ShadowInstrumentation.getInstrumentation();
		i.callActivityOnStop(screen);
		i.callActivityOnRestart(screen);
		i.callActivityOnStart(screen);
	}

	private static String last(CoupleChatActivity chat) {
		// Null when the list is empty, otherwise the text of the letter at the end of the list.
		return chat.privateLetterList.isEmpty() ? null : chat.privateLetterList.get(chat.privateLetterList.size() - 1).getText();
	}

	@Test
	public void coupleEntryShowsTheGuideThenMatchesTwoAccounts() throws Exception {
		partner("13300000101");
		CoupleActivity couple = matching("13300000102", false);
		assertEquals(me().getJSONObject("school").getString("schoolName"), // both study at school 1
				((TextView) couple.findViewById(R.id.school)).getText().toString());
		// The partner's first message of type 5 must carry this device's account id.
		assertEquals(SysEnv.USER_DATA.getUserid(), JSON.parseObject(partnerGets(5)).getString("accountId"));
		homeAndBack(couple);
		// After going home and back exactly one receiver answers the Couple action, so the round
		// trip did not register a second one.
		assertEquals(1, shadowOf(couple.getApplication()).getReceiversForIntent(new Intent("com.teltenex.zhichun.ui.Couple")).size());
		// Five seconds of looper time let the couple screen move on by itself. It must open the
		// chat carrying the partner's account and finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent chat = next(couple);
		assertEquals(CoupleChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(partner.getUserid(), ((Account) chat.getSerializableExtra("account")).getAccountId());
		assertTrue(couple.isFinishing());
	}

	@Test
	public void coupleLettersAreTypedAndGoBothWaysOnceAndLeavingAsksFirst() throws Exception {
		FaceConversionUtil.getInstace().getFileText(RuntimeEnvironment.getApplication()); // as the app's start does
		CoupleChatActivity chat = chat("1330000011");
		// The delete key must bring both inputs down to the single character 好. A stray closing
		// bracket is removed on its own, and a whole [微笑] tag is removed as one unit.
		for (String typed : new String[] { "好]", "好[微笑]" }) {
			chat.et_comment_content.setText(typed);
			chat.et_comment_content.setSelection(typed.length());
			chat.onItemClick(null, null, 20, 0); // the delete key, after the first page's 20 emoji
			assertEquals("好", chat.et_comment_content.getText().toString());
		}
		// Surrounding spaces are trimmed before sending, so both the local list and the partner
		// get 你好.
		chat.et_comment_content.setText("  你好  ");
		chat.findViewById(R.id.btn_comment_post).performClick();
		assertEquals("你好", last(chat));
		assertEquals("你好", JSON.parseArray(partnerGets(6)).getJSONObject(0).getString("text"));
		partnerSends(6, "嗨");
		waitUntil(() -> "嗨".equals(last(chat)));
		homeAndBack(chat);
		// The count is read after going home and back, so a letter that showed up twice afterwards
		// would fail the plus-one check.
		int letters = chat.privateLetterList.size();
		partnerSends(6, "还在");
		waitUntil(() -> "还在".equals(last(chat)));
		assertEquals(letters + 1, chat.privateLetterList.size());
		// Kicking asks for confirmation in a dialog with this message, and confirming finishes the
		// chat.
		chat.findViewById(R.id.iv_kick).performClick();
		assertEquals("确定退出假装是情侣", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertTrue(chat.isFinishing());
	}

	@Test
	public void likesBothWaysGiveTheWelcomeLetter() throws Exception {
		CoupleChatActivity chat = chat("1330000012");
		chat.findViewById(R.id.chat_like).performClick();
		// The like goes out as a type 7 letter with the text like. When the partner sends the same
		// back, a welcome letter appears at the end of the chat.
		assertEquals("like", JSON.parseArray(partnerGets(7)).getJSONObject(0).getString("text"));
		partnerSends(7, "like");
		waitUntil(() -> last(chat) != null && last(chat).startsWith("我们在假装是情侣活动中互相点了喜欢"));
		// Reads the stored letters for the partner's session, up to ten from offset 0. The first
		// one returned must be the welcome text, and the DAO is closed afterwards.
		MessageDao dao = new MessageDao(chat, 0);
		assertTrue(dao.getLettersBySession(partner.getUserid(), 10, 0).get(0).getText().startsWith("很高兴认识你"));
		dao.close();
		chat.findViewById(R.id.iv_kick).performClick();
		assertTrue(chat.isFinishing());
	}

	@Test
	public void coupleChatRefusesLongTextAndEndsWithItsSession() throws Exception {
		// The session length is a private static of ChatLoadTask. It is cut to three seconds by
		// reflection so the session ends during the test. It is reset to three minutes in finally,
		// because static state outlives the test.
		Field session = Class.forName("com.teltenex.zhichun.ui.ChatLoadTask").getDeclaredField("sessionMillis");
		session.setAccessible(true);
		session.set(null, 3000L);
		try {
			CoupleChatActivity chat = chat("1330000013");
			// 501 copies of one character are built by replacing the NULs of a fresh char array.
			// The chat refuses text of that length with a toast.
			chat.et_comment_content.setText(new String(new char[501]).replace('\0', '话'));
			chat.findViewById(R.id.btn_comment_post).performClick();
			assertEquals("您的评论太长！", toast());
			TextView tip = chat.findViewById(R.id.chat_tip);
			// Once the shortened session runs out, the tip says the conversation ended and the
			// last letter explains why; a send after that is refused with another toast.
			waitUntil(() -> "本次对话已结束".equals(tip.getText().toString()));
			assertEquals("对方不喜欢你或已经退出本次对话,改天再来吧", last(chat));
			chat.et_comment_content.setText("还在吗");
			chat.findViewById(R.id.btn_comment_post).performClick();
			assertEquals("活动已经结束，下次再来吧！", toast());
		} finally {
			session.set(null, 3 * 60 * 1000L);
		}
	}

	/** Sets the zone so that it is now hh:mm here. */
	private static void now(int hour, int minute) {
		// Chooses an offset that makes local time read hour:minute now. The minutes since the
		// epoch are subtracted from the target minute of the day, and the difference is folded
		// into minus 720 to plus 719 by adding 720, taking floorMod 1440 and subtracting 720. For
		// example, at 10:00 UTC with a target of 21:50: 1310 − 600 + 720 = 1430, minus 720 gives
		// 710 minutes, an offset of +11:50. Seconds already past in the current minute stay on the
		// clock.
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((int) (Math.floorMod(hour * 60 + minute - System.currentTimeMillis() / 60000 + 720, 1440) - 720) * 60)));
	}

	@Test
	public void todayThemeOpensMatchingOnceAndNotWhileAwayOrAfterItCloses() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		try {
			now(22, 0); // no time left to 21:59
			TodayThemeActivity open = start(TodayThemeActivity.class);
			// At 22:00 the screen opens matching at once, and only once: the second next() is
			// null.
			assertEquals(CoupleActivity.class.getName(), next(open).getComponent().getClassName());
			assertNull(next(open));
			// From 21:57 two minutes remain, and four idled minutes pass the start. A screen that
			// was backed out of and destroyed must not open matching. A stopped screen must not
			// open it either, until it is resumed and the clock runs on.
			now(21, 57);
			ActivityController<TodayThemeActivity> closed = Robolectric.buildActivity(TodayThemeActivity.class).setup();
			closed.get().onBackPressed();
			closed.pause().stop().destroy();
			ActivityController<TodayThemeActivity> away = Robolectric.buildActivity(TodayThemeActivity.class).setup().pause().stop();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
			assertNull(next(closed.get()));
			assertNull(next(away.get()));
			away.restart().start().resume();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
			assertEquals(CoupleActivity.class.getName(), next(away.get()).getComponent().getClassName());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void todayThemeCountsDownToMatchingAndLinksTheGuide() throws Exception {
		// The screen counts down to 21:59 local time: the zone is set so that it is now 21:50 here.
		TimeZone zone = TimeZone.getDefault();
		now(21, 50);
		try {
		// Both times are read after the zone shift, so the gap is about nine minutes; idling that
		// plus five seconds carries the clock past 21:59.
		LocalTime now = LocalTime.now(), begin = LocalTime.of(21, 59);
		profiled("13300000140", "cpTheme", "male");
		main();
		TodayThemeActivity theme = start(TodayThemeActivity.class);
		// The guide link asks first, and confirming opens CoupleIndexActivity.
		theme.findViewById(R.id.iv_see_index).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals(CoupleIndexActivity.class.getName(), next(theme).getComponent().getClassName());
		// The intent returned by takePhoto must lead to ClipImageActivity with changeimgstatus 1,
		// while the countdown view stays visible.
		Intent clip = takePhoto(theme, theme.findViewById(R.id.today_pic_result_img_view));
		assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
		assertEquals(1, clip.getIntExtra("changeimgstatus", 0));
		assertEquals(View.VISIBLE, theme.findViewById(R.id.today_act_time_view).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.between(now, begin).plusSeconds(5));
		assertEquals(CoupleActivity.class.getName(), next(theme).getComponent().getClassName());
		// Matching opens exactly once, and the theme screen finishes itself.
		assertNull(next(theme));
		assertTrue(theme.isFinishing());
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
