/*
 * Buying: the cart (module_cart), checkout from the cart and buy now up to the payment stand-ins
 * (which never pay), the buyer's orders with their detail, receipt and comment, and the delivery
 * addresses.
 */
package com.zx.chayejiaoyipingtai2016011200003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.buy.BuyGroupbuyActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.buy.BuyPayCartActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.buy.BuyPayGroupbuyActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.buy.BuyPayProductActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.buy.BuyProductActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.buy.BuySupplyActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;
import com.zx.chayejiaoyipingtai2016011200003.entity.User;
import com.zx.chayejiaoyipingtai2016011200003.library.cart.CartFragment2;
import com.zx.chayejiaoyipingtai2016011200003.library.cart.CartOrderActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.cart.CartOrderActivity2;
import com.zx.chayejiaoyipingtai2016011200003.library.groupbuy.GroupBuyDetailActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2Activity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.MyCommentActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.MyOrderActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.MyOrderListFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.user.MyOrder_DetailActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.MyOrder_GroupBuyDetailActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.User_Add_AddressActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.User_AddressListActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.UserAddressListFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.OrderInfo;
import com.unionpay.uppay.PayActivity;
import com.zx.chayejiaoyipingtai2016011200003.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.JsonUtil;

/**
 * Each test starts from the store that AppTestBase builds fresh from stubs/data, and AppData is
 * cleared after every test. The fixed numbers asserted here rest on that data: five stored orders,
 * two addresses for user 1, and the products' prices. A test that needs a logged-in buyer calls
 * start() and then logIn(), in that order.
 */
public class CartTest extends AppTestBase {

	/** Runs the app's start (settings, pay types, the empty local cart), as the platform would. */
	private void start() throws Exception {
		// Builds StartActivity through its whole setup, then runs the main looper until the screen
		// finishes. By then the settings and pay types it loads have arrived.
		final StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		waitFor(() -> activity.isFinishing());
		// Reads and discards every intent the start queued, so a later getNextStartedActivity in a
		// test reads an intent that the test's own step started.
		while (shadowOf(activity).getNextStartedActivity() != null) {
			// the guide or the main screen: not part of these tests
		}
		// Deletes every Product kept in the local store, so each test's cart begins empty whatever
		// an earlier step saved.
		for (Product product : com.norrolio.arad.Arad.LocalStore.findAll(Product.class)) {
			com.norrolio.arad.Arad.LocalStore.delete(product);
		}
	}

	/** The buyer as the server hands them over at login (with their default address). */
	private void logIn() throws Exception {
		// Skips the login request: user 1's stored JSON is converted to a User and set on AppData
		// directly. Its default address is what the checkout later shows as "张三   13800000001".
		AppData.getInstance().user = JsonUtil.treeToValue(server.store.find("users", "userId", "1"), User.class);
	}

	/**
	 * Takes the next intent queued from the screen, asserts that it targets the expected class,
	 * and builds that class from the same intent through setup. If nothing was started, the intent
	 * is null and getComponent throws, so callers first wait for peekNextStartedActivity to be
	 * non-null.
	 */
	private <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private CartFragment2 openCart() throws Exception {
		// The cart is opened the way the menus open modules, through HomeIntentActivity, which
		// hosts the fragment in R.id.fragment.
		FragmentActivity screen = moduleScreen(CartFragment2.class).get();
		final CartFragment2 cart = (CartFragment2) screen.getSupportFragmentManager().findFragmentById(R.id.fragment);
		// The cart has finished loading once either the list layout or the not-logged-in layout is
		// visible. This check does not say which one, so callers assert that themselves.
		waitFor(() -> cart.getView().findViewById(R.id.shoppingcart_layout).getVisibility() == View.VISIBLE
				|| cart.getView().findViewById(R.id.shopping_cart_notlogin).getVisibility() == View.VISIBLE);
		return cart;
	}

	/** The row of the cart's first product, drawn by the cart's own adapter. */
	private View firstLine(CartFragment2 cart) {
		ExpandableListView list = (ExpandableListView) cart.getView().findViewById(R.id.shoppingcart_list);
		// Draws a fresh row for group 0, child 0, with no view to reuse. The row is not attached
		// to the list, but its checkbox and buttons still act on the adapter's data.
		return list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
	}

