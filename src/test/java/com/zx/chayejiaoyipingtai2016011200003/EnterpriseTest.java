/*
 * Enterprises: the directory (module_enterprise: recommended and all companies), a company's page
 * with its products and messages, the full product list, leaving a message, and the map.
 */
package com.zx.chayejiaoyipingtai2016011200003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.norrolio.arad.pulltorefresh.PullToRefreshListView;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.common.ReviewActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.MyGridView;
import com.zx.chayejiaoyipingtai2016011200003.entity.User;
import com.zx.chayejiaoyipingtai2016011200003.library.enterprise.EnterpriseCompanyFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.enterprise.EnterpriseDetail2Activity;
import com.zx.chayejiaoyipingtai2016011200003.library.enterprise.EnterpriseFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.enterprise.EnterpriseLeaveMessageActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.enterprise.EnterpriseMapActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.enterprise.EnterpriseProgramActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.enterprise.EnterpriseRecommendFragment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.JsonUtil;

/**
 * Each test drives a real enterprise screen against the stub server from AppTestBase. Several
 * tests first add rows to server.store, so the counts and texts they assert come from that added
 * data together with the rows the store already holds.
 */
public class EnterpriseTest extends AppTestBase {

	/**
	 * Walks the view tree depth first, in child order, and appends the text of each visible
	 * TextView followed by '|'. An assertion such as "安溪茗香茶业|AA级信用|福建 泉州|" therefore matches three
	 * visible text views that come one after another. Only the view's own visibility is checked,
	 * so a visible TextView inside a hidden parent is still included.
	 */
	private static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			out.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}

	/**
	 * Reads a private field by reflection. getDeclaredField searches only the runtime class, so a
	 * field that a superclass declares throws NoSuchFieldException.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * Opens the company page with the "companyID" extra and runs it through setup. It then waits
	 * for the name text to be non-empty, which is the sign that the company's data has arrived, so
	 * callers can read the page right away.
	 */
	private EnterpriseDetail2Activity companyPage(String companyId) throws Exception {
		final EnterpriseDetail2Activity page = Robolectric.buildActivity(EnterpriseDetail2Activity.class,
				new Intent().putExtra("companyID", companyId)).setup().get();
		waitFor(() -> ((TextView) page.findViewById(R.id.enterprise_name)).getText().length() > 0);
		return page;
	}

	@Test
	public void directoryListsRecommendedAndAllCompaniesAndOpensOne() throws Exception {
		MainActivity main = mainScreen("module_enterprise").get();
		final EnterpriseFragment directory = (EnterpriseFragment) main.getSupportFragmentManager().findFragmentByTag("module_enterprise");
		// getFragments can be null before any child fragment is added. The wait needs both tabs,
		// index 0 for recommended and index 1 for all companies, before the casts below.
		waitFor(() -> directory.getChildFragmentManager().getFragments() != null
				&& directory.getChildFragmentManager().getFragments().size() == 2);
		List<Fragment> tabs = directory.getChildFragmentManager().getFragments();
		final ListView recommended = (ListView) ((EnterpriseRecommendFragment) tabs.get(0)).getView().findViewById(R.id.enterprise_listview);
		final ListView all = (ListView) ((EnterpriseCompanyFragment) tabs.get(1)).getView().findViewById(R.id.enterprise_listview);
		// The stub data holds one recommended company and two companies in total.
		waitFor(() -> recommended.getAdapter().getCount() == 1 && all.getAdapter().getCount() == 2);
		assertTrue(texts(recommended.getAdapter().getView(0, null, recommended)).contains("龙井茶庄"));
		String row = texts(all.getAdapter().getView(1, null, all));
		assertTrue(row, row.contains("安溪茗香茶业|AA级信用|福建 泉州|"));

		// Row 1 is clicked with position 1 and id 1. The companyID "3" asserted below shows that
		// this row belongs to company 3.
		all.performItemClick(all.getAdapter().getView(1, null, all), 1, 1);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(EnterpriseDetail2Activity.class.getName(), open.getComponent().getClassName());
		assertEquals("3", open.getStringExtra("companyID"));
	}

	@Test
	public void companyPageShowsContactIntroProductsAndMessagesAndListsAllProducts() throws Exception {
		// The message is addressed to 龙井茶庄, company 2, so it should appear among that company's
		// messages on its page.
		server.store.add("messages", "id", StubServer.JSON.createObjectNode().put("userId", "1").put("sendName", "茶客")
				.put("recvName", "龙井茶庄").put("content", "狮峰龙井有现货吗？"));
		EnterpriseDetail2Activity page = companyPage("2");
		// One joined string of every visible text in the detail area. Fields that sit next to each
		// other on screen, such as name and credit level, or phone and address, are checked as
		// adjacent pieces.
		String shown = texts(page.findViewById(R.id.enterprise_detail));
		assertTrue(shown, shown.contains("龙井茶庄|AAA|"));
		assertTrue(shown, shown.contains("0571-88880001|杭州市西湖区龙井路1号|"));
		assertTrue(shown, shown.contains("龙井茶庄位于西湖龙井核心产区"));
		assertTrue(shown, shown.contains("狮峰龙井有现货吗？"));
		ArrayNode own = server.store.where("products", "companyId", "2");
		// The grid must show exactly as many products as the store holds for company 2.
		assertEquals(own.size(), ((MyGridView) page.findViewById(R.id.enterprise_products)).getAdapter().getCount());

		page.findViewById(R.id.enterprise_message_btn).performClick();
		assertEquals(EnterpriseLeaveMessageActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		page.findViewById(R.id.enterprise_products_more).performClick();
		Intent more = shadowOf(page).getNextStartedActivity();
		assertEquals(EnterpriseProgramActivity.class.getName(), more.getComponent().getClassName());

		// A linear scan for the lowest price. The strict '<' keeps the earlier product on a tie.
		// path("price").asDouble() yields 0.0 when the field is missing, so such a product would
		// count as cheapest.
		JsonNode cheapest = own.get(0);
		for (JsonNode product : own) {
			cheapest = product.path("price").asDouble() < cheapest.path("price").asDouble() ? product : cheapest;
		}
		final String cheapestName = cheapest.path("productName").asText();
		// The product list is built from the intent the page itself started, so it receives the
		// same extras.
		final EnterpriseProgramActivity products = Robolectric.buildActivity(EnterpriseProgramActivity.class, more).setup().get();
		final ListView list = (ListView) products.findViewById(R.id.enterprise_listview);
		// The wait accepts ten rows when the company has more than ten products, and otherwise all
		// of them.
		waitFor(() -> list.getAdapter().getCount() >= Math.min(own.size(), 10));
		products.findViewById(R.id.enterprise_program_tab_right).performClick();
		// The right tab is pressed twice. The test then expects the first row to be the cheapest
		// product, so after the second press the list must be in ascending price order.
		products.findViewById(R.id.enterprise_program_tab_right).performClick();
		waitFor(() -> list.getAdapter().getCount() > 0 && texts(list.getAdapter().getView(0, null, list)).contains(cheapestName));
	}

	/** A message row that showed its sender's photo is reused for a sender without one: it shows the default head, not that photo. */
	@Test
	public void aReusedMessageRowOfASenderWithoutIconShowsTheDefaultHead() throws Exception {
		// The first sender's photo URL is built by putting the upload path in place of "mobile.do"
		// in the stub server's URL, so the stub server serves the image. The second sender, added
		// next, has no photo.
		server.store.add("messages", "id", StubServer.JSON.createObjectNode().put("sendName", "茶客")
				.put("sendIcon", server.url().replace("mobile.do", "upload/user/u1.png")).put("recvName", "龙井茶庄").put("content", "狮峰龙井有现货吗？"));
		server.store.add("messages", "id", StubServer.JSON.createObjectNode().put("sendName", "茶友")
				.put("sendIcon", "").put("recvName", "龙井茶庄").put("content", "几时发货？"));
		EnterpriseDetail2Activity page = companyPage("2");
		final ViewGroup messages = (ViewGroup) page.findViewById(R.id.enterprise_message);
		// the company's first message is an earlier one; the second row shows the fetched photo
		final ImageView photo = (ImageView) messages.getChildAt(1).findViewById(R.id.news_review_user_photo);
		// The photo counts as loaded once the image view holds a decoded BitmapDrawable.
		waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
		// Asks the adapter, taken from the private messageAdapter field, for position 2, the
		// photo-less sender. It passes the already-filled row at child 1 as the convertView, which
		// forces the row to be reused.
		View row = ((BaseAdapter) field(page, "messageAdapter")).getView(2, messages.getChildAt(1), messages);
		// The drawable must have been created from R.drawable.icon_header. A leftover bitmap from
		// the reused row would fail this check.
		assertEquals(R.drawable.icon_header, shadowOf(((ImageView) row.findViewById(R.id.news_review_user_photo)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void favouriteOnTheCompanyPageIsKeptAndShownOnTheNextVisit() throws Exception {
		// Logs in as user 2 by putting that user's store record into AppData.
		AppData.getInstance().user = JsonUtil.parseObject(server.store.find("users", "userId", "2"), User.class);
		final EnterpriseDetail2Activity page = companyPage("3");
		assertFalse(page.findViewById(R.id.enterprise_collect).isSelected());
		page.findViewById(R.id.enterprise_collect).performClick();
		waitFor(() -> page.findViewById(R.id.enterprise_collect).isSelected());
		JsonNode kept = server.store.where("favourites", "userId", "2").get(0);
		// The kept favourite links the company id 3 with type 5.
		assertEquals("3|5", kept.path("infoId").asText() + "|" + kept.path("type").asText());
		// A fresh page for the same company must show the button selected. The state therefore
		// comes from what was kept, not from the first page.
		assertTrue(companyPage("3").findViewById(R.id.enterprise_collect).isSelected());
	}

	@Test
	public void unknownCompanyShowsTheServersMessage() throws Exception {
		// No company with id 99 exists in the store. The only thing checked is the toast text that
		// the server sends back.
		Robolectric.buildActivity(EnterpriseDetail2Activity.class, new Intent().putExtra("companyID", "99")).setup();
		waitFor(() -> "企业不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void loggedInUsersMessageReachesTheCompany() throws Exception {
		AppData.getInstance().user = JsonUtil.parseObject(server.store.find("users", "userId", "1"), User.class);
		final EnterpriseLeaveMessageActivity screen = Robolectric.buildActivity(EnterpriseLeaveMessageActivity.class,
				new Intent().putExtra("companyID", "2")).setup().get();
		((EditText) screen.findViewById(R.id.content)).setText("想订购十斤狮峰龙井");
		screen.findViewById(R.id.enterprise_leavemessage_ensure).performClick();
		// The screen finishing marks the end of a successful send.
		waitFor(() -> screen.isFinishing());
		JsonNode message = server.store.find("messages", "content", "想订购十斤狮峰龙井");
		// The sender is the logged-in user 1 and the receiver is company 2. The receiver's name is
		// filled in from the company, although the screen was given only its id.
		assertEquals("1|2|龙井茶庄", message.path("sendId").asText() + "|" + message.path("recvId").asText() + "|"
				+ message.path("recvName").asText());
	}

	@Test
	public void emptyMessageIsRefusedByTheScreen() throws Exception {
		AppData.getInstance().user = JsonUtil.parseObject(server.store.find("users", "userId", "1"), User.class);
		EnterpriseLeaveMessageActivity screen = Robolectric.buildActivity(EnterpriseLeaveMessageActivity.class,
				new Intent().putExtra("companyID", "2")).setup().get();
		// The store is counted before the click, so the test can show that no message was added.
		int before = server.store.all("messages").size();
		screen.findViewById(R.id.enterprise_leavemessage_ensure).performClick();
		// The toast is checked straight after the click with no wait, so the refusal must happen
		// on the click itself.
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.store.all("messages").size());
	}

	@Test
	public void mapIsCentredOnTheCompanyWithItsPopup() throws Exception {
		EnterpriseDetail2Activity page = companyPage("2");
		page.findViewById(R.id.enterprise_addr).performClick();
		Intent open = shadowOf(page).getNextStartedActivity();
		assertEquals(EnterpriseMapActivity.class.getName(), open.getComponent().getClassName());
		// The map is given the company's name in the "company" extra.
		assertEquals("龙井茶庄", open.getStringExtra("company"));

		EnterpriseMapActivity map = Robolectric.buildActivity(EnterpriseMapActivity.class, open).setup().get();
		MapView view = (MapView) map.findViewById(R.id.bmapsView);
		// The centre is read from the map view's private field. E6 values are degrees times one
		// million, so 30235600 means 30.2356 degrees.
		GeoPoint centre = (GeoPoint) field(view, "center");
		assertEquals(30235600, centre.getLatitudeE6());
		assertEquals(120135200, centre.getLongitudeE6());
		Object popup = field(map, "popupOverlay");
		// The popup must sit at the same latitude as the centre and must have a bitmap.
		assertEquals(centre.getLatitudeE6(), ((GeoPoint) field(popup, "point")).getLatitudeE6());
		assertNotNull(field(popup, "bitmap"));
	}

	@Test
	public void companyWithoutCoordinatesOpensNoMap() throws Exception {
		EnterpriseDetail2Activity page = companyPage("3");
		// Company 3 has no coordinates, so tapping the address only shows a toast, checked with no
		// wait.
		page.findViewById(R.id.enterprise_addr).performClick();
		assertEquals("未获得坐标信息", ShadowToast.getTextOfLatestToast());
	}

	/** The user taps "more" over a company's messages: the message screen lists the messages kept for that company. */
	@Test
	public void moreMessagesOpensTheCompanysMessageList() throws Exception {
		server.store.add("messages", "id", StubServer.JSON.createObjectNode().put("userId", "2").put("type", "2")
				.put("sendName", "茶客").put("recvName", "龙井茶庄").put("content", "明前龙井几时到货？"));
		EnterpriseDetail2Activity page = companyPage("2");
		page.findViewById(R.id.enterprise_message_more).performClick();
		Intent more = shadowOf(page).getNextStartedActivity();
		assertEquals(ReviewActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("2", more.getStringExtra("id"));
		ReviewActivity review = Robolectric.buildActivity(ReviewActivity.class, more).setup().get();
		// The pull-to-refresh widget wraps the actual ListView, and getRefreshableView returns
		// that inner list.
		final ListView list = ((PullToRefreshListView) review.findViewById(R.id.listView)).getRefreshableView();
		// Header and footer rows are subtracted, so exactly one real message row is expected.
		waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
		String row = texts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list));
		assertTrue(row, row.contains("明前龙井几时到货？"));
	}

	/** The user leaves the directory's tab and comes back while the server is still answering: the new view shows the loading bar, hidden once the list arrives. */
	@Test
	public void directoryShownAgainWhileLoadingShowsItsBarUntilTheListArrives() throws Exception {
		// the server holds its answer until the view has been made again
		final CompletableFuture<Void> answer = new CompletableFuture<Void>().completeOnTimeout(null, 10, TimeUnit.SECONDS);
		// Replaces the server's handler for the recommended list. The handler blocks until the
		// answer is completed, then returns a page of companies whose isChange is "1". The
		// ten-second timeout on the answer ends the block even if the test never releases it.
		server.act("mallIsChangeUserList", params -> {
			answer.join();
			return StubServer.page(server.store.where("companies", "isChange", "1"), params);
		});
		MainActivity main = mainScreen("module_enterprise").get();
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		final EnterpriseFragment directory = (EnterpriseFragment) main.getSupportFragmentManager().findFragmentByTag("module_enterprise");
		waitFor(() -> directory.getChildFragmentManager().getFragments() != null
				&& directory.getChildFragmentManager().getFragments().size() == 2);
		tabs.setCurrentTab(1);
		// Switching away and back makes the recommended tab build a new view while the request is
		// still held on the server.
		tabs.setCurrentTab(0);
		// The view is fetched after the switch, so the assertions apply to the new view and not
		// the first one.
		final View shown = directory.getChildFragmentManager().getFragments().get(0).getView();
		assertEquals(View.VISIBLE, shown.findViewById(R.id.progressbar).getVisibility());
		// Releases the held request, so the list can arrive in the new view.
		answer.complete(null);
		final ListView recommended = (ListView) shown.findViewById(R.id.enterprise_listview);
		waitFor(() -> recommended.getAdapter().getCount() == 1);
		assertEquals(View.GONE, shown.findViewById(R.id.progressbar).getVisibility());
	}

	/** The company page with its pictures is re-created by the system: it shows the company and its pictures again. */
	@Test
	public void companyPageRecreatedShowsItsPicturesAgain() throws Exception {
		ActivityController<EnterpriseDetail2Activity> controller = Robolectric.buildActivity(EnterpriseDetail2Activity.class,
				new Intent().putExtra("companyID", "2")).setup();
		// The test waits until the pictures are shown before the page is re-created.
		waitFor(() -> ((ViewPager) controller.get().findViewById(R.id.enterprise_viewpager)).getChildCount() > 0);
		// recreate destroys the activity and builds a new one through the same controller. The
		// page must load its data again.
		controller.recreate();
		final EnterpriseDetail2Activity page = controller.get();
		waitFor(() -> ((TextView) page.findViewById(R.id.enterprise_name)).getText().length() > 0);
		ViewPager pictures = (ViewPager) page.findViewById(R.id.enterprise_viewpager);
		assertEquals(2, pictures.getChildCount());
		// Each pager page holds an image view whose tag is the picture's relative path.
		assertEquals("upload/company/c2-1.png", ((ViewGroup) pictures.getChildAt(0)).getChildAt(0).getTag());
	}
}
