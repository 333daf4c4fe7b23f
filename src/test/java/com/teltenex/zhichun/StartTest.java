/*
 * Drives the app's launch screen, and the screens it hands over to, under Robolectric, and checks
 * which activity each step asks to start. It covers the first-run tour, the welcome screen's two
 * buttons, a stored token and an offline launch. Activities are built with the inherited start
 * helper, and the intent each one sent is read back through next. launch wraps the splash screen,
 * whose hand-over is only seen after the paused main looper has been advanced.
 */
package com.teltenex.zhichun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.teltenex.zhichun.model.UserData;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.Appstart;
import com.teltenex.zhichun.ui.LoginActivity;
import com.teltenex.zhichun.ui.MainViewActivity;
import com.teltenex.zhichun.ui.RegisterFirstActivity;
import com.teltenex.zhichun.ui.WelcomeActivity;
import com.teltenex.zhichun.ui.WhatsnewActivity;
import com.teltenex.zhichun.util.UserDataUtil;

public class StartTest extends AppCase {

	/**
	 * Starts the splash activity and advances the main looper by two seconds, so that work it
	 * posted with a delay of up to that long has run. It then returns the class name of the
	 * activity the splash asked to start.
	 */
	private String launch() {
		Appstart appstart = start(Appstart.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return next(appstart).getComponent().getClassName();
	}

	@Test
	public void firstRunShowsWhatsNewThenWelcome() {
		assertEquals(WhatsnewActivity.class.getName(), launch());
		// The first launch must already have cleared the stored first-run flag; otherwise the
		// second launch at the end of this test would show the tour again.
		assertFalse(UserDataUtil.readUserData(RuntimeEnvironment.getApplication()).isFirstrun());
		WhatsnewActivity whatsnew = start(WhatsnewActivity.class);
		((ViewPager) whatsnew.findViewById(R.id.viewpager)).setCurrentItem(4);
		// The start button is clicked only after the pager has been moved to item 4.
		whatsnew.findViewById(R.id.btn_start).performClick();
		assertEquals(WelcomeActivity.class.getName(), next(whatsnew).getComponent().getClassName());
		// With first run now recorded, a second launch skips the tour and goes to the welcome
		// screen.
		assertEquals(WelcomeActivity.class.getName(), launch());
	}

	@Test
	public void welcomeLeadsToLoginAndRegister() {
		WelcomeActivity welcome = start(WelcomeActivity.class);
		welcome.findViewById(R.id.btn_login).performClick();
		assertEquals(LoginActivity.class.getName(), next(welcome).getComponent().getClassName());
		// A fresh welcome activity is started for the second button, so the register click is not
		// made on the activity already used for login.
		welcome = start(WelcomeActivity.class);
		welcome.findViewById(R.id.btn_register).performClick();
		assertEquals(RegisterFirstActivity.class.getName(), next(welcome).getComponent().getClassName());
	}

	@Test
	public void storedTokenOpensMainView() {
		UserData data = new UserData();
		data.setToken("t");
		data.setFirstrun(false);
		// Saving a token with first run turned off, before launching, makes the splash skip both
		// the tour and the welcome screen.
		UserDataUtil.updateUserData(RuntimeEnvironment.getApplication(), data);
		assertEquals(MainViewActivity.class.getName(), launch());
	}

	@Test
	public void offlineNewDeviceOpensSignedOutMainView() {
		// Clearing the active network makes the device look offline, and no user data is saved in
		// this test, so this launch is that of a new device.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Appstart appstart = start(Appstart.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The main view is built from the exact intent the splash sent, so any extras it carries
		// reach the activity.
		MainViewActivity main = start(MainViewActivity.class, next(appstart));
		main.findViewById(R.id.tab_me_icon).performClick();
		// Idling runs whatever the tab click posted to the main looper before the prompt's
		// visibility is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.loginPromptView).getVisibility());
	}
}
