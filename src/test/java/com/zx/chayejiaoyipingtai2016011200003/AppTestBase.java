/*
 * Base of the app's tests: starts the server stand-in on a free port with a fresh store from
 * stubs/data, points the app's server setting at it, and waits for answers on real threads.
 */
package com.zx.chayejiaoyipingtai2016011200003;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;

import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.common.HomeIntentActivity;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import unnamed.Constants;
import unnamed.LoginRequest;
import unnamed.RequestCallback;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = new StubServer(new File("stubs/data"));
		Constants.SERVER_URL = server.start(0);
	}

	/** Stops the server and drops the app's shared data, which outlives one test's application. */
	@After
	public void stopServer() throws Exception {
		server.stop();
		java.lang.reflect.Field instance = AppData.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Runs the app's start with the guide already seen; returns the screen it opens next. */
	protected Intent startPastTheGuide() throws Exception {
		com.norrolio.arad.Arad.Preferences.put("_pdee", false);
		com.norrolio.arad.Arad.Preferences.commit();
		final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		waitFor(() -> start.isFinishing());
		return shadowOf(start).getNextStartedActivity();
	}

	/** Opens the module's screen as the more menu and the home grids do; its controller can re-create it. */
	protected ActivityController<HomeIntentActivity> moduleScreen(Class<?> module) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeIntentActivity.class);
		intent.putExtra("className", module.getName());
		return Robolectric.buildActivity(HomeIntentActivity.class, intent).setup();
	}

	/**
	 * Runs the start past the guide and opens the main screen with the module as its first tab,
	 * selected as a device selects it (Robolectric's TabHost leaves that to the caller); the
	 * controller can re-create the screen.
	 */
	protected ActivityController<MainActivity> mainScreen(String firstTab) throws Exception {
		Intent next = startPastTheGuide();
		AppData.getInstance().appConfig.getNavigationBar().get(0).setId(firstTab);
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, next).setup();
		((TabHost) screen.get().findViewById(android.R.id.tabhost)).setCurrentTab(0);
		return screen;
	}

	/** Long-presses the picture and taps 保存图片, its menu's one item. */
	protected static void saveFromItsMenu(View picture) {
		picture.performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
	}

	/** The loading dialog that the last step showed: it is showing, and goes once the answer has come. */
	protected void theLoadingDialogShowsAndGoes() throws Exception {
		final Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		waitFor(() -> !loading.isShowing());
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Logs in through the app's own login request, as the start does. */
	protected void logIn(String name, String password) throws Exception {
		final boolean[] answered = { false };
		new LoginRequest(new RequestCallback() {
			@Override
			public void onRequestSuccess(int code) {
				answered[0] = true;
			}

			@Override
			public void onRequestFailure(String message, int code) {
				answered[0] = true;
			}
		}).login(name, password, "0", "", "");
		waitFor(() -> answered[0]);
	}
}