	private static String text(Activity activity, int id) {
		// Throws if the id is missing or is not a TextView; callers pass only text views of the
		// screen.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The product's detail screen, once the server's product shows. */
	private ShopProductDetail2Activity productDetail(String id) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopProductDetail2Activity.class);
		// The detail screen reads the product id from the "productID" extra.
		intent.putExtra("productID", id);
		final ShopProductDetail2Activity detail = Robolectric.buildActivity(ShopProductDetail2Activity.class, intent).setup().get();
		// A non-empty title is taken as the sign that the server's product has been loaded into
		// the screen.
		waitFor(() -> text(detail, R.id.product_title).length() > 0);
		return detail;
	}

	private JsonNode order(String id) {
		// Looks the order up by its store key "id", which is separate from the orderId the app
		// displays.
		return server.store.find("orders", "id", id);
	}

	@Test
	public void cartShowsAddedProductsChangesQuantityKeepsThemAndDeletes() throws Exception {
		// Follows one product from its detail screen into the cart and checks that the quantity
		// outlives the screen.
		start();
		logIn();
		ShopProductDetail2Activity detail = productDetail("2");
		detail.findViewById(R.id.product_cart_btn).performClick();
		// The cart button is expected to become enabled again once adding is done, so the test
		// waits for that before opening the cart.
		waitFor(() -> detail.findViewById(R.id.product_cart_btn).isEnabled());

		CartFragment2 cart = openCart();
		View line = firstLine(cart);
		assertEquals("明前龙井", ((TextView) line.findViewById(R.id.shoppingcart_item_name)).getText().toString());
		assertEquals("98", ((TextView) line.findViewById(R.id.shoppingcart_item_price)).getText().toString());
		assertEquals("1", ((EditText) line.findViewById(R.id.num_editor)).getText().toString());
		((CheckBox) line.findViewById(R.id.shopping_cart_check)).setChecked(true);
		// With the line checked, num_in raises the quantity from 1 to 2, so the total reads 2 × 98
		// = 196.00.
		line.findViewById(R.id.num_in).performClick();
		TextView total = (TextView) cart.getView().findViewById(R.id.shoppingcart_summoney);
		assertTrue(total.getText().toString().contains("196.00"));
		// finish() alone does not move a Robolectric activity through its lifecycle, so onStop is
		// called by hand. The reopened cart must then show the kept quantity 2.
		cart.getActivity().finish();
		cart.onStop();

		cart = openCart();
		assertEquals("2", ((EditText) firstLine(cart).findViewById(R.id.num_editor)).getText().toString());
		// The delete removes the only product from the local store, leaving the cart with no
		// groups.
		cart.getView().findViewById(R.id.shoppingcart_delete).performClick();
		assertEquals(0, com.norrolio.arad.Arad.LocalStore.findAll(Product.class).size());
		// the deleted line leaves the screen at once
		assertEquals(0, ((ExpandableListView) cart.getView().findViewById(R.id.shoppingcart_list)).getExpandableListAdapter().getGroupCount());
		// A third cart opened over an empty store shows the shopping_cart_notlogin layout, even
		// though user 1 is still logged in.
		assertEquals(View.VISIBLE, openCart().getView().findViewById(R.id.shopping_cart_notlogin).getVisibility());
	}

	@Test
	public void loggedOutTheCartAsksToLogInFirst() throws Exception {
		// No logIn here, so AppData's user is whatever the start left. Product 2 is saved locally
		// so the cart has a line to submit.
		start();
		com.norrolio.arad.Arad.LocalStore.save(JsonUtil.treeToValue(server.store.find("products", "id", "2"), Product.class));
		CartFragment2 cart = openCart();
		cart.getView().findViewById(R.id.shoppingcart_submit).performClick();
		assertEquals("快去登录吧", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cartCheckoutPlacesTheOrderAndAlipayLeavesItUnpaid() throws Exception {
		start();
		logIn();
		// Product 3 is put straight into the local store instead of going through its detail
		// screen.
		com.norrolio.arad.Arad.LocalStore.save(JsonUtil.treeToValue(server.store.find("products", "id", "3"), Product.class));
		CartFragment2 cart = openCart();
		((CheckBox) firstLine(cart).findViewById(R.id.shopping_cart_check)).setChecked(true);
		cart.getView().findViewById(R.id.shoppingcart_submit).performClick();
		final CartOrderActivity2 checkout = next(cart.getActivity(), CartOrderActivity2.class);
		// The checkout first shows the user's default address: the name and phone separated by
		// three spaces.
		assertEquals("张三   13800000001", text(checkout, R.id.buy_product_person));

		// another of the user's addresses, chosen from the address list
		checkout.findViewById(R.id.buy_product_address_btn).performClick();
		Intent choose = shadowOf(checkout).getNextStartedActivity();
		// The "fromBuy" flag makes the address list hand the tapped address back instead of
		// editing it.
		assertEquals("fromBuy", choose.getStringExtra("flag_from"));
		final User_AddressListActivity addresses = Robolectric.buildActivity(User_AddressListActivity.class, choose).setup().get();
		final ListView list = (ListView) addresses.findViewById(R.id.swipe_list_view);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// populateItems lays out the list's rows so that getChildAt can reach them. Row 1 is the
		// second of the two addresses.
		shadowOf(list).populateItems();
		ViewGroup row = (ViewGroup) list.getChildAt(1);
		// The row's last child is the part that picks the address. The list then finishes with its
		// result.
		row.getChildAt(row.getChildCount() - 1).performClick();
		assertTrue(addresses.isFinishing());
		// Screens built separately get no results from each other, so the list's result intent is
		// passed to the checkout by hand.
		shadowOf(checkout).receiveResult(choose, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
		assertEquals("李四   13800000003", text(checkout, R.id.buy_product_person));

		checkout.findViewById(R.id.buy_product_button_ok).performClick();
		// Placing the order answers from the server on a real thread. The checkout starts the pay
		// screen only after that answer, so the test waits for it.
		waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
		// Index 1 is taken as the order just placed; the orders for product 3 before it come from
		// the stub data.
		JsonNode placed = server.store.where("orders", "productId", "3").get(1);
		assertEquals("李四", placed.path("linkName").asText());
		assertEquals("108", placed.path("totalMoney").asText());

		final BuyPayCartActivity pay = next(checkout, BuyPayCartActivity.class);
		// The pay screen shows as a double ("108.0") the total the server stored as "108".
		assertEquals("108.0", text(pay, R.id.real_total_price));
		// pay_layout_zfb selects Alipay; the server records that choice as payType "alipy_switch".
		pay.findViewById(R.id.pay_layout_zfb).performClick();
		pay.findViewById(R.id.buy_product_button_ok).performClick();
		waitFor(() -> "alipy_switch".equals(order(placed.path("id").asText()).path("payType").asText()));
		// One more pass of the main looper lets the payment step's remaining callbacks run before
		// the order and the screen are checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// No payment is ever made here, so the order stays order_unpaid and the pay screen stays
		// open.
		assertEquals("order_unpaid", order(placed.path("id").asText()).path("orderStatus").asText());
		assertFalse(pay.isFinishing());
	}

	@Test
	public void anOrderOfSomeLinesLeavesTheOthersShownOnceInTheCart() throws Exception {
		start();
		logIn();
		Product other = JsonUtil.treeToValue(server.store.find("products", "id", "2"), Product.class);
		// Giving product 2 another company id and name makes it a second seller group in the cart.
		other.setCompanyId("9");
		other.setCompanyName("碧螺春茶庄");
		com.norrolio.arad.Arad.LocalStore.save(other);
		com.norrolio.arad.Arad.LocalStore.save(JsonUtil.treeToValue(server.store.find("products", "id", "3"), Product.class));
		CartFragment2 cart = openCart();
		ExpandableListView list = (ExpandableListView) cart.getView().findViewById(R.id.shoppingcart_list);
		// The two products now fall into two groups, and group 1 holds product 3.
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		View ordered = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
		assertEquals("雨前龙井", ((TextView) ordered.findViewById(R.id.shoppingcart_item_name)).getText().toString());
		((CheckBox) ordered.findViewById(R.id.shopping_cart_check)).setChecked(true);
		// what the checkout hands back once the selected line's order is paid
		cart.onActivityResult(1, Activity.RESULT_OK, null);
		// The checked line is removed from the local store, leaving product 2 alone.
		assertEquals(1, com.norrolio.arad.Arad.LocalStore.findAll(Product.class).size());
		assertEquals(View.VISIBLE, cart.getView().findViewById(R.id.shoppingcart_layout).getVisibility());
		shadowOf(list).populateItems();
		// After the result, the flat list has one group header and its one child.
		assertEquals(2, list.getAdapter().getCount()); // the seller's row and its one line
		assertEquals("明前龙井", ((TextView) firstLine(cart).findViewById(R.id.shoppingcart_item_name)).getText().toString());
	}

	@Test
	public void checkoutWithPaymentOnOneScreenAndWeChatLeavesItUnpaid() throws Exception {
		start();
		logIn();
		// CartOrderActivity takes the goods as a JSON list of product ids and quantities, plus a
		// price. Here that is 2 × 108 = 216.0.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartOrderActivity.class);
		intent.putExtra("goods", "{\"proList\":[{\"productId\":\"3\",\"num\":\"2\"}]}");
		intent.putExtra("price", 216.0);
		final CartOrderActivity checkout = Robolectric.buildActivity(CartOrderActivity.class, intent).setup().get();
		checkout.findViewById(R.id.buy_product_button_ok).performClick();
		// Without a chosen payment type, the order is not placed and the screen asks for one.
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		checkout.findViewById(R.id.pay_layout_weixin).performClick();
		checkout.findViewById(R.id.buy_product_button_ok).performClick();
		waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
		// The WeChat result screen is built from the checkout's own intent, without the errCode 0
		// that the group-buy test adds. It reports 支付失败.
		next(checkout, WXPayEntryActivity.class);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		JsonNode placed = server.store.where("orders", "productId", "3").get(1);
		assertEquals("216", placed.path("totalMoney").asText());
		assertEquals("weixin_switch", placed.path("payType").asText());
		assertEquals("order_unpaid", placed.path("orderStatus").asText());
	}

	@Test
	public void checkoutWithoutAnAddressIsRefused() throws Exception {
		start();
		logIn();
		// Without an address map, the buyer has no address to deliver to, and the checkout refuses
		// the order.
		AppData.getInstance().user.setAddressMap(null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartOrderActivity2.class);
		intent.putExtra("goods", "{\"proList\":[{\"productId\":\"2\",\"num\":\"1\"}]}");
		intent.putExtra("price", 98.0);
		CartOrderActivity2 checkout = Robolectric.buildActivity(CartOrderActivity2.class, intent).setup().get();
		checkout.findViewById(R.id.buy_product_button_ok).performClick();
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		// Five orders is the stub data's count, so no order was placed.
		assertEquals(5, server.store.all("orders").size());
	}

	@Test
	public void buyNowTotalsTheQuantityPlacesTheOrderUnionPayLeavesItUnpaidAndItIsListed() throws Exception {
		start();
		logIn();
		// Buy now reads the product from the extras: price as a string, stock as an int.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyProductActivity.class);
		intent.putExtra("pid", "2");
		intent.putExtra("price", "98");
		intent.putExtra("productName", "明前龙井");
		intent.putExtra("stock", 51);
		final BuyProductActivity buy = Robolectric.buildActivity(BuyProductActivity.class, intent).setup().get();
		assertEquals("98.0", text(buy, R.id.buy_product_total_price));
		buy.findViewById(R.id.buy_product_num_add_btn).performClick();
		// The total is refreshed only after the main looper runs, so the test idles before reading
		// 196.0.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("196.0", text(buy, R.id.buy_product_total_price));
		buy.findViewById(R.id.buy_product_button_ok).performClick();
		waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);

		final BuyPayProductActivity pay = next(buy, BuyPayProductActivity.class);
		assertEquals("2", text(pay, R.id.productNum));
		assertEquals("204", text(pay, R.id.productTotalPrice)); // 2 x 98 and 8 freight
		assertEquals("8.0", text(pay, R.id.productFrieight));
		pay.findViewById(R.id.pay_layout_yinlian).performClick();
		pay.findViewById(R.id.buy_product_button_ok).performClick();
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent union = shadowOf(pay).getNextStartedActivity();
		// The UnionPay plugin screen is built from the pay screen's intent. Its result code and
		// intent are then passed back to the pay screen by hand.
		PayActivity plugin = Robolectric.buildActivity(PayActivity.class, union).setup().get();
		shadowOf(pay).receiveResult(union, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
		JsonNode placed = server.store.where("orders", "productId", "2").get(1);
		assertEquals("upmp_switch", placed.path("payType").asText());
		assertEquals("order_unpaid", placed.path("orderStatus").asText());

		MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		final MyOrderListFragment orders = (MyOrderListFragment) mine.getSupportFragmentManager().findFragmentByTag("fragment");
		// Six is the five stub orders plus the one just placed. The list shows the new order
		// first.
		waitFor(() -> orders.getListView().getAdapter().getCount() == 6);
		assertEquals(placed.path("orderId").asText(), ((OrderInfo) orders.getListView().getAdapter().getItem(0)).getOrderId());
	}

	/** The buyer taps buy now on a product of 51 in stock and taps add up to 51 and once more: it stays 51. */
	@Test
	public void buyNowQuantityStopsAtTheStock() throws Exception {
		start();
		logIn();
		ShopProductDetail2Activity detail = productDetail("2");
		detail.findViewById(R.id.product_buy_btn).performClick();
		BuyProductActivity buy = next(detail, BuyProductActivity.class);
		assertEquals("51", text(buy, R.id.buy_product_stock));
		// The quantity starts at 1, so 50 taps bring it to 51, which is the stock.
		for (int tap = 1; tap < 51; tap++) {
			buy.findViewById(R.id.buy_product_num_add_btn).performClick();
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("51", text(buy, R.id.buy_product_num));
		// One more tap past the stock leaves the quantity at 51, and the total stays 51 × 98 =
		// 4998.0.
		buy.findViewById(R.id.buy_product_num_add_btn).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("51", text(buy, R.id.buy_product_num));
		assertEquals("4998.0", text(buy, R.id.buy_product_total_price)); // 51 x 98
	}

	@Test
	public void aCompanyBuysASupplyOnceAnAddressIsChosen() throws Exception {
		start();
		// User 2 is the company buyer. The address this buy needs is not taken from the account,
		// so the first attempt is refused.
		AppData.getInstance().user = JsonUtil.treeToValue(server.store.find("users", "userId", "2"), User.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuySupplyActivity.class);
		intent.putExtra("pid", "sp1");
		intent.putExtra("price", "368.00");
		intent.putExtra("productName", "明前龙井");
		intent.putExtra("stock", 50);
		final BuySupplyActivity buy = Robolectric.buildActivity(BuySupplyActivity.class, intent).setup().get();
		buy.findViewById(R.id.buy_product_button_ok).performClick();
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

		buy.findViewById(R.id.buy_product_address_btn).performClick();
		Intent choose = shadowOf(buy).getNextStartedActivity();
		assertEquals(User_AddressListActivity.class.getName(), choose.getComponent().getClassName());
		// The test writes the result itself, with the extras the buy screen reads from an address
		// chosen in the list.
		Intent chosen = new Intent().putExtra("linkName", "王经理").putExtra("linkPhone", "13800000002")
				.putExtra("province", "浙江省").putExtra("city", "杭州市").putExtra("address", "龙井路1号");
		shadowOf(buy).receiveResult(choose, Activity.RESULT_OK, chosen);
		buy.findViewById(R.id.buy_product_button_ok).performClick();
		waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
		BuyPayProductActivity pay = next(buy, BuyPayProductActivity.class);
		assertEquals("368", text(pay, R.id.productTotalPrice));
		// sp1 has no other order in the store, so index 0 is the new one. Its orderType "4" marks
		// a supply purchase.
		JsonNode placed = server.store.where("orders", "productId", "sp1").get(0);
		assertEquals("4", placed.path("orderType").asText());
		assertEquals("王经理", placed.path("linkName").asText());
	}

	@Test
	public void groupBuyOrderPaidThroughWeChatShowsItsCodes() throws Exception {
		start();
		logIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyGroupbuyActivity.class);
		intent.putExtra("pid", "g1");
		intent.putExtra("productName", "龙井礼盒团购");
		intent.putExtra("price", "199.00");
		final BuyGroupbuyActivity buy = Robolectric.buildActivity(BuyGroupbuyActivity.class, intent).setup().get();
		// One tap on add makes the quantity 2, so the total reads ￥398.0 = 2 × 199.
		buy.findViewById(R.id.buy_product_num_add_btn).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("￥398.0", text(buy, R.id.buy_product_total_price));
		buy.findViewById(R.id.buy_product_button_ok).performClick();
		waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);

		final BuyPayGroupbuyActivity pay = next(buy, BuyPayGroupbuyActivity.class);
		pay.findViewById(R.id.pay_layout_weixin).performClick();
		pay.findViewById(R.id.buy_product_button_ok).performClick();
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		// Discards the WeChat intent the pay screen started; the test answers in its place.
		shadowOf(pay).getNextStartedActivity();
		// the test answers as WeChat does for a made payment
		Intent paid = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtra("errCode", 0);
		Robolectric.buildActivity(WXPayEntryActivity.class, paid).setup();
		waitFor(() -> pay.isFinishing());
		// The paid group-buy order is found by orderType "3".
		JsonNode placed = server.store.where("orders", "orderType", "3").get(0);
		assertEquals("order_paid", placed.path("orderStatus").asText());

		OrderInfo info = JsonUtil.treeToValue(placed, OrderInfo.class);
		intent = new Intent(RuntimeEnvironment.getApplication(), MyOrder_GroupBuyDetailActivity.class).putExtra("orderInfo", info);
		final MyOrder_GroupBuyDetailActivity detail = Robolectric.buildActivity(MyOrder_GroupBuyDetailActivity.class, intent).setup().get();
		final ListView codes = (ListView) detail.findViewById(R.id.noScrollListView);
		// The list is filled after a server answer, so the test waits for the adapter to exist and
		// for both codes to show.
		waitFor(() -> codes.getAdapter() != null && codes.getAdapter().getCount() == 2);
		// Every non-digit is removed, including the currency sign, before the total is compared
		// with 398.
		assertEquals("398", text(detail, R.id.user_list_orderlist_totalmoney).replaceAll("[^0-9]", ""));
	}

	@Test
	public void aGroupBuyWithoutAPriceOpensAsNotForSale() throws Exception {
		start();
		logIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyGroupbuyActivity.class);
		intent.putExtra("pid", "g1");
		intent.putExtra("productName", "龙井礼盒团购");
		// A missing price comes in as the string "null". The screen refuses the sale, and the
		// total stays ￥0.0.
		intent.putExtra("price", "null"); // what the group buy's detail sends for a missing price
		BuyGroupbuyActivity buy = Robolectric.buildActivity(BuyGroupbuyActivity.class, intent).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("不支持购买", ShadowToast.getTextOfLatestToast());
		assertEquals("￥0.0", text(buy, R.id.buy_product_total_price));
	}

	/** The buyer opens a group buy that the server does not have: the loading dialog goes and the server's reason shows. */
	@Test
	public void aGroupBuyTheServerDoesNotHaveHidesTheLoadingDialogAndSaysWhy() throws Exception {
		start();
		// "g9" is an id that the store does not have, so the server answers with its reason,
		// 团购不存在.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupBuyDetailActivity.class).putExtra("groupId", "g9");
		Robolectric.buildActivity(GroupBuyDetailActivity.class, intent).setup();
		waitFor(() -> "团购不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void orderDetailShowsTheOrderAndConfirmingReceiptChangesItsStatus() throws Exception {
		start();
		logIn();
		final MyOrder_DetailActivity detail = detail("o1");
		assertEquals("201612010001", text(detail, R.id.user_order_id));
		assertEquals("明前龙井", text(detail, R.id.user_list_orderlist_productName));
		assertEquals("2", text(detail, R.id.user_list_orderlist_productNum));
		assertTrue(text(detail, R.id.user_list_orderlist_totalmoney).contains("196"));
		// On an order in o1's status, order_detail_bt confirms receipt. The server then moves the
		// order to order_receiving.
		detail.findViewById(R.id.order_detail_bt).performClick();
		waitFor(() -> "确认收货成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("order_receiving", order("o1").path("orderStatus").asText());
	}

	@Test
	public void aReceivedOrderIsCommentedAndTheCommentIsKept() throws Exception {
		start();
		logIn();
		final MyOrder_DetailActivity detail = detail("o2");
		// On o2 the same button leads to writing a comment. The screen may start more than one
		// intent.
		detail.findViewById(R.id.order_detail_bt).performClick();
		Intent write = null;
		// Reads every intent that was started and keeps the last one that targets
		// MyCommentActivity.
		for (Intent started; (started = shadowOf(detail).getNextStartedActivity()) != null;) {
			if (MyCommentActivity.class.getName().equals(started.getComponent().getClassName())) {
				write = started;
			}
		}
		MyCommentActivity comment = Robolectric.buildActivity(MyCommentActivity.class, write).setup().get();
		((EditText) comment.findViewById(R.id.content)).setText("茶香浓郁");
		comment.findViewById(R.id.enterprise_save_content).performClick();
		// The comment screen's result is passed back by hand. Once the comment is kept, the detail
		// hides its button.
		shadowOf(detail).receiveResult(write, Activity.RESULT_OK, shadowOf(comment).getResultIntent());
		waitFor(() -> detail.findViewById(R.id.order_detail_bt).getVisibility() == View.GONE);
		assertEquals("order_comment", order("o2").path("orderStatus").asText());
		// The comment is stored against product 3, which is the ordered product's id, as targetId.
		assertEquals("茶香浓郁", server.store.where("comments", "targetId", "3").get(0).path("content").asText());
	}

	/** The buyer opens an order that the server no longer has: the loading dialog goes once the failure arrives. */
	@Test
	public void detailOfAnOrderGoneFromTheServerHidesTheLoadingDialog() throws Exception {
		start();
		logIn();
		// The intent is built first because detailIntent reads the order from the store, and the
		// order is removed just after.
		Intent intent = detailIntent("o1");
		server.store.remove("orders", "id", "o1");
		Robolectric.buildActivity(MyOrder_DetailActivity.class, intent).setup();
		// the screen's failure toast is empty
		waitFor(() -> "".equals(ShadowToast.getTextOfLatestToast()));
		// Once the failure has arrived, the dialog shown while loading must no longer be showing.
		assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}

	/** The buyer's order list: a row that showed an order's supplier picture is reused for an order without one, and shows no picture. */
	@Test
	public void aReusedOrderRowOfAnOrderWithoutASupplierPictureShowsNone() throws Exception {
		start();
		logIn();
		((ObjectNode) order("o5")).put("supImg", server.url().replace("mobile.do", "upload/product/p5.png"));
		MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		final ListView list = ((MyOrderListFragment) mine.getSupportFragmentManager().findFragmentByTag("fragment")).getListView();
		waitFor(() -> list.getAdapter().getCount() == 5);
		// the newest order, o5, is the first row
		View row = list.getAdapter().getView(0, null, list);
		final ImageView picture = (ImageView) row.findViewById(R.id.user_list_orderlist_img);
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
		// The same row is handed back as convertView for position 1, an order with no supplier
		// picture. It must end up with no drawable.
		list.getAdapter().getView(1, row, list);
		assertNull(picture.getDrawable());
	}

	/** The intent that opens the detail of the server's order. */
	private Intent detailIntent(String id) throws Exception {
		// The stored JSON is converted to the app's OrderInfo and passed whole in the "orderInfo"
		// extra, as the detail screen expects.
		OrderInfo info = JsonUtil.treeToValue(order(id), OrderInfo.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrder_DetailActivity.class);
		intent.putExtra("orderInfo", info);
		return intent;
	}

	private MyOrder_DetailActivity detail(String id) throws Exception {
		final MyOrder_DetailActivity detail = Robolectric.buildActivity(MyOrder_DetailActivity.class, detailIntent(id)).setup().get();
		// A non-empty order id shows that the detail has loaded.
		waitFor(() -> text(detail, R.id.user_order_id).length() > 0);
		return detail;
	}

	@Test
	public void addressesAreListedAddedEditedAndDeleted() throws Exception {
		start();
		logIn();
		ActivityController<User_AddressListActivity> controller = Robolectric.buildActivity(User_AddressListActivity.class).setup();
		// The fragment is kept so that, further down, its onActivityResult can make the list
		// reload as if the form had returned.
		final UserAddressListFragment fragment = (UserAddressListFragment) controller.get().getSupportFragmentManager().findFragmentByTag("add_Address");
		final ListView list = (ListView) controller.get().findViewById(R.id.swipe_list_view);
		waitFor(() -> list.getAdapter().getCount() == 2);
		shadowOf(list).populateItems();
		// Deleting row 1 removes address a2 on the server and shrinks the list to one row.
		list.getChildAt(1).findViewById(R.id.user_wantList_item_delete).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertNull(server.store.find("addresses", "id", "a2"));

		Intent add = new Intent(RuntimeEnvironment.getApplication(), User_Add_AddressActivity.class);
		add.putExtra("mode", "add");
		final User_Add_AddressActivity form = Robolectric.buildActivity(User_Add_AddressActivity.class, add).setup().get();
		((EditText) form.findViewById(R.id.iuser_address_phone)).setText("13900000009");
		// With only the phone filled in, the form is refused with the name check first.
		form.findViewById(R.id.index_user_information_submit).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.user_name)).setText("王五");
		((EditText) form.findViewById(R.id.use_address_address)).setText("文三路3号");
		((EditText) form.findViewById(R.id.user_address_province)).setText("浙江省");
		((EditText) form.findViewById(R.id.user_address_city)).setText("杭州市");
		form.findViewById(R.id.index_user_information_submit).performClick();
		waitFor(() -> form.isFinishing());
		assertEquals("13900000009", server.store.find("addresses", "linkName", "王五").path("linkPhone").asText());
		// The form was built on its own, so its return is replayed on the fragment, which then
		// reloads the two addresses.
		fragment.onActivityResult(0, Activity.RESULT_OK, null);
		waitFor(() -> list.getAdapter().getCount() == 2);

		Intent edit = new Intent(RuntimeEnvironment.getApplication(), User_Add_AddressActivity.class);
		edit.putExtra("mode", "edit");
		// In edit mode, the "userId" extra carries the address id a1, and the form loads that
		// address before it is changed.
		edit.putExtra("userId", "a1");
		final User_Add_AddressActivity editor = Robolectric.buildActivity(User_Add_AddressActivity.class, edit).setup().get();
		// Waiting for the loaded name ensures the address change is made on top of a1's data and
		// not on an empty form.
		waitFor(() -> text(editor, R.id.user_name).equals("张三"));
		((EditText) editor.findViewById(R.id.use_address_address)).setText("龙井路8号");
		editor.findViewById(R.id.index_user_information_submit).performClick();
		waitFor(() -> editor.isFinishing());
		assertEquals("龙井路8号", server.store.find("addresses", "id", "a1").path("address").asText());
	}

	/** The buyer's address list, once it shows their two addresses, its rows laid out. */
	private ListView addresses(Activity screen) throws Exception {
		// Waits for both addresses, then lays out the rows so that callers can reach them with
		// getChildAt.
		final ListView list = (ListView) screen.findViewById(R.id.swipe_list_view);
		waitFor(() -> list.getAdapter().getCount() == 2);
		shadowOf(list).populateItems();
		return list;
	}

	/** The buyer deletes an address that the server no longer has: the loading dialog goes and the row stays. */
	@Test
	public void failedDeleteOfAnAddressHidesTheLoadingDialog() throws Exception {
		start();
		logIn();
		ListView list = addresses(Robolectric.buildActivity(User_AddressListActivity.class).setup().get());
		// The address is removed on the server only, so the delete fails while the row is still
		// shown.
		server.store.remove("addresses", "id", "a2");
		list.getChildAt(1).findViewById(R.id.user_wantList_item_delete).performClick();
		theLoadingDialogShowsAndGoes();
		// After the failed delete, the list keeps both rows.
		assertEquals(2, list.getAdapter().getCount());
	}

	/** The buyer taps edit under an address's swiped row and saves the address: the list shows it as saved. */
	@Test
	public void anAddressSavedFromTheEditButtonUnderItsRowShowsInTheList() throws Exception {
		start();
		logIn();
		User_AddressListActivity screen = Robolectric.buildActivity(User_AddressListActivity.class).setup().get();
		final ListView list = addresses(screen);
		// The edit button under row 0 starts the form for a1. The store is then changed directly,
		// as if that form had saved.
		list.getChildAt(0).findViewById(R.id.user_wantList_item_modify).performClick();
		Intent edit = shadowOf(screen).getNextStartedActivity();
		assertEquals("a1", edit.getStringExtra("userId"));
		// what the editor saves
		server.store.find("addresses", "id", "a1").put("linkName", "张三丰");
		shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, new Intent());
		// Each check draws a fresh row 0. It passes once the list has reloaded and shows the new
		// name.
		waitFor(() -> list.getAdapter().getCount() == 2 && "张三丰".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.user_list_wantlist_title)).getText().toString()));
	}
}
