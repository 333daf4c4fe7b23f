/*
 * Drives the account screens in Robolectric against the server that NetworkClient reaches. Each
 * test starts a screen, types into views, clicks, and follows the intent that screen started, so
 * it walks through the flows as a user would. It then checks toasts, the static SysEnv.USER_DATA,
 * the stored preferences, and the server's own view through /access/userInfo. Each test uses its
 * own phone numbers, so accounts created on the server never clash between tests. Replies arrive
 * off the main thread, so server-side messages are awaited with waitUntil, while local checks are
 * read at once through toast.
 */
package com.teltenex.zhichun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.model.School;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.ChooseSchoolActivity;
import com.teltenex.zhichun.ui.ClipImageActivity;
import com.teltenex.zhichun.ui.LoginActivity;
import com.teltenex.zhichun.ui.MainViewActivity;
import com.teltenex.zhichun.ui.RegisterFirstActivity;
import com.teltenex.zhichun.ui.RegisterGuestActivity;
import com.teltenex.zhichun.ui.RegisterSecondActivity;
import com.teltenex.zhichun.ui.ReregisterFirstActivity;
import com.teltenex.zhichun.ui.ReregisterSecondActivity;
import com.teltenex.zhichun.ui.SetBindSchoolActivity;
import com.teltenex.zhichun.ui.SetInvitationActivity;
import com.teltenex.zhichun.ui.WelcomeActivity;
import com.teltenex.zhichun.ui.WhatsnewActivity;
import com.teltenex.zhichun.ui.common.wheel.WheelPicker;
import com.teltenex.zhichun.util.DialogUtil;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.UserDataUtil;

/** The account jobs: log in, reset password, register, bind school, guest sign-in, choose school, inviter. */
public class AccountTest extends AppCase {

	/** Starts the screen of the intent. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Intent intent) throws Exception {
		// Looks up the activity class by name from the intent's component, so the intent must be
		// explicit; T is inferred from the assignment, so a mismatched variable type fails with
		// ClassCastException there.
		return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/** Starts the screen the activity opened last. */
	private static <T extends Activity> T follow(Activity from) throws Exception {
		return open(next(from));
	}

