/*
 * The user centre (module_user, IndexUserFragment, hosted as the more menu hosts a module): logged
 * out it offers login; a consumer and a company user each see their own centre with its menu, name
 * and points; log out clears the saved login.
 */
package com.zx.chayejiaoyipingtai2016011200003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.common.HomeIntentActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.AppConfig;
import com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.MyFavoriteActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.MyQRCodeActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.MyScoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.CipherUtil;
import unnamed.ClassRegistry;

public class AccountCentreTest extends AppTestBase {

	/** Logs in as a login that was saved, so that logging out has something to clear. */
	@Override
	protected void logIn(String name, String password) throws Exception {
		com.norrolio.arad.Arad.Preferences.put("_mm", name);
		com.norrolio.arad.Arad.Preferences.put("_pp", CipherUtil.encrypt(password));
		com.norrolio.arad.Arad.Preferences.commit();
		super.logIn(name, password);
	}

	/** The user centre as the more menu opens a module: its tab class in HomeIntentActivity. */
	private Activity openCentre() {
		return centreScreen().get();
	}

	private ActivityController<HomeIntentActivity> centreScreen() {
		return moduleScreen(ClassRegistry.loadClass(new AppConfig().sortId("module_user")));
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private Intent choose(Activity centre, int position) {
		GridView menu = (GridView) centre.findViewById(R.id.GridView);
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
		return shadowOf(centre).getNextStartedActivity();
	}

	@Test
	public void loggedOutCentreOffersLogin() throws Exception {
		Activity centre = openCentre();
		centre.findViewById(R.id.actionbar_rightbtn).performClick();
		Intent login = shadowOf(centre).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("login", login.getStringExtra("tag_form"));
	}

	@Test
	public void loginFromTheCentreTabAfterTheMoreTabReturnsToTheCentre() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, startPastTheGuide()).setup().get();
		android.widget.TabHost tabs = (android.widget.TabHost) main.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(0);
		tabs.setCurrentTabByTag("module_more");
		tabs.setCurrentTabByTag("module_user");
		main.findViewById(R.id.actionbar_rightbtn).performClick();
		Intent login = shadowOf(main).getNextStartedActivity();
		super.logIn("seller", "tea456");
		// the result reaches the company centre that asked for it, which shows the new login
		shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
		assertEquals("龙井茶庄", text(main, R.id.index_user_name));
	}

	@Test
	public void consumerSeesTheirCentreWithNameAndPoints() throws Exception {
		logIn("buyer", "tea123");
		Activity centre = openCentre();
		assertEquals("茶客", text(centre, R.id.index_user_name));
		assertEquals("120", text(centre, R.id.index_user_score));
		assertEquals(6, ((GridView) centre.findViewById(R.id.GridView)).getAdapter().getCount());
		assertEquals(MyFavoriteActivity.class.getName(), choose(centre, 1).getComponent().getClassName());
		centre.findViewById(R.id.index_user_score).performClick();
		assertEquals(MyScoreActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
	}

	/** A consumer's centre is re-created with saved state: its container holds one centre, which still shows the user's name. */
	@Test
	public void recreatedCentreHoldsOneCentre() throws Exception {
		logIn("buyer", "tea123");
		ActivityController<HomeIntentActivity> screen = centreScreen();
		screen.recreate();
		Fragment user = screen.get().getSupportFragmentManager().findFragmentById(R.id.fragment);
		assertEquals(1, ((ViewGroup) user.getView().findViewById(R.id.fragment)).getChildCount());
		assertEquals("茶客", text(screen.get(), R.id.index_user_name));
	}

	@Test
	public void companySeesTheCompanyCentreAndItsMenu() throws Exception {
		logIn("seller", "tea456");
		Activity centre = openCentre();
		assertEquals("龙井茶庄", text(centre, R.id.index_user_name));
		// the seeded orders placed with the company: none unpaid, three paid, one shipped, one received
		assertEquals("0", text(centre, R.id.company_order_payment_sum));
		assertEquals("3", text(centre, R.id.company_order_send_sum));
		assertEquals("1", text(centre, R.id.company_order_take_sum));
		assertEquals("1", text(centre, R.id.company_order_eval_sum));
		assertEquals(9, ((GridView) centre.findViewById(R.id.GridView)).getAdapter().getCount());
		assertEquals(MyQRCodeActivity.class.getName(), choose(centre, 5).getComponent().getClassName());
	}

	@Test
	public void logOutClearsTheSavedLogin() throws Exception {
		logIn("buyer", "tea123");
		Activity centre = openCentre();
		choose(centre, 5);
		assertNull(AppData.getInstance().user.getUserId());
		assertEquals("", com.norrolio.arad.Arad.Preferences.get("_mm"));
		assertEquals("", com.norrolio.arad.Arad.Preferences.get("_pp"));
		assertEquals("", text(centre, R.id.index_user_name));
	}

	@Test
	public void aReceivedChatMessageShowsTheNoticeInTheCentre() throws Exception {
		io.rong.imkit.RongIM.init(RuntimeEnvironment.getApplication(), "tea-chat", R.drawable.ic_launcher);
		logIn("buyer", "tea123");
		Activity centre = openCentre();
		View notice = centre.findViewById(R.id.actionbar_notice);
		assertEquals(View.GONE, notice.getVisibility());
		// the chat stand-in hands a received message to the listener the centre registered
		java.lang.reflect.Field listener = io.rong.imkit.RongIM.class.getDeclaredField("receiveMessageListener");
		listener.setAccessible(true);
		((io.rong.imkit.RongIM.OnReceiveMessageListener) listener.get(io.rong.imkit.RongIM.getInstance()))
				.onReceived(new io.rong.imlib.RongIMClient.Message(), 1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, notice.getVisibility());
	}
}
