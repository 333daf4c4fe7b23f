package com.teltenex.zhichun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teltenex.zhichun.model.MomentModel;
import com.teltenex.zhichun.model.UserData;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.MainViewActivity;
import com.teltenex.zhichun.util.DialogUtil;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.UserDataUtil;

/** What the moment and couple tests share: accounts with an activity profile, the outside tab, photos. */
abstract class MomentTestBase extends AppCase {

	/** A new signed-in account with an activity profile on the replacement. */
	static UserData profiled(String phone, String nick, String gender) throws Exception {
		UserData u = signIn(phone, nick);
		MomentModel m = new MomentModel();
		m.setGender(gender);
		m.setConstellation("白羊座");
		m.setMomentImg(NetworkClient.photoUrl() + phone + ".png");
		assertEquals(200, new NetworkClient().post("/moment/registerMoment", JSON.toJSONString(m)).getStatus());
		return u;
	}

	/** Signs this account in on the device again. */
	static void use(UserData u) {
		UserDataUtil.updateUserData(RuntimeEnvironment.getApplication(), u);
		SysEnv.USER_DATA = u;
	}

	/** The server's view of the signed-in account. */
	static JSONObject me() {
		return JSON.parseObject(new NetworkClient().get("/access/userInfo").getEntity());
	}

	static MainViewActivity main() {
		final MainViewActivity main = start(MainViewActivity.class);
		waitUntil(() -> main.account != null);
		return main;
	}

	/** Taps a row of the outside tab. */
	static void outside(MainViewActivity main, int row) {
		main.findViewById(R.id.tab_outside_icon).performClick();
		main.findViewById(row).performClick();
	}

	static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = next(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The device's media scanner, asked about the camera's output file: it leaves the file as it is. */
	public static class Media extends ContentProvider {
		public boolean onCreate() { return true; }
		public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Taps the photo, takes one with the camera and returns the clip screen's intent. */
	static Intent takePhoto(Activity activity, View photo) throws Exception {
		Robolectric.setupContentProvider(Media.class, "media");
		photo.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		new File(DialogUtil.SAVE_CAMERA_DIR).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(DialogUtil.SAVE_CAMERA_DIR)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(0, camera.requestCode);
		assertEquals(camera.intent, next(activity));
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		return next(activity);
	}
}
