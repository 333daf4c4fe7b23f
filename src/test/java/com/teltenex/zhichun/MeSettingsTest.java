/*
 * Drives the settings, log-out and feedback screens from a signed-in Me tab under Robolectric,
 * asserting on view state, toasts, started intents and stored user data. Each test signs in a
 * fresh phone number through me. It then reaches a screen by tapping a row and starting the
 * activity from the intent that tap returned, so tap has to run before start. Background work is
 * awaited by polling with waitUntil, and the log-out tests also check the stored token and a later
 * server call.
 */
package com.teltenex.zhichun;

import static com.teltenex.zhichun.MeTest.me;
import static com.teltenex.zhichun.MeTest.str;
import static com.teltenex.zhichun.MeTest.tap;
import static com.teltenex.zhichun.MeTest.text;
import static com.teltenex.zhichun.MeTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.teltenex.zhichun.system.SocketService;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.AboutUsActivity;
import com.teltenex.zhichun.ui.DialogSettingsExitActivity;
import com.teltenex.zhichun.ui.MainViewActivity;
import com.teltenex.zhichun.ui.SendFeedBackActivity;
import com.teltenex.zhichun.ui.SettingsActivity;
import com.teltenex.zhichun.ui.WelcomeActivity;
import com.teltenex.zhichun.util.CacheUtil;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.UserDataUtil;

/** Settings, log out and feedback, from the Me tab of a signed-in account. */
public class MeSettingsTest extends AppCase {

	/**
	 * Taps the settings row on the main screen and starts SettingsActivity from the intent that
	 * tap returns.
	 */
	private static SettingsActivity settings(MainViewActivity main) {
		return start(SettingsActivity.class, tap(main, R.id.settingsRow));
	}

	/**
	 * Resource id that the sound image's current drawable was created from, read through its
	 * shadow, so the on and off icons can be told apart.
	 */
	private static int icon(Activity a) {
		return shadowOf(((ImageView) a.findViewById(R.id.sound_image)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void soundOnAndOff() throws Exception {
		// A new account starts with sound on, so one click switches it off, and the stored user
		// data must follow.
		SettingsActivity settings = settings(me("13500000011", "声音"));
		assertEquals(R.drawable.sound_on, icon(settings));
		settings.findViewById(R.id.sound_image).performClick();
		assertEquals(R.drawable.sound_off, icon(settings));
		assertFalse(UserDataUtil.readUserData(settings).isSoundPlay());
	}

	@Test
	public void updateCheckNeedsNetwork() throws Exception {
		SettingsActivity settings = settings(me("13500000012", "更新"));
		settings.findViewById(R.id.layout_update).performClick();
		// With the default network active, the update check shows no toast; the local network
		// error appears only after the active network is set to null.
		assertNull(toast());
		shadowOf((ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		settings.findViewById(R.id.layout_update).performClick();
		assertEquals(str(R.string.local_net_error), toast());
	}

	@Test
	public void cacheSizeAndClearing() throws Exception {
		File cached = new File(CacheUtil.IMAGE_CACHE_PATH, "a.gif");
		cached.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cached)) {
			// Writes 2 * 1024 * 1024 = 2097152 zero bytes, so the expected label reads exactly
			// 2.00M.
			out.write(new byte[2 * 1024 * 1024]);
		}
		SettingsActivity settings = settings(me("13500000013", "缓存"));
		// The cache size is filled in asynchronously, so poll until the label gains the 2.00M
		// suffix.
		waitUntil(() -> text(settings, R.id.txt_cache).equals(str(R.string.text_settings_cache) + "2.00M"));
		settings.findViewById(R.id.layout_clear_cache).performClick();
		// Clearing toasts first; the label changes to the cleared message only when the work ends,
		// and by then the file must be gone.
		assertEquals(str(R.string.clearing_cache), toast());
		waitUntil(() -> text(settings, R.id.txt_cache).equals(str(R.string.msg_info_cachecleared)));
		assertFalse(cached.exists());
	}

	@Test
	public void about() throws Exception {
		Intent intent = tap(settings(me("13500000014", "关于")), R.id.layout_about);
		assertEquals(AboutUsActivity.class.getName(), intent.getComponent().getClassName());
		start(AboutUsActivity.class, intent);
	}

	@Test
	public void logOut() throws Exception {
		MainViewActivity main = me("13500000015", "退出");
		// Kept so the old token can be replayed after logout to show that the server no longer
		// accepts it.
		String token = SysEnv.USER_DATA.getToken();
		SettingsActivity settings = settings(main);
		settings.findViewById(R.id.logout_button).performClick();
		// Confirms the logout dialog's positive button.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals(WelcomeActivity.class.getName(), next(settings).getComponent().getClassName());
		// The stopped socket service is recorded on the main activity's shadow, not on the
		// settings screen's.
		assertEquals(SocketService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
		assertTrue(main.isFinishing() && settings.isFinishing());
		assertEquals(1, shadowOf(settings).getResultCode());
		// The in-memory token is cleared asynchronously, so poll before reading the stored copy.
		waitUntil(() -> SysEnv.USER_DATA.getToken() == null);
		assertNull(UserDataUtil.readUserData(main).getToken());
		// Putting the old token back and calling the account endpoint must give 401.
		SysEnv.USER_DATA.setToken(token);
		assertEquals(401, new NetworkClient().get("/access/userInfo").getStatus());
	}

	@Test
	public void logOutByItsDialogScreen() throws Exception {
		MainViewActivity main = me("13500000016", "对话框");
		// Started directly rather than from settings; the main screen built by me must still be
		// finished by the exit.
		DialogSettingsExitActivity dialog = start(DialogSettingsExitActivity.class);
		dialog.findViewById(R.id.btn_settings_exitok).performClick();
		assertEquals("正在退出登录", toast());
		assertEquals(WelcomeActivity.class.getName(), next(dialog).getComponent().getClassName());
		assertTrue(main.isFinishing() && dialog.isFinishing());
		assertEquals(1, shadowOf(dialog).getResultCode());
		assertNull(UserDataUtil.readUserData(main).getToken());
	}

	@Test
	public void sendFeedback() throws Exception {
		SendFeedBackActivity feedback = start(SendFeedBackActivity.class, tap(me("13500000017", "反馈"), R.id.feedbackRow));
		feedback.findViewById(R.id.submit_feedback).performClick();
		// Submitting empty input only toasts, and the screen stays open for the retry below.
		assertEquals(str(R.string.msg_empty_feedbackinput), toast());
		((EditText) feedback.findViewById(R.id.feedback_input)).setText("希望多办些活动");
		feedback.findViewById(R.id.submit_feedback).performClick();
		// A successful send finishes the screen before the success toast is checked.
		waitUntil(feedback::isFinishing);
		assertEquals(str(R.string.msg_info_feedbacksuccessful), toast());
	}
}