	private static void idle() {
		// Runs the tasks posted to the main looper, so work that a click posted (toasts, dialogs)
		// has happened before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static String toast() {
		// Idles first so that a toast posted by the last click is shown; if no new toast appeared,
		// this returns the previous one.
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for the screen to finish and returns the intent of the screen it opened. */
	private static Intent done(Activity a) {
		// Screens start the next one from background replies, so this polls until the screen
		// finishes before it reads the intent it started.
		waitUntil(a::isFinishing);
		return next(a);
	}

	private static String name(Intent intent) {
		return intent.getComponent().getClassName();
	}

	private static String userInfo() {
		// The path has no /open/, so NetworkClient sends the token from SysEnv.USER_DATA and the
		// reply describes the account that is signed in now.
		return new NetworkClient().get("/access/userInfo").getEntity();
	}

	private static LoginActivity login(String phone, String password) throws Exception {
		WelcomeActivity welcome = start(WelcomeActivity.class);
		click(welcome, R.id.btn_login);
		LoginActivity login = follow(welcome);
		type(login, R.id.account, phone);
		type(login, R.id.password, password);
		// Returns without waiting, so each caller decides whether to await the finish or a toast.
		click(login, R.id.login);
		return login;
	}

	@Test
	public void logInStoresTokenAndOpensMainView() throws Exception {
		signUp("13900000001", "登录者");
		// The account from signUp is expected to accept "123456", so this login succeeds.
		LoginActivity login = login("13900000001", "123456");
		assertEquals(MainViewActivity.class.getName(), name(done(login)));
		assertEquals("13900000001", SysEnv.USER_DATA.getUserid());
		assertEquals(1, SysEnv.USER_DATA.getStatus());
		// The token in memory must match the one saved in preferences, which proves the login
		// persisted it.
		assertEquals(SysEnv.USER_DATA.getToken(), UserDataUtil.readUserData(RuntimeEnvironment.getApplication()).getToken());
		assertTrue(userInfo().contains("登录者"));
	}

	@Test
	public void logInChecksInputAndShowsServerMessage() throws Exception {
		signUp("13900000002", "错密码");
		LoginActivity login = login("", "123456");
		assertEquals(login.getString(R.string.error_account), toast());
		// The empty account is rejected before any request, so no progress dialog may be showing.
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		type(login, R.id.account, "13900000002");
		type(login, R.id.password, "");
		click(login, R.id.login);
		assertEquals(login.getString(R.string.error_password_empty), toast());
		// Seven characters with spaces, but five once trimmed, so the length check is expected to
		// run on the trimmed text.
		type(login, R.id.password, " 12345 ");
		click(login, R.id.login);
		assertEquals(login.getString(R.string.error_password_size), toast());
		// Passes every local check, so the request goes out and the server's wrong-password
		// message is awaited.
		type(login, R.id.password, "1234567");
		click(login, R.id.login);
		waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
	}

	@Test
	public void resetPasswordThenLogIn() throws Exception {
		signUp("13900000010", "忘密码");
		WelcomeActivity welcome = start(WelcomeActivity.class);
		click(welcome, R.id.btn_login);
		LoginActivity login = follow(welcome);
		click(login, R.id.reregister);
		ReregisterFirstActivity first = follow(login);
		type(first, R.id.reregister_phone_edittext, "13900000010");
		click(first, R.id.reregister_next_button);
		ReregisterSecondActivity second = open(done(first));
		// Types the code the server issued for this phone, read from the test backend.
		type(second, R.id.register_second_ver_edittext, backend.lastCode("13900000010"));
		type(second, R.id.register_second_password_edittext, "654321");
		type(second, R.id.register_second_ver_confirm_password_edittext, "654321");
		click(second, R.id.register_second_finish);
		// A successful reset finishes the second screen and returns to LoginActivity; logging in
		// with the new password then proves it was stored.
		assertEquals(LoginActivity.class.getName(), name(done(second)));
		assertEquals("重置密码成功", toast());
		assertEquals(MainViewActivity.class.getName(), name(done(login("13900000010", "654321"))));
	}

	@Test
	public void resetPasswordErrors() throws Exception {
		ReregisterFirstActivity first = start(ReregisterFirstActivity.class);
		type(first, R.id.reregister_phone_edittext, "12345");
		click(first, R.id.reregister_next_button);
		// Five digits fail the phone format before any request.
		assertEquals("手机号有误，请重新输入", toast());
		type(first, R.id.reregister_phone_edittext, "13900000011");
		click(first, R.id.reregister_next_button);
		waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		signUp("13900000012", "错验证码");
		// Opens the second screen directly with the phoneNum extra, skipping the first.
		ReregisterSecondActivity second = start(ReregisterSecondActivity.class, new Intent().putExtra("phoneNum", "13900000012"));
		// Chooses a code that is sure to differ from the real one: "0001" if the real code is
		// "0000", otherwise "0000".
		type(second, R.id.register_second_ver_edittext, "0000".equals(backend.lastCode("13900000012")) ? "0001" : "0000");
		type(second, R.id.register_second_password_edittext, "654321");
		type(second, R.id.register_second_ver_confirm_password_edittext, "654322");
		click(second, R.id.register_second_finish);
		// The mismatched confirmation is caught locally, before the code is sent.
		assertEquals("您输入的两次密码不相同，请重新输入", toast());
		type(second, R.id.register_second_ver_confirm_password_edittext, "654321");
		click(second, R.id.register_second_finish);
		waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(second.isFinishing());
	}

	/** The device's media store as far as a camera request asks it: it keeps the file address. */
	public static class Media extends android.content.ContentProvider {
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			// Answers every call with an empty bundle; the other overrides return null, 0 or true,
			// which is all the camera flow needs.
			return new android.os.Bundle();
		}

		public boolean onCreate() { return true; }
		public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(android.net.Uri u) { return null; }
		public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
		public int delete(android.net.Uri u, String s, String[] a) { return 0; }
		public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
	}

