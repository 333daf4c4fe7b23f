/*
 * Drives private letters and notices end to end under Robolectric against a live back end. Other
 * accounts are played by Peer websocket clients, which send letters straight over the socket and
 * queue whatever they receive. The signed-in account runs the real main view, its socket service,
 * chat screens and list adapters. main() must run before anything reads the service field, because
 * it builds the service from the intent the main view started and waits for the connection.
 * stopSockets then destroys that service and closes every peer opened through peer(), and as()
 * swaps the signed-in account out for a single back-end call.
 */
package com.teltenex.zhichun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.model.Comments;
import com.teltenex.zhichun.model.PrivateLetter;
import com.teltenex.zhichun.model.SocketMessage;
import com.teltenex.zhichun.model.UserData;
import com.teltenex.zhichun.system.SocketService;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.Appstart;
import com.teltenex.zhichun.ui.ChatActivity;
import com.teltenex.zhichun.ui.DetailViewActivity;
import com.teltenex.zhichun.ui.MainViewActivity;
import com.teltenex.zhichun.ui.WelcomeActivity;
import com.teltenex.zhichun.ui.common.ChatMsgAdapter;
import com.teltenex.zhichun.ui.common.MessageListAdapter;
import com.teltenex.zhichun.ui.common.NoticeListAdapter;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.PasswordEncoder;
import com.teltenex.zhichun.util.UserDataUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import de.greenrobot.event.EventBus;

public class MessagesTest extends AppCase {

	/**
	 * Set only by main(); it stays null in tests that never call main(), which is why stopSockets
	 * checks it before destroying.
	 */
	private ServiceController<SocketService> service;
	/**
	 * Holds every peer that connected through peer(), so each one is closed after the test.
	 */
	private final List<Peer> peers = new ArrayList<>();

	/** Another account's socket, driven directly: what it is sent lands in got. */
	static class Peer extends WebSocketClient {
		/**
		 * Raw text frames from the server, in arrival order; tests either poll it with a timeout
		 * or wait until it is non-empty.
		 */
		final BlockingQueue<String> got = new LinkedBlockingQueue<>();

		Peer(String token) {
			// The account is chosen by appending its token straight to NetworkClient.socketUrl().
			super(URI.create(NetworkClient.socketUrl() + token));
		}

		void letter(String to, String text, String... more) {
			// Wraps a one-element JSON array of letter fields in a SocketMessage with type 0 and
			// serialises it. The extra strings are spliced in as they are before the closing
			// brace, so each must start with a comma; for example, more = ,"time":"2099-01-01
			// 00:00:02" yields [{"destAccountId":"…","text":"…","time":"2099-01-01 00:00:02"}].
			send(JSON.toJSONString(new SocketMessage(0, "[{\"destAccountId\":\"" + to + "\",\"text\":\"" + text + "\"" + String.join("", more) + "}]")));
		}

		/**
		 * Handshake, close and error events are ignored; a failed connection shows up only as
		 * connectBlocking returning false in peer().
		 */
		public void onOpen(ServerHandshake h) {
		}

		public void onMessage(String text) {
			got.add(text);
		}

		public void onClose(int code, String reason, boolean remote) {
		}

		public void onError(Exception e) {
		}
	}

	private Peer peer(String token) throws Exception {
		Peer p = new Peer(token);
		// The test fails if the handshake does not finish within 5 seconds, and in that case the
		// peer is never added to peers.
		assertTrue(p.connectBlocking(5, TimeUnit.SECONDS));
		peers.add(p);
		return p;
	}

	@After
	public void stopSockets() {
		if (service != null) {
			service.destroy();
		}
		// Closes every tracked peer, including those a test opened inline without keeping a
		// reference.
		peers.forEach(WebSocketClient::close);
	}

	/** The main view of the signed-in account, with the socket service it starts, connected. */
	private MainViewActivity main() {
		MainViewActivity main = start(MainViewActivity.class);
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Robolectric only records the start request, so this waits for the main view to ask for
		// SocketService and then builds the service from that very intent.
		waitUntil(() -> app.peekNextStartedService() != null);
		service = Robolectric.buildService(SocketService.class, app.getNextStartedService()).create();
		// Returns only once the service reports a connection, so callers can send, disconnect or
		// fire alarms straight away.
		waitUntil(() -> service.get().isConnected());
		return main;
	}

