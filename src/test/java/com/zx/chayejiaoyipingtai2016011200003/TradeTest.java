/*
 * Trade: the supply list (module_deal) with its header pager and a supply's detail and buy step,
 * the buy requests (module_deal_buy) and their details, answering a buy request (askBuyOrder) with
 * the screen's own checks, and the running group buys (module_group) with a detail's intro pages,
 * other offers, buy step and call button.
 */
package com.zx.chayejiaoyipingtai2016011200003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.User;
import com.zx.chayejiaoyipingtai2016011200003.library.deal.DealBuyDetailActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.deal.DealBuyFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.deal.DealBuyToSupplyActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.deal.DealFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.deal.DealSupplyDetailActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.deal.DealSupplyFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.groupbuy.GroupBuyDetailActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.groupbuy.GroupBuyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.Constants;
import unnamed.JsonUtil;

/**
 * Each test drives the app's screens with Robolectric against the inherited server, reading what
 * the screens show, which intent they start and what the server's store holds afterwards.
 */
public class TradeTest extends AppTestBase {

	/** Runs the start (guide already seen) and opens MainActivity with the module as its first tab. */
	private MainActivity startMain(String firstTab) throws Exception {
		// Only the activity is returned, so a test that must recreate the screen calls mainScreen
		// itself to keep the controller.
		return mainScreen(firstTab).get();
	}

	private void logIn(String userId) throws Exception {
		// Logs in without the login screen: the user row with that userId is read from the
		// server's store and parsed into the User the app holds, so a later offer is recorded for
		// that user (user 2 in the answer tests).
		AppData.getInstance().user = JsonUtil.parseObject(server.store.find("users", "userId", userId), User.class);
	}

	/**
	 * Walks the tree depth first and appends each visible TextView's text followed by '|', so a
	 * row reads like 安溪铁观音|198.00| and one contains check can match neighbouring fields in order;
	 * buttons and edit fields count as TextViews, and a hidden group is still walked.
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

	/** A tap on a row as the list takes it: AbsListView passes a tap on only for a row its adapter reports enabled. */
	private static void tapRow(ListView list, int position) {
		if (list.getAdapter().isEnabled(position)) {
			// The row view is built fresh from the adapter with no view to reuse, since the click
			// needs only a view, its position and its id.
			list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		}
	}