	/** Picks the school at the index on the open wheel and confirms. */
	private static void pickSchool(int index) {
		// Assumes that the latest AlertDialog's custom view is the WheelPicker; index 0 gives
		// 锦城理工大学 and index 1 gives 蜀都师范学院.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((WheelPicker) shadowOf(dialog).getView()).setCurrentItem(index);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void registerWithCroppedAvatar() throws Exception {
		WelcomeActivity welcome = start(WelcomeActivity.class);
		click(welcome, R.id.btn_register);
		RegisterFirstActivity first = follow(welcome);
		type(first, R.id.input_tel, "13900000020");
		click(first, R.id.next_step_button);
		RegisterSecondActivity second = open(done(first));
		type(second, R.id.validate_code_input, backend.lastCode("13900000020"));
		type(second, R.id.nickname_input, "新同学_1");
		type(second, R.id.password1_input, "123456");
		click(second, R.id.register_choose_school_button);
		pickSchool(0);
		assertEquals("锦城理工大学", ((Button) second.findViewById(R.id.register_choose_school_button)).getText().toString());
		click(second, R.id.headerimage);
		// Registers the stub under the authority "media" before the camera item is picked, so the
		// picker's media-store calls reach it.
		org.robolectric.Robolectric.setupContentProvider(Media.class, "media");
		// Item 0 of the avatar dialog starts the camera; the intent it sent is captured next so
		// the result can be returned to it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = next(second);
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// Writes a 400x300 red PNG where the screen expects the camera photo, since the result is
		// delivered with null data.
		try (FileOutputStream out = new FileOutputStream(DialogUtil.SAVE_CAMERA_DIR)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(second).receiveResult(camera, Activity.RESULT_OK, null);
		ClipImageActivity clip = follow(second);
		click(clip, R.id.confirmBtn);
		assertTrue(clip.isFinishing());
		click(second, R.id.next_button);
		waitUntil(second::isFinishing);
		Intent bind = next(second);
		assertEquals(SetBindSchoolActivity.class.getName(), bind.getComponent().getClassName());
		// Flag 0 and school id 1 follow from picking index 0 on the wheel.
		assertEquals(0, bind.getIntExtra("flag", -1));
		assertEquals(1, ((School) bind.getSerializableExtra("school")).getSchoolId().intValue());
		// Status 4 marks a registered account that is not yet bound; binding sets it to 1 and a
		// guest gets 5.
		assertEquals(4, SysEnv.USER_DATA.getStatus());
		String img = JSON.parseObject(userInfo()).getString("img");
		assertTrue(img.startsWith(NetworkClient.photoUrl()));
		// The avatar URL must lie under photoUrl; its path after BASE_URL is fetched again, and
		// status 200 shows the upload was stored.
		assertEquals(200, new NetworkClient().get(img.substring(NetworkClient.BASE_URL.length())).getStatus());
	}

	@Test
	public void registerErrors() throws Exception {
		RegisterFirstActivity first = start(RegisterFirstActivity.class);
		// Ten digits; the screen answers with the phone hint.
		type(first, R.id.input_tel, "1390000002");
		click(first, R.id.next_step_button);
		waitUntil(() -> first.getString(R.string.first_phone_hint_text).equals(ShadowToast.getTextOfLatestToast()));
		signUp("13900000021", "已注册");
		type(first, R.id.input_tel, "13900000021");
		click(first, R.id.next_step_button);
		waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		// Asks for a code directly so the backend holds one for this phone; the second screen then
		// takes phonenum in lowercase and the school list as JSON.
		new NetworkClient().post("/access/open/getValidateCode", "13900000022");
		RegisterSecondActivity second = start(RegisterSecondActivity.class, new Intent().putExtra("phonenum", "13900000022")
				.putExtra("schoolList", new NetworkClient().get("/school/open/queryAll").getEntity()));
		type(second, R.id.validate_code_input, "123");
		click(second, R.id.next_button);
		assertEquals(second.getString(R.string.validate_error), toast());
		// A short code is rejected locally, so the progress dialog must not stay open.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		type(second, R.id.validate_code_input, "0000".equals(backend.lastCode("13900000022")) ? "0001" : "0000");
		type(second, R.id.nickname_input, "a@b");
		click(second, R.id.next_button);
		assertEquals(second.getString(R.string.nickname_invalid), toast());
		type(second, R.id.nickname_input, "a b");
		click(second, R.id.next_button);
		// "a@b" and "a b" are expected to trigger two different messages: nickname_invalid and
		// invalid_nickname.
		assertEquals(second.getString(R.string.invalid_nickname), toast());
		type(second, R.id.nickname_input, "同学22");
		type(second, R.id.password1_input, "12345");
		click(second, R.id.next_button);
		assertEquals(second.getString(R.string.password_count), toast());
		type(second, R.id.password1_input, "123456");
		click(second, R.id.next_button);
		assertEquals(second.getString(R.string.school_empty), toast());
		click(second, R.id.register_choose_school_button);
		pickSchool(1);
		ConnectivityManager net = (ConnectivityManager) second.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		// With no active network, NetworkUtil reports 0 and the screen stops before sending; the
		// saved info is restored below.
		shadowOf(net).setActiveNetworkInfo(null);
		click(second, R.id.next_button);
		assertEquals(second.getString(R.string.network_error), toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(net).setActiveNetworkInfo(online);
		click(second, R.id.next_button);
		// Everything now passes locally, so the wrong code is reported by the server.
		waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(second.isFinishing());
	}

	private static SetBindSchoolActivity bind(String phone, int flag, double lat, double lng) throws Exception {
		// The nickname ends with the phone's last two digits, e.g. "13900000030".substring(9)
		// gives "30".
		signIn(phone, "绑定" + phone.substring(9));
		School school = JSON.parseArray(new NetworkClient().get("/school/open/queryAll").getEntity(), School.class).get(0);
		SetBindSchoolActivity bind = start(SetBindSchoolActivity.class,
				new Intent().putExtra("flag", flag).putExtra("school", school));
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lng);
		shadowOf((LocationManager) bind.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(here);
		// Idling delivers the simulated location to the screen before confirm is clicked.
		idle();
		click(bind, R.id.btn_confirm);
		return bind;
	}

	@Test
	public void bindSchoolByLocation() throws Exception {
		// 30.75, 103.91 lies inside the first school's area, while 30.70 in the next test lies
		// outside it.
		SetBindSchoolActivity bind = bind("13900000030", 0, 30.75, 103.91);
		assertEquals(MainViewActivity.class.getName(), name(done(bind)));
		assertEquals("绑定成功", toast());
		assertEquals(1, JSON.parseObject(userInfo()).getIntValue("status"));
	}

	@Test
	public void bindSchoolErrors() throws Exception {
		SetBindSchoolActivity bind = bind("13900000031", 0, 30.70, 103.91);
		waitUntil(() -> "你当前不在学校范围内，认证失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(bind.isFinishing());
		bind = bind("13900000032", 1, 30.75, 103.91);
		// Flag 1 is rejected at once with a local toast, with no wait for the server.
		assertEquals("你已经绑定学校了", toast());
		click(bind, R.id.btn_cancel);
		assertTrue(bind.isFinishing());
		// Cancel finishes the screen without starting another.
		assertEquals(null, next(bind));
	}

	@Test
	public void guestSignIn() throws Exception {
		SysEnv.deviceId = "guest-device-40"; // the device id, which the host device lacks
		RegisterGuestActivity guest = start(RegisterGuestActivity.class);
		// Waits until the loading dialog closes, which shows the school list has loaded.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		click(guest, R.id.next_button);
		// With no school chosen, the screen refuses before sending anything.
		assertEquals("请输入学校名称", toast());
		click(guest, R.id.register_choose_school_button);
		pickSchool(1);
		assertEquals("蜀都师范学院", ((Button) guest.findViewById(R.id.register_choose_school_button)).getText().toString());
		click(guest, R.id.next_button);
		waitUntil(guest::isFinishing);
		Intent main = next(guest);
		assertEquals(MainViewActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("isGuest", false));
		assertEquals(5, SysEnv.USER_DATA.getStatus());
		// Index 1 on the wheel maps to school id 2 on the server.
		assertEquals(2, JSON.parseObject(userInfo()).getIntValue("schoolId"));
	}

	@Test
	public void leavingGuestSignInAsksUnderATitle() throws Exception {
		RegisterGuestActivity guest = start(RegisterGuestActivity.class);
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		guest.onBackPressed();
		// Back asks for confirmation in a dialog titled 提示 instead of leaving at once.
		assertEquals("提示", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
	}

	@Test
	public void chooseOneOfThreeSchools() throws Exception {
		RegisterGuestActivity guest = start(RegisterGuestActivity.class);
		Intent intent = new Intent(guest, ChooseSchoolActivity.class);
		// Started from the guest screen for a result, so the choice comes back through
		// onActivityResult.
		guest.startActivityForResult(intent, 1);
		ChooseSchoolActivity choose = start(ChooseSchoolActivity.class, next(guest));
		click(choose, R.id.btn_choose_school_activity_three);
		assertTrue(choose.isFinishing());
		// Only the result code is passed back, with null data, so the guest screen takes the
		// school from the code alone; button three gives 天府医科大学.
		shadowOf(guest).receiveResult(intent, shadowOf(choose).getResultCode(), null);
		assertEquals("天府医科大学", ((Button) guest.findViewById(R.id.register_choose_school_button)).getText().toString());
	}

	@Test
	public void guestSignsInWithTheSchoolChosenOfThree() throws Exception {
		SysEnv.deviceId = "guest-device-41";
		RegisterGuestActivity guest = start(RegisterGuestActivity.class);
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		Intent intent = new Intent(guest, ChooseSchoolActivity.class);
		guest.startActivityForResult(intent, 1);
		ChooseSchoolActivity choose = start(ChooseSchoolActivity.class, next(guest));
		click(choose, R.id.btn_choose_school_activity_three);
		shadowOf(guest).receiveResult(intent, shadowOf(choose).getResultCode(), null);
		click(guest, R.id.next_button);
		assertEquals(MainViewActivity.class.getName(), name(done(guest)));
		// The third choice is stored as school id 3.
		assertEquals(3, JSON.parseObject(userInfo()).getIntValue("schoolId"));
	}

	@Test
	public void enterInviterPhone() throws Exception {
		// The inviter must exist on the server, and the invitee is the account signed in now.
		signUp("13900000050", "邀请人");
		signIn("13900000051", "受邀人");
		SetInvitationActivity invite = start(SetInvitationActivity.class);
		type(invite, R.id.edit_phone_number, "13900000050");
		click(invite, R.id.btn_confirm);
		// A valid inviter leads to WhatsnewActivity with the registration-complete toast.
		assertEquals(WhatsnewActivity.class.getName(), name(done(invite)));
		assertEquals("注册完成", toast());
	}

	@Test
	public void inviterErrorsAndSkip() throws Exception {
		signIn("13900000052", "不邀请");
		SetInvitationActivity invite = start(SetInvitationActivity.class);
		type(invite, R.id.edit_phone_number, "1390000");
		click(invite, R.id.btn_confirm);
		// Seven digits fail the local check.
		assertEquals("手机号码不正确", toast());
		type(invite, R.id.edit_phone_number, "13900000059");
		click(invite, R.id.btn_confirm);
		// A well-formed number with no account behind it is rejected by the server.
		waitUntil(() -> "邀请人不存在".equals(ShadowToast.getTextOfLatestToast()));
		type(invite, R.id.edit_phone_number, "");
		click(invite, R.id.btn_confirm);
		// An empty field skips the invitation and goes straight to the main view.
		assertEquals(MainViewActivity.class.getName(), name(done(invite)));
	}
}
