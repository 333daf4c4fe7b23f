/*
 * Covers the Me tab of the main screen and the screens its rows open, under Robolectric, and
 * provides static helpers that MeSettingsTest also imports. me signs in and calls open, which
 * starts MainViewActivity, switches to the Me tab and waits until the school label is filled, the
 * sign that the account has loaded. tap clicks a view and returns the next started intent, which
 * tests pass to start. text, toast, str and account read a view's text, the latest toast, a string
 * resource and the server's copy of the account. Several tests fake device input, such as
 * location, accelerometer samples, camera and gallery results and a media store, before driving
 * the UI.
 */
package com.teltenex.zhichun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.hardware.Sensor;
import android.location.Location;
import android.location.LocationManager;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.ActPersonalInfoActivity;
import com.teltenex.zhichun.ui.ClipImageActivity;
import com.teltenex.zhichun.ui.EffectActivity;
import com.teltenex.zhichun.ui.GetFlowernameActivity;
import com.teltenex.zhichun.ui.InviteFriendsActivity;
import com.teltenex.zhichun.ui.MainViewActivity;
import com.teltenex.zhichun.ui.NicknameActivity;
import com.teltenex.zhichun.ui.SetBindSchoolActivity;
import com.teltenex.zhichun.ui.SetFlowernameActivity;
import com.teltenex.zhichun.ui.event.BaseEvent;
import com.teltenex.zhichun.util.DialogUtil;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.UserDataUtil;

import de.greenrobot.event.EventBus;

/** The Me tab of a signed-in account and the screens it opens. */
public class MeTest extends AppCase {

	/** MainView of a new signed-in account, on its Me tab once the account is shown. */
	static MainViewActivity me(String phone, String nick) throws Exception {
		// The result of signIn is not used here; the account is shown through the newly started
		// main screen.
		signIn(phone, nick);
		return open();
	}

	/** The main screen as the app opens it for the signed-in account, on its Me tab. */
	static MainViewActivity open() {
		MainViewActivity main = start(MainViewActivity.class);
		main.findViewById(R.id.tab_me_icon).performClick();
		// The school label stays empty until the account data arrives, so a non-empty label marks
		// the account as loaded.
		waitUntil(() -> text(main, R.id.schoolView).length() > 0);
		return main;
	}