	/** The messages tab's list on page i (0 notices, 1 letters), after opening that tab. */
	private static ListView page(MainViewActivity main, int i) {
		// Opens the messages tab, then the notice or letter sub-tab, and lets the main looper run
		// for a second so the pager has its pages in place.
		main.findViewById(R.id.tab_msg_icon).performClick();
		main.findViewById(i == 0 ? R.id.noticeTab : R.id.privateTab).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ViewGroup pages = main.findViewById(R.id.vpPager);
		// Page i is taken as the pager's i-th child, which needs both pages to be attached; each
		// page's list has the id listview.
		return (ListView) ((ViewGroup) pages.getChildAt(i)).findViewById(R.id.listview);
	}

	/** The chat with an account, as a session row opens it. */
	private static ActivityController<ChatActivity> chat(String accountId, String nickname) {
		// Builds the chat from the same accountId and nickname extras a session row would send,
		// and setup() carries it through to resumed.
		return Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
				.putExtra("accountId", accountId).putExtra("nickname", nickname)).setup();
	}

	@SuppressWarnings("unchecked")
	private static <T> T adapter(ListView list) {
		// These lists carry header or footer views, so getAdapter() returns a
		// HeaderViewListAdapter. The cast to T is unchecked, so a wrong type fails with
		// ClassCastException at the call site.
		return (T) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** A call to the back end as another account. */
	private static String as(String token, String path, String body) {
		// Keeps the signed-in account aside while SysEnv.USER_DATA holds only the other token; the
		// finally block restores it even if the post throws.
		UserData me = SysEnv.USER_DATA;
		SysEnv.USER_DATA = new UserData();
		SysEnv.USER_DATA.setToken(token);
		try {
			return new NetworkClient().post(path, body).getEntity();
		} finally {
			SysEnv.USER_DATA = me;
		}
	}

	@Test
	public void lettersTravelBetweenTwoAccounts() throws Exception {
		// The first letter is sent before main() connects this account, and the test still expects
		// it to raise tab_msg_new and form one session with unread count 1.
		Peer jia = peer(signUp("13600000001", "阿甲"));
		signIn("13600000002", "阿乙");
		jia.letter("13600000002", "你好");
		MainViewActivity main = main();
		waitUntil(() -> main.findViewById(R.id.tab_msg_new).getVisibility() == View.VISIBLE);
		MessageListAdapter sessions = adapter(page(main, 1));
		assertEquals(1, sessions.getCount());
		View row = sessions.getView(0, null, null);
		assertEquals("阿甲", ((TextView) row.findViewById(R.id.message_name)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.message_unread_count)).getText().toString());
		row.performClick();

		// The row click started a chat, and the intent that next(main) returns is used to build
		// that chat screen.
		ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, next(main)).setup();
		ChatMsgAdapter letters = adapter(chat.get().findViewById(R.id.chat_listview));
		assertEquals("你好", letters.privateLetterList.get(0).getText());
		((EditText) chat.get().findViewById(R.id.commentEditText)).setText("在的");
		chat.get().findViewById(R.id.chat_send).performClick();
		// The reply arrives as a SocketMessage whose payload is a JSON array of PrivateLetter,
		// with the sender 13600000002 in accountId.
		SocketMessage sent = JSON.parseObject(jia.got.poll(5, TimeUnit.SECONDS), SocketMessage.class);
		PrivateLetter reply = JSON.parseArray(sent.getMessageJsonString(), PrivateLetter.class).get(0);
		assertEquals("13600000002/在的", reply.getAccountId() + "/" + reply.getText());
		// With the socket dropped on purpose, a send is still expected to reach jia; the test
		// waits on jia's queue rather than for a fixed time.
		service.get().disConnect();
		waitUntil(() -> !service.get().isConnected());
		((EditText) chat.get().findViewById(R.id.commentEditText)).setText("断线后");
		chat.get().findViewById(R.id.chat_send).performClick();
		waitUntil(() -> !jia.got.isEmpty());
		assertTrue(jia.got.poll().contains("断线后"));

		// After a stop and restart, the chat must still receive letters; the list grows from 3
		// (你好, 在的, 断线后) to 4.
		chat.pause().stop().restart().resume();
		jia.letter("13600000002", "再见");
		waitUntil(() -> letters.getCount() == 4);
		assertEquals("再见", letters.privateLetterList.get(3).getText());
		// The home tab is shown before a second account writes, then the chat is destroyed. Two
		// sessions must remain: the newcomer with 1 unread, and jia with 0, whose letters were
		// read in the open chat.
		main.findViewById(R.id.tab_home_icon).performClick();
		peer(signUp("13600000017", "阿巳")).letter("13600000002", "在吗");
		waitUntil(() -> main.findViewById(R.id.tab_msg_new).getVisibility() == View.VISIBLE);
		chat.pause().stop().destroy();
		waitUntil(() -> sessions.getCount() == 2);
		assertEquals("阿巳1,阿甲0", sessions.privateLetterList.stream().map(l -> l.getNickName() + l.getUnreadCount()).sorted()
				.collect(Collectors.joining(",")));
	}

	@Test
	public void eachSessionShowsItsOwnUnreadCount() throws Exception {
		Peer wu = peer(signUp("13600000018", "阿午"));
		Peer wei = peer(signUp("13600000019", "阿未"));
		signIn("13600000020", "阿申");
		MainViewActivity main = main();
		wu.letter("13600000020", "早");
		MessageListAdapter sessions = adapter(page(main, 1));
		waitUntil(() -> sessions.getCount() == 1);
		// Opening and closing wu's chat clears its unread count, so wu's next letter must bring it
		// to exactly 1.
		sessions.getView(0, null, null).performClick();
		Robolectric.buildActivity(ChatActivity.class, next(main)).setup().pause().stop().destroy();
		// Explicit times fix the order of the two later letters: wu's at 00:00:02 comes after
		// wei's at 00:00:01, and each session must still show 1.
		wu.letter("13600000020", "午安", ",\"time\":\"2099-01-01 00:00:02\"");
		waitUntil(() -> sessions.privateLetterList.get(0).getUnreadCount() == 1);
		wei.letter("13600000020", "晚安", ",\"time\":\"2099-01-01 00:00:01\"");
		waitUntil(() -> sessions.getCount() == 2);
		assertEquals("阿午1,阿未1", sessions.privateLetterList.stream().map(l -> l.getNickName() + l.getUnreadCount()).sorted()
				.collect(Collectors.joining(",")));
	}

	@Test
	public void aChatBackFromAnotherOnTopSendsToAndShowsItsOwnPartner() throws Exception {
		Peer you = peer(signUp("13600000021", "阿酉"));
		Peer other = peer(signUp("13600000022", "阿戌"));
		signIn("13600000023", "阿亥");
		main();
		// Two chats are stacked. The first is stopped but not destroyed while the second, with
		// another partner, receives a letter.
		ActivityController<ChatActivity> first = chat("13600000021", "阿酉");
		first.pause().stop();
		ActivityController<ChatActivity> second = chat("13600000022", "阿戌");
		other.letter("13600000023", "在吗");
		waitUntil(() -> ((ChatMsgAdapter) adapter(second.get().findViewById(R.id.chat_listview))).getCount() == 1);
		// Mimics returning to the activity underneath: pause the top one, restart and resume the
		// lower one, then stop and destroy the top.
		second.pause();
		first.restart().resume();
		second.stop().destroy();
		((EditText) first.get().findViewById(R.id.commentEditText)).setText("回来了");
		first.get().findViewById(R.id.chat_send).performClick();
		assertTrue(String.valueOf(you.got.poll(5, TimeUnit.SECONDS)).contains("回来了"));
		you.letter("13600000023", "好");
		ChatMsgAdapter letters = adapter(first.get().findViewById(R.id.chat_listview));
		waitUntil(() -> letters.privateLetterList.stream().anyMatch(l -> l.getText().equals("好")));
		// Only the first chat's own two letters may be listed; the other partner's 在吗 must not
		// appear.
		assertEquals("回来了,好", letters.privateLetterList.stream().map(PrivateLetter::getText).collect(Collectors.joining(",")));
		first.pause().stop().destroy();
	}

	@Test
	public void aLetterAWeekAfterTheLastShowsItsDate() throws Exception {
		Peer you = peer(signUp("13600000024", "阿甲乙"));
		signIn("13600000025", "阿丙丁");
		main();
		ActivityController<ChatActivity> chat = chat("13600000024", "阿甲乙");
		ChatMsgAdapter letters = adapter(chat.get().findViewById(R.id.chat_listview));
		// Two letters seven days apart (2099-01-05 and 2099-01-12); the second row's time line
		// must be visible and show the full year, month and day.
		you.letter("13600000025", "周一见", ",\"time\":\"2099-01-05 09:00:00\"");
		you.letter("13600000025", "又周一", ",\"time\":\"2099-01-12 09:00:00\"");
		waitUntil(() -> letters.getCount() == 2);
		TextView date = letters.getView(1, null, null).findViewById(R.id.line_chat_time);
		assertEquals(View.VISIBLE + " 2099年01月12日", date.getVisibility() + " " + date.getText());
		chat.pause().stop().destroy();
	}

	@Test
	public void closingTheMainViewLetsGoOfItsMessagesTab() throws Exception {
		signIn("13600000026", "阿戊己");
		ActivityController<MainViewActivity> screen = Robolectric.buildActivity(MainViewActivity.class).setup();
		page(screen.get(), 1);
		// The pager's parent is taken to be the messages tab object; once the main view is
		// destroyed it must no longer be registered on the default EventBus.
		Object tab = screen.get().findViewById(R.id.vpPager).getParent();
		screen.pause().stop().destroy();
		assertFalse(EventBus.getDefault().isRegistered(tab));
	}

	@Test
	public void deletingASessionDropsItsLetters() throws Exception {
		Peer jia = peer(signUp("13600000003", "阿丙"));
		signIn("13600000004", "阿丁");
		MainViewActivity main = main();
		jia.letter("13600000004", "在吗");
		MessageListAdapter sessions = adapter(page(main, 1));
		waitUntil(() -> sessions.getCount() == 1);
		// A long press opens a confirm dialog whose positive button removes the session at once.
		// Reloading sessions through loadChatSession must still find none.
		sessions.getView(0, null, null).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals(0, sessions.getCount());
		assertEquals("私信已删除", ShadowToast.getTextOfLatestToast());
		main.loadChatSession();
		assertEquals(0, sessions.getCount());
	}

	@Test
	public void commentByAnotherAccountShowsAsNotice() throws Exception {
		String wu = signUp("13600000005", "阿戊");
		signIn("13600000006", "阿己");
		MainViewActivity main = main();
		// Creates a post as the signed-in account, then reads its id from the first item that
		// queryMyPost returns.
		new NetworkClient().post("/post/add", "{\"content\":\"今天天气不错\",\"postType\":\"water\"}");
		int postId = JSON.parseObject(new NetworkClient().get("/post/queryMyPost/1/20").getEntity()).getJSONArray("items").getJSONObject(0).getIntValue("postId");
		ListView list = page(main, 0);
		NoticeListAdapter notices = adapter(list);
		// The notice list is opened once so its adapter exists, then the home tab is shown; wu's
		// comment made through as() must both add a row and show tab_msg_new.
		main.findViewById(R.id.tab_home_icon).performClick();
		as(wu, "/repost/add", "{\"postId\":" + postId + ",\"content\":\"同感\"}");
		waitUntil(() -> notices.getCount() == 1);
		assertEquals(View.VISIBLE, main.findViewById(R.id.tab_msg_new).getVisibility());
		View row = notices.getView(0, null, null);
		assertEquals("阿戊 评论了你的帖子", ((TextView) row.findViewById(R.id.user_name)).getText() + "" + ((TextView) row.findViewById(R.id.NoticeListItem_num)).getText());
		// Clicking the load-more footer's parent must end with the footer showing the end-of-list
		// text.
		TextView more = list.findViewById(R.id.load_more);
		((View) more.getParent()).performClick();
		waitUntil(() -> more.getText().toString().equals(main.getString(R.string.p2refresh_end_click_load_more)));
		row.performClick();
		Intent detail = next(main);
		assertEquals(DetailViewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(postId, detail.getIntExtra("postId", 0));
		assertEquals("post", detail.getStringExtra("queryType"));
		// Appends a hand-made notice of type POST_LOGIC_DEL; clicking it, with the first row
		// reused as convertView, must start no activity.
		notices.commentsList.add(JSON.parseObject("{\"reviewer\":[\"阿戊\"],\"title\":\"删了\",\"date\":\"2099-01-01 00:00:00\",\"messageType\":"
				+ NoticeListAdapter.POST_LOGIC_DEL + "}", Comments.class));
		notices.getView(1, row, null).performClick();
		assertNull(next(main));
	}

	@Test
	public void noticesAfterSigningInElsewhereGoBackToWelcome() throws Exception {
		signIn("13600000007", "阿庚");
		MainViewActivity main = start(MainViewActivity.class);
		// A second login for the same account happens while the main view runs. Opening the
		// messages tab is then expected to finish the view, open WelcomeActivity and leave an
		// empty stored token.
		new NetworkClient().post("/access/open/login", "{\"accountId\":\"13600000007\",\"password\":\"" + PasswordEncoder.encode("123456") + "\"}");
		main.findViewById(R.id.tab_msg_icon).performClick();
		waitUntil(main::isFinishing);
		assertEquals(WelcomeActivity.class.getName(), next(main).getComponent().getClassName());
		assertEquals("", UserDataUtil.readUserData(RuntimeEnvironment.getApplication()).getToken());
	}

	@Test
	public void cityPostAndMomentLikeOfAnotherAccountRaiseTheirMarks() throws Exception {
		String gui = signUp("13600000011", "阿癸");
		signIn("13600000012", "阿子");
		MainViewActivity main = main();
		// Another account's city post must show readfromoutside_img. Its moment like aimed at this
		// account must show tab_msg_new and a session whose text is the like message.
		as(gui, "/citypost/add", "{\"content\":\"同城见\"}");
		waitUntil(() -> main.findViewById(R.id.readfromoutside_img).getVisibility() == View.VISIBLE);
		as(gui, "/moment/momentLike", "[{\"accountId\":\"13600000012\"}]");
		waitUntil(() -> main.findViewById(R.id.tab_msg_new).getVisibility() == View.VISIBLE);
		MessageListAdapter sessions = adapter(page(main, 1));
		assertEquals("阿癸在一刻中喜欢你哦，和ta聊聊吧", sessions.privateLetterList.get(0).getText());
	}

	@Test
	public void alarmDropsTheSocketWhileLockedAndReconnectsAfter() throws Exception {
		Peer chou = peer(signUp("13600000013", "阿丑"));
		signIn("13600000014", "阿寅");
		MainViewActivity main = main();
		Application app = RuntimeEnvironment.getApplication();
		// Takes the alarm that was scheduled and fires its PendingIntent by hand. With the
		// keyguard in restricted input mode the alarm must drop the socket, and a letter sent
		// meanwhile must show as new once the unlocked alarm reconnects.
		PendingIntent alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation;
		ShadowKeyguardManager keyguard = shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE));
		keyguard.setinRestrictedInputMode(true);
		alarm.send();
		waitUntil(() -> !service.get().isConnected());
		chou.letter("13600000014", "醒醒");
		keyguard.setinRestrictedInputMode(false);
		alarm.send();
		waitUntil(() -> service.get().isConnected());
		waitUntil(() -> main.findViewById(R.id.tab_msg_new).getVisibility() == View.VISIBLE);
	}

	@Test
	public void openingAPushNoticeReconnectsTheSocket() throws Exception {
		signIn("13600000015", "阿卯");
		main();
		service.get().disConnect();
		waitUntil(() -> !service.get().isConnected());
		Application app = RuntimeEnvironment.getApplication();
		// Opening a push notification through the PushAgent click handler must start Appstart and
		// reconnect the socket that was dropped just before.
		PushAgent.getInstance(app).getNotificationClickHandler().launchApp(app, new UMessage());
		assertEquals(Appstart.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		waitUntil(() -> service.get().isConnected());
	}

	@Test
	public void chatRefusesAnOverlongLetterAndSendsNothingOffline() throws Exception {
		signIn("13600000016", "阿辰");
		start(MainViewActivity.class);
		SocketService.mInstance = null; // the main view's socket service has not started
		Application app = RuntimeEnvironment.getApplication();
		// Three sends cover three refusals. With no running service, a short letter gets
		// network_error; 501 characters gets input_content_too_long; with no active network, a
		// short letter again gets network_error. Nothing is added to the list.
		ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class,
				new Intent(app, ChatActivity.class).putExtra("accountId", "13600000015").putExtra("nickname", "阿卯")).setup();
		ChatActivity chat = screen.get();
		EditText box = chat.findViewById(R.id.commentEditText);
		box.setText("短");
		chat.findViewById(R.id.chat_send).performClick();
		assertEquals(chat.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		box.setText("长".repeat(501));
		chat.findViewById(R.id.chat_send).performClick();
		assertEquals(chat.getString(R.string.input_content_too_long), ShadowToast.getTextOfLatestToast());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		box.setText("短");
		chat.findViewById(R.id.chat_send).performClick();
		assertEquals(chat.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ChatMsgAdapter) adapter(chat.findViewById(R.id.chat_listview))).getCount());
		screen.pause().stop().destroy();
	}
}
