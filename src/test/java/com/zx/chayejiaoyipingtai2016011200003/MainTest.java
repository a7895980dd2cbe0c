/*
 * The main screen: the configured tabs, the startup ad, the update prompt and the exit on a
 * second back press.
 */
package com.zx.chayejiaoyipingtai2016011200003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;


/**
 * Each test starts the main screen against the stub server from AppTestBase. Tests that change the
 * site record do so before calling main(), because the screen reads those settings while it
 * starts.
 */
public class MainTest extends AppTestBase {

	/** The start with the guide already seen, then the main screen it opens. */
	private MainActivity main() throws Exception {
		// setup() takes the activity through create, start, resume and visible, so the tabs, the
		// ad and any update prompt can be inspected as soon as it returns.
		return Robolectric.buildActivity(MainActivity.class, startPastTheGuide()).setup().get();
	}

	private ObjectNode site(String part) {
		// Tests put values into this node of the first site record to change the settings the
		// server sends.
		return (ObjectNode) server.store.all("site").get(0).get(part);
	}

	@Test
	public void showsTheConfiguredTabsWithTheirTitles() throws Exception {
		MainActivity main = main();
		// the server offers the app's own version: no update prompt
		assertNull(main.getSupportFragmentManager().findFragmentByTag("update"));
		ShadowTabHost tabs = shadowOf((TabHost) main.findViewById(android.R.id.tabhost));
		// ids and titles are parallel: the tab tagged ids[i] must show titles[i] as its text and
		// have an icon drawable.
		String[] ids = { "module_homeA", "module_category", "module_cart", "module_user", "module_more" };
		String[] titles = { "首页", "分类", "购物车", "会员中心", "更多" };
		for (int i = 0; i < ids.length; i++) {
			View tab = shadowOf(tabs.getSpecByTag(ids[i])).getIndicatorAsView();
			assertEquals(titles[i], ((TextView) tab.findViewById(R.id.tabsText)).getText().toString());
			assertTrue(((ImageView) tab.findViewById(R.id.icon)).getDrawable() != null);
		}
		// the platform's TabHost shows the first tab as it is added; Robolectric's needs asking
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("module_homeA")
				instanceof com.zx.chayejiaoyipingtai2016011200003.library.home.HomeAFragment);
	}

	@Test
	public void startupAdReportsATapAndCloses() throws Exception {
		site("settings").put("showImgSwitch", "1");
		MainActivity main = main();
		View close = main.findViewById(R.id.main_ad_removebtn);
		assertEquals(View.VISIBLE, close.getVisibility());

		ViewPager pager = (ViewPager) main.findViewById(R.id.ad_viewpager);
		Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
		// the support library wraps a fragment's own view in a frame
		((android.view.ViewGroup) page.getView()).getChildAt(0).performClick();
		// The tap reaches the server asynchronously, so the test polls until the ad record with
		// showImgId "1" has a clicks count of 1.
		waitFor(() -> server.store.find("showImgList", "showImgId", "1").path("clicks").asInt() == 1);

		close.performClick();
		// Idling the main looper runs anything the close click posted, so the checks below see the
		// close button gone and the ad pager removed from the view tree.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.GONE, close.getVisibility());
		assertNull(main.findViewById(R.id.ad_viewpager));
	}

	@Test
	public void newerVersionPromptsAnUpdate() throws Exception {
		site("apkversionInfo").put("version", "1.10");
		// With the server's version set to "1.10" before startup, main() must already hold a
		// showing dialog under the "update" tag.
		DialogFragment prompt = (DialogFragment) main().getSupportFragmentManager().findFragmentByTag("update");
		assertTrue(prompt.getDialog().isShowing());
	}

	@Test
	public void secondBackPressWithinTwoSecondsFinishes() throws Exception {
		MainActivity main = main();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press only shows the hint toast and leaves the activity running.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		// The second press is expected to finish the activity and then call System.exit, which
		// would stop the test JVM. This manager turns exit into a SecurityException, and its empty
		// checkPermission lets every other check pass, including restoring the previous manager in
		// finally.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		} catch (SecurityException exited) {
			// the app asked to exit after finishing
		} finally {
			System.setSecurityManager(before);
		}
		assertTrue(main.isFinishing());
	}
}