	static String text(Activity a, int id) {
		// Casts to TextView, so it also reads EditText views; any other view type fails the cast.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the view and returns the screen it opened. */
	static Intent tap(Activity a, int id) {
		a.findViewById(id).performClick();
		// Returns whatever next reports after the click, which is null when the row starts
		// nothing, as rowsOpenNothingWhenTheAccountDoesNotLoad asserts.
		return next(a);
	}

	static String toast() {
		// Null when no toast has been shown, which updateCheckNeedsNetwork relies on.
		return ShadowToast.getTextOfLatestToast();
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** The account as the replacement keeps it. */
	static JSONObject account() {
		// Parses the entity of a GET on /access/userInfo as JSON; tests read img, nickName,
		// flowername and effect from it.
		return JSON.parseObject(new NetworkClient().get("/access/userInfo").getEntity());
	}

	@Test
	public void bindSchoolFromTheSchoolRow() throws Exception {
		MainViewActivity main = me("13500000018", "绑校");
		SetBindSchoolActivity bind = start(SetBindSchoolActivity.class, tap(main, R.id.schoolRow));
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		// The same point that meTabShowsAccount posts to setBindSchool; both tests then expect the
		// verified school label.
		here.setLatitude(30.75);
		here.setLongitude(103.91);
		shadowOf((LocationManager) bind.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		// Runs the location callbacks queued on the main looper before confirming.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		bind.findViewById(R.id.btn_confirm).performClick();
		waitUntil(() -> bind.isFinishing());
		assertEquals("锦城理工大学(已认证)", text(main, R.id.schoolView));
	}

	@Test
	public void meTabShowsAccount() throws Exception {
		MainViewActivity main = me("13500000001", "小明");
		// A new account shows its school as unverified, an effect of 0 and no gender icon.
		assertEquals("锦城理工大学(未认证)", text(main, R.id.schoolView));
		assertEquals("小明", text(main, R.id.nicknameView));
		assertEquals("0", text(main, R.id.effectView));
		assertEquals(View.GONE, main.findViewById(R.id.genderIcon).getVisibility());

		NetworkClient client = new NetworkClient(); // verified at school, with a profile and a flower name
		client.post("/access/setBindSchool", "{\"lat\":30.75,\"lng\":103.91}");
		client.post("/moment/registerMoment", "{\"gender\":\"male\",\"constellation\":\"白羊座\",\"momentImg\":\"m.png\"}");
		client.post("/access/getFlowerName", "1");
		// A flower name is drawn with getFlowerName and kept with setFlowerName, whose reply
		// carries the name.
		String flowerName = JSON.parseObject(client.post("/access/setFlowerName", "").getEntity()).getString("name");
		// A second main screen loads the account again and shows the server state set above.
		MainViewActivity again = open();
		assertEquals("锦城理工大学(已认证)", text(again, R.id.schoolView));
		assertEquals(flowerName, text(again, R.id.flowerNameView));
		ImageView gender = (ImageView) again.findViewById(R.id.genderIcon);
		assertEquals(R.drawable.lable_male, shadowOf(gender.getDrawable()).getCreatedFromResId());
		assertEquals("male", UserDataUtil.readUserData(again).getGender());
	}

	/** The device's media store, as far as the camera's intent asks it to scan the file it will write. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Returns an empty Bundle; the other methods report success or give null or 0, so URIs
		 * under this authority resolve to nothing.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			return new Bundle();
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri u) {
			return null;
		}

		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void rowsOpenNothingWhenTheAccountDoesNotLoad() throws Exception {
		signIn("13500000019", "未载入").setToken("expired"); // the server refuses the account request
		MainViewActivity main = start(MainViewActivity.class);
		main.findViewById(R.id.tab_me_icon).performClick();
		// A failed load changes nothing that can be polled, so the test sleeps a fixed second and
		// then calls waitUntil with a condition that holds at once.
		Thread.sleep(1000);
		waitUntil(() -> true);
		// Clicks every row that needs the loaded account; none may start a screen.
		for (int id : new int[] { R.id.avatarRow, R.id.flowerNameRow, R.id.schoolRow, R.id.effectRow, R.id.myPostRow })
			main.findViewById(id).performClick();
		assertEquals(null, next(main));
	}

	@Test
	public void changeAvatar() throws Exception {
		MainViewActivity main = me("13500000002", "头像");
		// SAVE_CAMERA_DIR is used as the path of the file itself, and a 60x40 PNG written there
		// serves as the photo the camera leaves.
		File photo = new File(DialogUtil.SAVE_CAMERA_DIR);
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		main.findViewById(R.id.photo).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // the store finds no file for the pick
		Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
		// Answers the gallery request with a URI that the stub's query answers with null, so the
		// pick ends in the error toast.
		shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		assertEquals(str(R.string.error_pick_photo), toast());
		main.findViewById(R.id.photo).performClick();
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(str(R.string.capture), choice.getListView().getAdapter().getItem(0));
		shadowOf(choice).clickOnItem(0);
		Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
		// The camera result carries no data intent; the photo is the file written above.
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		ClipImageActivity clip = start(ClipImageActivity.class, next(main));
		ConnectivityManager net = (ConnectivityManager) clip.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		// The original network info is kept so that it can be restored before the second confirm.
		shadowOf(net).setActiveNetworkInfo(null);
		clip.findViewById(R.id.confirmBtn).performClick();
		assertEquals(str(R.string.network_error), toast());
		// A failed upload must not leave a dialog showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(net).setActiveNetworkInfo(online);
		clip.findViewById(R.id.confirmBtn).performClick();
		waitUntil(clip::isFinishing);
		assertEquals(str(R.string.modify_photo_success), toast());
		String img = account().getString("img");
		// The img value is the assertion message, so it is printed if the check fails.
		assertTrue(img, img.startsWith(NetworkClient.photoUrl()) && img.endsWith(".png"));
	}

	@Test
	public void changeNicknameThenWait() throws Exception {
		MainViewActivity main = me("13500000003", "旧名");
		NicknameActivity edit = start(NicknameActivity.class, tap(main, R.id.avatarRow));
		assertEquals("旧名", text(edit, R.id.currentnickname));
		((EditText) edit.findViewById(R.id.nickname)).setText("新名");
		edit.findViewById(R.id.btn).performClick();
		waitUntil(edit::isFinishing);
		assertEquals("修改成功", toast());
		assertEquals("新名", text(main, R.id.nicknameView));
		// The new name must reach both the main screen and the server's account.
		assertEquals("新名", account().getString("nickName"));

		edit = start(NicknameActivity.class, tap(main, R.id.avatarRow));
		assertEquals(View.GONE, edit.findViewById(R.id.btn).getVisibility());
		// Right after a change the button is hidden, and the countdown starts with 29 days 23
		// hours 59 minutes, which is under a minute short of 30 days.
		assertTrue(text(edit, R.id.countdownTip).startsWith(str(R.string.tip_nickname) + "29天23小时59分钟"));
	}

	@Test
	public void nicknameChecks() throws Exception {
		MainViewActivity main = me("13500000004", "原名");
		NicknameActivity edit = start(NicknameActivity.class, tap(main, R.id.avatarRow));
		// Each case pairs an input with its toast: empty, 17 characters (10 + 7) that are too
		// long, an illegal @, and the unchanged name.
		String[][] cases = { { "", str(R.string.error_nickname) },
				{ "一二三四五六七八九十一二三四五六七", str(R.string.error_nickname_length) },
				{ "a@b", str(R.string.error_nickname_illegal) }, { "原名", str(R.string.error_new_old_same) } };
		for (String[] c : cases) {
			((EditText) edit.findViewById(R.id.nickname)).setText(c[0]);
			edit.findViewById(R.id.btn).performClick();
			assertEquals(c[1], toast());
		}
		// No rejected input may close the screen.
		assertFalse(edit.isFinishing());
	}

	/** One shake: two accelerometer samples far enough apart and far enough from each other. */
	private static void shake(SensorManager sensors) throws Exception {
		// Sends 0 and then 40 on every axis, each after an 80 ms sleep, so both the time gap and
		// the value gap between the samples are large.
		for (float v : new float[] { 0, 40 }) {
			Thread.sleep(80);
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { v, v, v }).build());
		}
	}

	@Test
	public void drawFlowerName() throws Exception {
		MainViewActivity main = me("13500000005", "花花");
		SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Gives every media source an empty MediaInfo, so media players the screens create can be
		// prepared under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// Built through a controller rather than start, so that it can be destroyed before the
		// main screen's label is checked.
		ActivityController<GetFlowernameActivity> get = Robolectric
				.buildActivity(GetFlowernameActivity.class, tap(main, R.id.flowerNameRow)).setup();
		assertEquals(str(R.string.not_set), text(get.get(), R.id.tv_iFlowername));
		Intent draw = tap(get.get(), R.id.btn_createFlowername);
		SysEnv.USER_DATA.setSoundPlay(false); // silent: a shake during a draw is still ignored
		SetFlowernameActivity set = start(SetFlowernameActivity.class, draw);
		// Baseline count; the draw's result must be the only dialog added after it.
		int dialogs = ShadowDialog.getShownDialogs().size();
		shake(sensors);
		shake(sensors); // ignored while the first draw runs
		waitUntil(() -> ShadowDialog.getShownDialogs().size() > dialogs);
		// Waits 2.5 s after the first result dialog, then requires exactly one new dialog, so the
		// second shake started no draw.
		Thread.sleep(2500);
		waitUntil(() -> true);
		assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
		assertEquals(str(R.string.msg_succ_getflowername), toast());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The drawn name is the first line of the dialog's message.
		String name = ((TextView) dialog.findViewById(R.id.message)).getText().toString().split("\n")[0];
		dialog.findViewById(R.id.positiveButton).performClick();
		waitUntil(set::isFinishing);
		assertEquals(name, account().getString("flowername"));
		// Passes the set screen's result back to the get screen by hand, because the two were
		// started separately.
		shadowOf(get.get()).receiveResult(draw, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
		assertEquals(name, text(get.get(), R.id.tv_iFlowername));
		get.destroy();
		// The main screen's label is checked only after the get screen has been destroyed.
		assertEquals(name, text(main, R.id.flowerNameView));
	}

	@Test
	public void effectScreenAndCount() throws Exception {
		MainViewActivity main = me("13500000006", "鸭蛋");
		EffectActivity effect = start(EffectActivity.class, tap(main, R.id.effectRow));
		assertEquals("0", text(effect, R.id.curr_effect_value));
		// Adds one effect on the server, then posts the change event that should update the main
		// screen's count to 1.
		new NetworkClient().get("/access/shareAddEffect");
		EventBus.getDefault().post(BaseEvent.makeEvent(BaseEvent.EventType.DuckNumChangeEvent));
		waitUntil(() -> text(main, R.id.effectView).equals("1"));
	}

	@Test
	public void openActivityProfile() throws Exception {
		MainViewActivity main = me("13500000007", "活动");
		Intent intent = tap(main, R.id.personalInfoRow);
		assertEquals(ActPersonalInfoActivity.class.getName(), intent.getComponent().getClassName());
		// The intent must carry gender and constellation extras before the profile screen is
		// started from it.
		assertTrue(intent.hasExtra("gender") && intent.hasExtra("constellation"));
		start(ActPersonalInfoActivity.class, intent);
	}

	@Test
	public void shareEarnsAnEgg() throws Exception {
		signIn("13500000009", "上次");
		// A main screen is set up and destroyed under an earlier account; the share badge must
		// still show for the new account.
		Robolectric.buildActivity(MainViewActivity.class).setup().destroy(); // an earlier session's main screen
		MainViewActivity main = me("13500000008", "分享");
		View badge = main.findViewById(R.id.shareNewIcon);
		assertEquals(View.VISIBLE, badge.getVisibility());
		main.findViewById(R.id.shareRow).performClick();
		// Tapping the share row hides the badge and opens the panel dialog.
		assertEquals(View.GONE, badge.getVisibility());
		Dialog panel = ShadowDialog.getLatestDialog();
		panel.findViewById(R.id.share_wexin_text).performClick();
		// Choosing the share target closes the panel and toasts success, and the effect rises from
		// 0 to 1 both on screen and on the server.
		assertFalse(panel.isShowing());
		assertEquals(str(R.string.share_toast_suc), toast());
		waitUntil(() -> text(main, R.id.effectView).equals("1"));
		assertEquals(1, account().getIntValue("effect"));
	}

	@Test
	public void inviteWechatFriends() {
		// Started directly with the invite text as an extra and without signing in; the screen
		// must show that text.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteFriendsActivity.class)
				.putExtra("invite_friends", "邀请好友一起玩知春");
		InviteFriendsActivity invite = start(InviteFriendsActivity.class, intent);
		assertEquals("邀请好友一起玩知春", text(invite, R.id.invite_friends));
		invite.findViewById(R.id.invite_button).performClick();
		assertEquals("请稍等,正在跳入微信", toast());
	}
}
