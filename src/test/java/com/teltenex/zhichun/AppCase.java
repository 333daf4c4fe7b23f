package com.teltenex.zhichun;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.model.RegisterRequest;
import com.teltenex.zhichun.model.UserData;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.PasswordEncoder;
import com.teltenex.zhichun.util.UserDataUtil;

/** Runs the app under Robolectric against the back end's replacement on a free local port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

	protected static Backend backend;

	@Before
	public void startBackend() throws Exception {
		if (backend == null) {
			backend = Backend.start(0);
		}
		NetworkClient.BASE_URL = "http://127.0.0.1:" + backend.port();
	}

	/** Each test is a fresh start of the app: no event subscribers are left from an earlier test's screens. */
	@Before
	public void freshEventBus() throws Exception {
		java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
	}

	/** Registers an account on the replacement (password 123456, school 1); returns its token. */
	protected static String signUp(String phone, String nickName) throws Exception {
		NetworkClient client = new NetworkClient();
		client.post("/access/open/getValidateCode", phone);
		RegisterRequest request = new RegisterRequest();
		request.setAccountId(phone);
		request.setNickName(nickName);
		request.setPassword(PasswordEncoder.encode("123456"));
		request.setSchoolId(1);
		request.setValidateCode(backend.lastCode(phone));
		return client.post("/access/open/register", JSON.toJSONString(request)).getEntity();
	}

	/** A new account, signed in on this device as the app keeps it after a login. */
	protected static UserData signIn(String phone, String nickName) throws Exception {
		UserData data = new UserData();
		data.setToken(signUp(phone, nickName));
		data.setUserid(phone);
		data.setStatus(1);
		data.setFirstrun(false);
		UserDataUtil.updateUserData(org.robolectric.RuntimeEnvironment.getApplication(), data);
		SysEnv.USER_DATA = data;
		return data;
	}

	/** Runs the main looper, where background work reports, until the condition holds. */
	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The screen that the activity opened last, if any. */
	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
