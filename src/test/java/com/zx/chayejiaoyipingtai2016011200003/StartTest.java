/*
 * The start: StartActivity loads the shop's settings and init.json, logs in again with what an
 * earlier login saved, and goes on to the guide on the first run, else to MainActivity.
 */
package com.zx.chayejiaoyipingtai2016011200003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.model.guide.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.CipherUtil;

/**
 * Each test starts StartActivity from scratch, so what the start reads (saved login, first-run
 * state) is set up before the activity is built.
 */
public class StartTest extends AppTestBase {

	/**
	 * Builds and sets up StartActivity, then waits until it finishes itself, so it has picked the
	 * next screen; returns the intent it started, or null if it started none.
	 */
	private Intent start() throws Exception {
		final ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
		waitFor(() -> controller.get().isFinishing());
		return shadowOf(controller.get()).getNextStartedActivity();
	}

	/**
	 * Stores the name under _mm and the password, passed through CipherUtil.encrypt, under _pp;
	 * the commit makes them stored before the start is built.
	 */
	private void saveLogin(String name, String password) {
		com.norrolio.arad.Arad.Preferences.put("_mm", name);
		com.norrolio.arad.Arad.Preferences.put("_pp", CipherUtil.encrypt(password));
		com.norrolio.arad.Arad.Preferences.commit();
	}

	@Test
	public void firstRunOpensTheGuideWithItsPages() throws Exception {
		Intent next = start();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getStringArrayExtra("fileNames").length);
		// The site name and the five navigation entries show that the settings were loaded during
		// the start.
		assertEquals("茶叶交易平台", AppData.getInstance().subsiteInfo.getSiteName());
		assertEquals(5, AppData.getInstance().appConfig.getNavigationBar().size());
	}

	@Test
	public void savedLoginLogsInAgainFromTheServer() throws Exception {
		saveLogin("buyer", "tea123");
		Intent next = startPastTheGuide();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The user id becomes 1 only after the server accepted the saved name and password.
		assertEquals("1", AppData.getInstance().user.getUserId());
	}

	@Test
	public void wrongSavedPasswordStartsLoggedOut() throws Exception {
		saveLogin("buyer", "wrong");
		Intent next = startPastTheGuide();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// With a refused password the user keeps no id, yet the start still goes on to
		// MainActivity.
		assertNull(AppData.getInstance().user.getUserId());
	}
}