	/**
	 * The shadow hands out each started intent once, so the result is only what the tap started,
	 * or null when the row was disabled or started nothing.
	 */
	private static Intent clickRow(Activity activity, ListView list, int position) {
		tapRow(list, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void supplyListOpensADetailWithImagesPriceAndSellerWhoseBuyGoesToTheBuyScreen() throws Exception {
		MainActivity main = startMain("module_deal");
		final DealFragment deal = (DealFragment) main.getSupportFragmentManager().findFragmentByTag("module_deal");
		// The deal fragment adds its child fragments after it starts, so the list is null at
		// first.
		waitFor(() -> deal.getChildFragmentManager().getFragments() != null);
		final DealSupplyFragment supply = (DealSupplyFragment) deal.getChildFragmentManager().getFragments().get(0);
		// Three rows: a header row at 0 and two supplies, which the header test relies on when it
		// taps rows 0 and 1.
		waitFor(() -> supply.getListAdapter() != null && supply.getListView().getAdapter().getCount() == 3);
		assertEquals(1, ((android.support.v4.view.ViewPager) supply.getView().findViewById(R.id.viewpager)).getAdapter().getCount());
		assertEquals("明前龙井", ((TextView) supply.getView().findViewById(R.id.pager_title)).getText().toString());
		ListView list = supply.getListView();
		// Row 2 is the second supply, because row 0 is the header.
		String row = texts(list.getAdapter().getView(2, null, list));
		assertTrue(row, row.contains("安溪铁观音|198.00|"));

		Intent open = clickRow(main, list, 1);
		assertEquals(DealSupplyDetailActivity.class.getName(), open.getComponent().getClassName());
		// The user is set before the detail is built, and the detail is the screen whose buy
		// button the test presses.
		logIn("2");
		final DealSupplyDetailActivity detail = Robolectric.buildActivity(DealSupplyDetailActivity.class, open).setup().get();
		// The name stays empty until the server's answer has been shown, so a non-empty name means
		// the detail has loaded.
		waitFor(() -> ((TextView) detail.findViewById(R.id.deal_supply_info_name)).getText().length() > 0);
		String shown = texts(detail.findViewById(android.R.id.content));
		assertTrue(shown, shown.contains("明前龙井|368.00|"));
		assertTrue(shown, shown.contains("龙井茶庄"));
		assertEquals(2, ((ViewGroup) detail.findViewById(R.id.deal_supply_viewgroup)).getChildCount());

		detail.findViewById(R.id.deal_supply_btn_buy).performClick();
		Intent buy = shadowOf(detail).getNextStartedActivity();
		// The buy screen is named by string; pid carries the supply id sp1 and price the text the
		// detail shows.
		assertEquals("com.zx.chayejiaoyipingtai2016011200003.base.buy.BuySupplyActivity", buy.getComponent().getClassName());
		assertEquals("sp1", buy.getStringExtra("pid"));
		assertEquals("368.00", buy.getStringExtra("price"));
	}

	/** The user opens the supply list and the system re-creates the screen: the header's advert shows its picture again. */
	@Test
	public void aRecreatedSupplyListShowsItsAdvertAgain() throws Exception {
		// The controller is kept, not only the activity, because recreate needs it.
		final ActivityController<MainActivity> screen = mainScreen("module_deal");
		waitFor(() -> advertCount(screen.get()) == 1);
		// After recreate the new activity is set back to tab 0, then the test waits until the
		// rebuilt pager holds its one advert again.
		screen.recreate();
		((TabHost) screen.get().findViewById(android.R.id.tabhost)).setCurrentTab(0);
		waitFor(() -> advertCount(screen.get()) == 1);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) screen.get().findViewById(R.id.viewpager);
		// instantiateItem returns the page fragment at position 0; its first child being an
		// ImageView shows that the picture was drawn again and the page is not empty.
		assertTrue(((ViewGroup) ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView()).getChildAt(0) instanceof android.widget.ImageView);
	}

	/** How many adverts the supply list's header pager holds, 0 while it has none. */
	private static int advertCount(MainActivity main) {
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager);
		// Returns 0 while the pager is not inflated or has no adapter, so waitFor can poll it
		// before the list has loaded.
		return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
	}

