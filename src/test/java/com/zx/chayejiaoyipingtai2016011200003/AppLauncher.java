/*
 * The start command's host: starts the server stand-in, launches StartActivity as the platform
 * would, follows its intents (through the guide, as a user tapping its start button) to
 * MainActivity, and prints what the screen shows. Run by the README's start command; the normal
 * test run leaves it out.
 */
package com.zx.chayejiaoyipingtai2016011200003;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.application.AppData;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppLauncher extends AppTestBase {

	@Test
	public void launch() throws Exception {
		System.out.println("server stand-in at " + server.url());
		Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
		final Activity start = screen;
		waitFor(() -> start.isFinishing());
		Intent next = shadowOf(screen).getNextStartedActivity();
		while (next != null) {
			System.out.println("\n== " + next.getComponent().getShortClassName());
			screen = (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			if (screen instanceof MainActivity) {
				// the platform's TabHost shows the first tab as it is added; Robolectric's does not
				((TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTab(0);
			}
			settle();
			print(screen.getWindow().getDecorView(), "");
			if (screen instanceof MainActivity) {
				printTabs((MainActivity) screen);
				break;
			}
			ViewPager pager = (ViewPager) screen.findViewById(R.id.guide_viewpager);
			if (pager == null) {
				break;
			}
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			View startButton = findShown(screen.getWindow().getDecorView(), R.id.guide_item_start);
			if (startButton == null) {
				break;
			}
			System.out.println("(tap: " + ((TextView) startButton).getText() + ")");
			startButton.performClick();
			next = shadowOf(screen).getNextStartedActivity();
		}
		System.out.println("\nlogged in: " + (AppData.getInstance().user.getUserId() != null));
	}

	/** Lets the screen's requests come back: two seconds of the main looper. */
	private void settle() throws Exception {
		final long until = System.currentTimeMillis() + 2000;
		waitFor(() -> System.currentTimeMillis() > until);
	}

	private void printTabs(MainActivity main) {
		TabHost host = (TabHost) main.findViewById(android.R.id.tabhost);
		System.out.println("tabs:");
		for (int i = 0; i < AppData.getInstance().appConfig.getNavigationBar().size(); i++) {
			String tag = AppData.getInstance().appConfig.getNavigationBar().get(i).getId();
			View tab = shadowOf(shadowOf(host).getSpecByTag(tag)).getIndicatorAsView();
			String mark = tag.equals(host.getCurrentTabTag()) ? " *" : "";
			System.out.println("  [" + ((TextView) tab.findViewById(R.id.tabsText)).getText() + "]" + mark);
		}
	}

	private View findShown(View view, int id) {
		if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findShown(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