	/** The user taps the header row of the supply list and, on the second tab, of the buy request list: no row opens. */
	@Test
	public void aTapOnTheHeaderRowOfATradeListOpensNoRow() throws Exception {
		MainActivity main = startMain("module_deal");
		final DealFragment deal = (DealFragment) main.getSupportFragmentManager().findFragmentByTag("module_deal");
		// Waits for both child fragments, supply list and buy requests, since the test later
		// switches to the second.
		waitFor(() -> deal.getChildFragmentManager().getFragments() != null && deal.getChildFragmentManager().getFragments().size() == 2);
		final DealSupplyFragment supply = (DealSupplyFragment) deal.getChildFragmentManager().getFragments().get(0);
		waitFor(() -> supply.getListAdapter() != null && supply.getListView().getAdapter().getCount() == 3);
		// tapRow clicks only enabled rows, so no started activity means the header row did not
		// open anything.
		tapRow(supply.getListView(), 0);
		assertNull(shadowOf(main).getNextStartedActivity());

		// tab_2 switches the deal fragment to its buy request child, which is at index 1.
		deal.getView().findViewById(R.id.tab_2).performClick();
		final DealBuyFragment buy = (DealBuyFragment) deal.getChildFragmentManager().getFragments().get(1);
		final ListView list = (ListView) buy.getView().findViewById(R.id.deal_listview);
		waitFor(() -> list.getAdapter().getCount() == 3);
		tapRow(list, 0);
		assertNull(shadowOf(main).getNextStartedActivity());
		tapRow(list, 1);
		// Row 1, the first real request, does open its detail, which shows that taps on this list
		// reach it.
		assertEquals(DealBuyDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void buyRequestListOpensTheRequestsDetail() throws Exception {
		MainActivity main = startMain("module_deal_buy");
		final DealBuyFragment buy = (DealBuyFragment) main.getSupportFragmentManager().findFragmentByTag("module_deal_buy");
		final ListView list = (ListView) buy.getView().findViewById(R.id.deal_listview);
		waitFor(() -> list.getAdapter().getCount() == 3);
		String row = texts(list.getAdapter().getView(2, null, list));
		// The buy request price shows one decimal, 600.0, while supply prices show two, as in
		// 198.00.
		assertTrue(row, row.contains("求购白毫银针|600.0|"));

		Intent open = clickRow(main, list, 1);
		assertEquals(DealBuyDetailActivity.class.getName(), open.getComponent().getClassName());
		final DealBuyDetailActivity detail = Robolectric.buildActivity(DealBuyDetailActivity.class, open).setup().get();
		waitFor(() -> ((TextView) detail.findViewById(R.id.deal_buy_detail_name)).getText().length() > 0);
		String shown = texts(detail.findViewById(android.R.id.content));
		// Name, kind, price and quantity must appear in this order, each as its own visible text.
		assertTrue(shown, shown.contains("求购普洱生茶|黑茶|150.0|300斤|"));
		assertTrue(shown, shown.contains("王先生") && shown.contains("13800000002"));
	}

	@Test
	public void unknownBuyRequestShowsTheServersMessage() throws Exception {
		// The request id nope is not in the server's store, so the detail gets the server's error
		// answer and shows its message as a toast.
		Intent open = new Intent().putExtra("", "nope");
		Robolectric.buildActivity(DealBuyDetailActivity.class, open).setup();
		waitFor(() -> "求购信息不存在".equals(ShadowToast.getTextOfLatestToast()));
		// A dialog must have been shown, or getLatestDialog would give null; the assertion demands
		// that it has been dismissed once the error arrives.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** The user opens a supply that the server does not have: its message shows and the loading dialog goes. */
	@Test
	public void unknownSupplyShowsTheServersMessageAndHidesTheLoadingDialog() throws Exception {
		Intent open = new Intent().putExtra("", "nope");
		Robolectric.buildActivity(DealSupplyDetailActivity.class, open).setup();
		waitFor(() -> "供应信息不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Builds the answer screen as user 2 for request ab1 and fills in price 140, quantity 100 and
	 * contact 李四 with 13900000000, leaving the payment type unchosen so that each test picks it or
	 * not.
	 */
	private DealBuyToSupplyActivity answerScreen() throws Exception {
		logIn("2");
		Intent intent = new Intent().putExtra("supplyid", "ab1").putExtra("productName", "求购普洱生茶").putExtra("", "王先生");
		DealBuyToSupplyActivity screen = Robolectric.buildActivity(DealBuyToSupplyActivity.class, intent).setup().get();
		((EditText) screen.findViewById(R.id.deal_buy_prices)).setText("140");
		((EditText) screen.findViewById(R.id.deal_buy_num)).setText("100");
		((EditText) screen.findViewById(R.id.deal_buy_contect_name)).setText("李四");
		((EditText) screen.findViewById(R.id.deal_buy_contect_phone)).setText("13900000000");
		return screen;
	}

	@Test
	public void answeringABuyRequestRecordsTheOffer() throws Exception {
		final DealBuyToSupplyActivity screen = answerScreen();
		// Picking the offline option comes before the confirm, because without a payment type the
		// screen refuses with a toast.
		screen.findViewById(R.id.buy_product_buy_offline).performClick();
		screen.findViewById(R.id.deal_buy_product_button_ok).performClick();
		// The screen finishes only after the offer has been sent, so waiting for isFinishing waits
		// for the request.
		waitFor(() -> screen.isFinishing());
		JsonNode offer = server.store.all("askBuyOrders").get(0);
		// One joined string checks every stored field at once: request ab1, user 2 from logIn, the
		// typed price, quantity and contact, and trade way 1 recorded with the offline choice.
		assertEquals("ab1|2|140|100|李四|13900000000|1", offer.path("askbuyId").asText() + "|" + offer.path("userId").asText()
				+ "|" + offer.path("supplyPrice").asText() + "|" + offer.path("supplyNum").asText() + "|"
				+ offer.path("linkMan").asText() + "|" + offer.path("linkMobile").asText() + "|" + offer.path("tradeWay").asText());
	}

	@Test
	public void answerWithoutPaymentTypeOrContactIsRefusedByTheScreen() throws Exception {
		DealBuyToSupplyActivity screen = answerScreen();
		// The payment type is checked before the contact, so this first press is refused only for
		// the missing payment type.
		screen.findViewById(R.id.deal_buy_product_button_ok).performClick();
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.deal_buy_contect_name)).setText("");
		screen.findViewById(R.id.buy_product_buy_offline).performClick();
		screen.findViewById(R.id.deal_buy_product_button_ok).performClick();
		// With a payment type chosen but an empty contact name, the next check refuses.
		assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
		// Neither refused press reached the server, so its store holds no offer.
		assertEquals(0, server.store.all("askBuyOrders").size());
	}

	@Test
	public void groupBuysListTheRunningOffersAndADetailShowsPagesOthersBuyAndCall() throws Exception {
		MainActivity main = startMain("module_group");
		Fragment group = main.getSupportFragmentManager().findFragmentByTag("module_group");
		assertEquals(GroupBuyFragment.class, group.getClass());
		final ListView list = (ListView) group.getView().findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() == 2);
		String row = texts(list.getAdapter().getView(0, null, list));
		// Price 199.00 against 298.00 is 199 / 298 ≈ 0.668, which matches 6.7折; 35 and 剩余 follow
		// in that order.
		assertTrue(row, row.contains("龙井礼盒团购|￥199.00|￥298.00|6.7折|35|剩余"));

		Intent open = clickRow(main, list, 0);
		assertEquals(GroupBuyDetailActivity.class.getName(), open.getComponent().getClassName());
		final GroupBuyDetailActivity detail = Robolectric.buildActivity(GroupBuyDetailActivity.class, open).setup().get();
		waitFor(() -> ((TextView) detail.findViewById(R.id.title)).getText().length() > 0);
		// The notice web view loads the server URL with the app id as subsiteCode and the group id
		// g1.
		assertEquals(Constants.SERVER_URL + "?act=groupNeeding&subsiteCode=" + AppData.getInstance().appId + "&groupId=g1",
				shadowOf((WebView) detail.findViewById(R.id.buy_notice)).getLastLoadedUrl());
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.taocan_detail)).getLastLoadedUrl().contains("act=groupContentIntro"));
		ListView others = (ListView) detail.findViewById(R.id.noScrollListView);
		// The list of other offers holds one entry, 铁观音品鉴团.
		assertEquals(1, others.getAdapter().getCount());
		assertTrue(texts(others.getAdapter().getView(0, null, others)).contains("铁观音品鉴团"));

		detail.findViewById(R.id.buy_btn).performClick();
		Intent buy = shadowOf(detail).getNextStartedActivity();
		assertEquals("com.zx.chayejiaoyipingtai2016011200003.base.buy.BuyGroupbuyActivity", buy.getComponent().getClassName());
		assertEquals("g1", buy.getStringExtra("pid"));
		detail.findViewById(R.id.enterprise_tel).performClick();
		// The call button starts a dial intent, which puts the number in the dialer instead of
		// calling.
		assertEquals(Intent.ACTION_DIAL, shadowOf(detail).getNextStartedActivity().getAction());
	}
}
