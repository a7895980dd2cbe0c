/*
 * The seller tools of a company user (userId 2), opened as its user centre opens them: its
 * products (on/off sale, delete, edit, add with an image), comments on them, its buy requests,
 * its sales chart and its orders, each through the server stand-in.
 */
package com.zx.chayejiaoyipingtai2016011200003;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.LineView;
import com.zx.chayejiaoyipingtai2016011200003.entity.AppConfig;
import com.zx.chayejiaoyipingtai2016011200003.entity.OrderInfo;
import com.zx.chayejiaoyipingtai2016011200003.entity.User;
import com.zx.chayejiaoyipingtai2016011200003.library.user.CompanyOrderActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.IndustryListSelectedActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.MyProductEditActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.MyProductListActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.MyProductListFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.user.MyProduct_CommentListActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.MyWantEditActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.MyWantListActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.Product_CommentDetailActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.SaleStatisticActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.StubServer;
import unnamed.ClassRegistry;
import unnamed.JsonUtil;
import unnamed.RequestCallback;
import unnamed.SalesListRequest;

/**
 * These tests run no start screen. Each one logs a user in from the server's users and opens its
 * screen with an intent. It then checks the server's store and the list's loaded items after
 * waitFor.
 */
public class SellerTest extends AppTestBase {

	private void logIn(String userId) throws Exception {
		// Replaces AppData's user with the users record parsed into a User, so its fields match
		// the server's; user 2 is the company whose products, buy requests and orders the tests
		// use.
		AppData.getInstance().user = JsonUtil.fromJson(server.store.find("users", "userId", userId), User.class);
	}

	private <T extends Activity> T open(Class<T> type, String... extras) {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type);
		// Extras come as key and value pairs: open(X, "productId", "1", "mode", "edit") puts two
		// string extras. An odd count throws ArrayIndexOutOfBoundsException on the last key, and a
		// pair of empty strings adds an extra with an empty key.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private ListView list(FragmentActivity activity, String tag, int id) {
		// A tag with no fragment makes this throw a NullPointerException.
		return (ListView) activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
	}

	/** Clicks the view with that id in the list's row at position. */
	private void clickInRow(ListView list, int position, int id) {
		// getView with no convert view builds a new row for the position, and the click goes to
		// that row's view, so its effect comes from the listeners the adapter set on it.
		list.getAdapter().getView(position, null, list).findViewById(id).performClick();
	}

	private void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Fills the buy request form: the given title, price, quantity and summary, the seller's contact details. */
	private void fillBuyRequest(Activity screen, String title, String price, String num, String summary) {
		type(screen, R.id.index_user_want_detail_askbuyName, title);
		type(screen, R.id.index_user_want_detail_price, price);
		type(screen, R.id.index_user_want_detail_num, num);
		type(screen, R.id.index_user_want_detail_summary, summary);
		type(screen, R.id.index_user_want_detail_linkman, "王先生");
		type(screen, R.id.index_user_want_detail_email, "seller@example.com");
		type(screen, R.id.index_user_want_detail_mobilephone, "13800000002");
		type(screen, R.id.index_user_want_detail_address, "杭州");
	}

	private int count(ListView list) {
		// A list with header or footer rows wraps its adapter in a WrapperListAdapter. Unwrapping
		// to the LoadMoreAdapter counts only the loaded items, without those rows.
		return ((unnamed.LoadMoreAdapter<?>) ((android.widget.WrapperListAdapter) list.getAdapter()).getWrappedAdapter())
				.getItems().size();
	}

	@Test
	public void myProductsGoOffSaleAndAreDeleted() throws Exception {
		logIn("2");
		MyProductListActivity activity = open(MyProductListActivity.class);
		final ListView list = list(activity, "productList", R.id.swipe_list_view);
		// the company's 24 products (the shop's), 18 a page
		waitFor(() -> count(list) == 18);
		MyProductListFragment products = (MyProductListFragment) activity.getSupportFragmentManager().findFragmentByTag("productList");
		// onScroll with first row 0, 18 visible and 18 in total reports the last row as shown, so
		// page two is fetched: 24 products make pages of 18 and 6.
		products.onScroll(list, 0, 18, 18);
		waitFor(() -> count(list) == 24);
		// back from an added product the list starts again from its first page, and pages on
		products.onActivityResult(0, Activity.RESULT_OK, null);
		waitFor(() -> count(list) == 18);
		products.onScroll(list, 0, 18, 18);
		waitFor(() -> count(list) == 24);

		// The status button of row 0 sets product 1 to status 0 on the server, and the adapter's
		// item follows.
		clickInRow(list, 0, R.id.user_product_item_changeStatus);
		waitFor(() -> "0".equals(server.store.find("products", "id", "1").path("status").asText()));
		waitFor(() -> "0".equals(((com.zx.chayejiaoyipingtai2016011200003.entity.Product) list.getAdapter().getItem(0)).getStatus()));

		// Delete on row 1 removes product 2 from the server and one item from the list, 24 down to
		// 23.
		clickInRow(list, 1, R.id.user_product_item_delete);
		waitFor(() -> count(list) == 23);
		assertNull(server.store.find("products", "id", "2"));
	}

	/** The seller deletes a product that the server no longer has: the loading dialog goes, the server's message shows and the row stays. */
	@Test
	public void failedDeleteOfAProductHidesTheLoadingDialogAndSaysWhy() throws Exception {
		logIn("2");
		MyProductListActivity activity = open(MyProductListActivity.class);
		final ListView list = list(activity, "productList", R.id.swipe_list_view);
		waitFor(() -> count(list) == 18);
		// The product leaves the server after the list has loaded it, so its row is still there to
		// delete.
		server.store.remove("products", "id", "2");

		clickInRow(list, 1, R.id.user_product_item_delete);
		// After the base class's dialog check, the server's reason is the latest toast and all 18
		// items remain.
		theLoadingDialogShowsAndGoes();
		assertEquals("产品不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(18, count(list));
	}

	@Test
	public void editedProductIsSavedWithItsCategory() throws Exception {
		logIn("2");
		// Edit mode with productId 1 loads the product into the form, and a filled name marks that
		// load as done.
		MyProductEditActivity activity = open(MyProductEditActivity.class, "productId", "1", "mode", "edit");
		final EditText name = (EditText) activity.findViewById(R.id.index_user_product_detail_cname);
		waitFor(() -> "西湖龙井".equals(name.getText().toString()));

		type(activity, R.id.index_user_product_detail_price, "388.00");
		activity.findViewById(R.id.user_product_button_ok).performClick();
		waitFor(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		JsonNode saved = server.store.find("products", "id", "1");
		assertEquals("388.00", saved.path("price").asText());
		// Only the price was typed; the category id 11 saved with it came from the loaded product.
		assertEquals("11", saved.path("productMinID").asText());
	}

	/** The seller opens a product the server no longer has and taps save: the screen stays, nothing is sent. */
	@Test
	public void saveOfAProductThatFailedToLoadDoesNothing() throws Exception {
		logIn("2");
		MyProductEditActivity activity = open(MyProductEditActivity.class, "productId", "999", "mode", "edit");
		// Product 999 is not on the server, so the load ends with the server's message.
		waitFor(() -> "产品不存在".equals(ShadowToast.getTextOfLatestToast()));
		int before = server.store.all("products").size();
		activity.findViewById(R.id.user_product_button_ok).performClick();
		// Runs anything the tap posted before the screen and the store are checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		assertEquals(before, server.store.all("products").size());
	}

	@Test
	public void newProductIsAddedWithItsImage() throws Exception {
		logIn("2");
		// The empty pair adds an extra with an empty key and value, so no productId is passed in
		// add mode.
		MyProductEditActivity activity = open(MyProductEditActivity.class, "", "", "mode", "add");
		type(activity, R.id.index_user_product_detail_cname, "安吉白茶");
		type(activity, R.id.index_user_product_detail_price, "298.00");
		type(activity, R.id.index_user_product_detail_num, "20");
		((ImageView) activity.findViewById(R.id.index_user_product_detail_img))
				.setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		// The category field records an intent to IndustryListSelectedActivity. receiveResult
		// hands its answer back through the screen's onActivityResult.
		activity.findViewById(R.id.index_user_product_detail_sourte).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(IndustryListSelectedActivity.class.getName(), chooser.getComponent().getClassName());
		// The chosen category's id travels under the empty key and its name under name.
		Intent chosen = new Intent().putExtra("", "21").putExtra("name", "祁门红茶");
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, chosen);
		activity.findViewById(R.id.user_product_button_ok).performClick();
		waitFor(activity::isFinishing);

		JsonNode added = server.store.find("products", "productName", "安吉白茶");
		// companyId comes from the logged-in user 2, and the new product is saved with status 1.
		assertEquals("2", added.path("companyId").asText());
		assertEquals(20, added.path("num").asInt());
		assertEquals("1", added.path("status").asText());
		// photo is non-empty, carrying the 8 by 8 bitmap set on the image view.
		assertFalse(added.path("photo").asText().isEmpty());
		assertEquals("2", added.path("productTypeId").asText());
		assertEquals("祁门红茶", added.path("productMinName").asText());
	}

	@Test
	public void productWithoutNameIsRefusedWithTheServersMessage() throws Exception {
		logIn("2");
		final MyProductEditActivity activity = open(MyProductEditActivity.class, "", "", "mode", "add");
		int before = server.store.all("products").size();
		// With no name, the refusal toast comes only after a wait, and the screen stays with no
		// product added.
		activity.findViewById(R.id.user_product_button_ok).performClick();
		waitFor(() -> "产品名称不能为空".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertEquals(before, server.store.all("products").size());
	}

	@Test
	public void commentsOnMyProductsAndOneProductsDetail() throws Exception {
		logIn("2");
		MyProduct_CommentListActivity activity = open(MyProduct_CommentListActivity.class);
		final ListView list = list(activity, "product_CommentList", R.id.comm_list_view);
		waitFor(() -> list.getAdapter().getCount() > 0);
		// This adapter is cast straight to LoadMoreAdapter, not unwrapped, and holds one entry,
		// the product 1 that the tap below opens.
		assertEquals(1, ((unnamed.LoadMoreAdapter<?>) list.getAdapter()).getItems().size());

		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Product_CommentDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("productId"));

		final Product_CommentDetailActivity detail = Robolectric.buildActivity(Product_CommentDetailActivity.class, next)
				.setup().get();
		final ListView comments = (ListView) detail.findViewById(R.id.comm_list_detail);
		waitFor(() -> comments.getAdapter() != null);
		// Product 1 has two comments, and the screen shows the product's name.
		assertEquals(2, comments.getAdapter().getCount());
		assertEquals("西湖龙井", ((TextView) detail.findViewById(R.id.user_list_productlist_name)).getText().toString());
	}

	/** The seller opens a product's comments and the server refuses them: the loading dialog goes and the server's message shows. */
	@Test
	public void failedCommentsLoadHidesTheLoadingDialogAndShowsTheServersMessage() throws Exception {
		logIn("2");
		// server.act replaces the handler of the commentListByProduct action, and the ActException
		// it throws comes back as a refusal with that message.
		server.act("commentListByProduct", params -> {
			throw new StubServer.ActException("产品不存在");
		});
		open(Product_CommentDetailActivity.class, "productId", "1");
		// The loading dialog is taken right after setup, before the refusal can hide it.
		final android.app.Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("产品不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(loading.isShowing());
	}

	@Test
	public void myBuyRequestIsDeleted() throws Exception {
		logIn("2");
		MyWantListActivity activity = open(MyWantListActivity.class);
		final ListView list = list(activity, "wantList", R.id.swipe_list_view);
		// User 2 has two buy requests.
		waitFor(() -> count(list) == 2);

		// Delete on row 0 removes ab1 from the server, and the list drops to one item.
		clickInRow(list, 0, R.id.user_wantList_item_delete);
		waitFor(() -> count(list) == 1);
		assertNull(server.store.find("wants", "id", "ab1"));
	}

	/** The seller deletes a buy request that the server no longer has: the loading dialog goes and the row stays. */
	@Test
	public void failedDeleteOfABuyRequestHidesTheLoadingDialog() throws Exception {
		logIn("2");
		MyWantListActivity activity = open(MyWantListActivity.class);
		final ListView list = list(activity, "wantList", R.id.swipe_list_view);
		waitFor(() -> count(list) == 2);
		// ab1 leaves the server after the list has loaded, so deleting it fails; the dialog goes
		// and both rows stay.
		server.store.remove("wants", "id", "ab1");

		clickInRow(list, 0, R.id.user_wantList_item_delete);
		theLoadingDialogShowsAndGoes();
		assertEquals(2, count(list));
	}

	/** The seller taps edit under a buy request and saves a new title: back on the list, the row shows the new title. */
	@Test
	public void buyRequestSavedFromItsEditButtonIsShownInTheList() throws Exception {
		logIn("2");
		MyWantListActivity activity = open(MyWantListActivity.class);
		final ListView list = list(activity, "wantList", R.id.swipe_list_view);
		waitFor(() -> count(list) == 2);

		clickInRow(list, 0, R.id.user_wantList_item_modify);
		// The modify button records an intent to MyWantEditActivity, which is built here from it.
		Intent editing = shadowOf(activity).getNextStartedActivity();
		final MyWantEditActivity edit = Robolectric.buildActivity(MyWantEditActivity.class, editing).setup().get();
		final EditText title = (EditText) edit.findViewById(R.id.index_user_want_detail_askbuyName);
		// The loaded title has to be in before it is changed.
		waitFor(() -> "求购普洱生茶".equals(title.getText().toString()));
		title.setText("求购普洱熟茶");
		edit.findViewById(R.id.user_want_button_ok).performClick();
		waitFor(edit::isFinishing);

		// Robolectric passes no result between separately built activities, so the editor's result
		// code and intent are handed to the list by hand. The list must then show the new title in
		// row 0, with still two rows.
		shadowOf(activity).receiveResult(editing, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		waitFor(() -> count(list) == 2 && "求购普洱熟茶".equals(((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.user_list_wantlist_title)).getText().toString()));
	}

	@Test
	public void buyRequestIsAddedAndAnotherEdited() throws Exception {
		logIn("2");
		MyWantEditActivity add = open(MyWantEditActivity.class, "productId", "", "mode", "add");
		fillBuyRequest(add, "求购安吉白茶", "150", "40", "明前一芽一叶");
		add.findViewById(R.id.user_want_button_ok).performClick();
		waitFor(add::isFinishing);
		JsonNode added = server.store.find("wants", "title", "求购安吉白茶");
		// The new request belongs to the logged-in user 2 and keeps num 40 as a number.
		assertEquals("2", added.path("userId").asText());
		assertEquals(40, added.path("num").asInt());

		// Edit mode passes the buy request's id ab2 in the productId extra.
		final MyWantEditActivity edit = open(MyWantEditActivity.class, "productId", "ab2", "mode", "edit");
		waitFor(() -> "求购白毫银针".equals(((EditText) edit.findViewById(R.id.index_user_want_detail_askbuyName)).getText().toString()));
		type(edit, R.id.index_user_want_detail_num, "600");
		edit.findViewById(R.id.user_want_button_ok).performClick();
		waitFor(edit::isFinishing);
		assertEquals(600, server.store.find("wants", "id", "ab2").path("num").asInt());
	}

	/** The seller opens a buy request the server no longer has: the loading dialog goes; filled in and submitted, the screen stays and nothing is saved. */
	@Test
	public void submitOfABuyRequestThatFailedToLoadDoesNothing() throws Exception {
		logIn("2");
		server.store.remove("wants", "id", "ab2");
		// ab2 is removed before the screen opens, so its load fails, and the dialog taken right
		// after setup must go.
		final MyWantEditActivity edit = open(MyWantEditActivity.class, "productId", "ab2", "mode", "edit");
		final android.app.Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		fillBuyRequest(edit, "求购白毫银针", "900", "600", "福鼎白茶");
		edit.findViewById(R.id.user_want_button_ok).performClick();
		// After a full form, a submit and the posted work, the screen stays and user 2 still has
		// only ab1.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(edit.isFinishing());
		assertEquals(1, server.store.where("wants", "userId", "2").size());
	}

	@Test
	public void buyRequestWithAnEmptyFieldIsRefusedByTheScreen() throws Exception {
		logIn("2");
		MyWantEditActivity add = open(MyWantEditActivity.class, "productId", "", "mode", "add");
		type(add, R.id.index_user_want_detail_askbuyName, "求购安吉白茶");
		add.findViewById(R.id.user_want_button_ok).performClick();
		// Only the title was typed, and the price toast is there at once, without any wait.
		assertEquals("产品价格不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		assertEquals(2, server.store.where("wants", "userId", "2").size());
	}

	/** The seller submits a buy request whose price is a lone point: the screen says so and stays, nothing is saved. */
	@Test
	public void buyRequestWithAPriceThatIsNoNumberIsRefusedByTheScreen() throws Exception {
		logIn("2");
		MyWantEditActivity add = open(MyWantEditActivity.class, "productId", "", "mode", "add");
		fillBuyRequest(add, "求购安吉白茶", ".", "40", "明前一芽一叶");
		add.findViewById(R.id.user_want_button_ok).performClick();
		// A lone point fails the price's format check, whose toast is also there at once.
		assertEquals("产品价格格式不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		assertEquals(2, server.store.where("wants", "userId", "2").size());
	}

	@Test
	public void paidOrdersAreDrawnAsSalesByDayWithTheirTotals() throws Exception {
		logIn("2");
		// beside the seeded orders (2, 1, 12, 4 and 20 on 12-01 to 12-05): a paid one of 5 and an unpaid one
		server.store.add("orders", "id", (ObjectNode) JsonUtil.parse(
				"{\"sellerId\": \"2\", \"orderStatus\": \"order_paid\", \"num\": \"5\", \"addTime\": \"2016-12-02 15:00\"}"));
		// This unpaid order of 9 on 12-06 must not count, and no 12-06 label appears.
		server.store.add("orders", "id", (ObjectNode) JsonUtil.parse(
				"{\"sellerId\": \"2\", \"orderStatus\": \"order_unpaid\", \"num\": \"9\", \"addTime\": \"2016-12-06 09:00\"}"));
		SaleStatisticActivity activity = open(SaleStatisticActivity.class);
		final LineView chart = (LineView) activity.findViewById(R.id.main_line);
		waitFor(() -> ReflectionHelpers.getField(chart, "yLabels") != null);
		// One label per day with paid sales, 12-01 to 12-05.
		assertArrayEquals(new String[] { "12-01", "12-02", "12-03", "12-04", "12-05" }, (String[]) ReflectionHelpers.getField(chart, "xLabels"));
		// The daily totals are 2, 6 (the seeded 1 and the added 5), 12, 4 and 20. The four labels
		// run from the lowest, 2, to the highest, 20, in steps of (20 - 2) / 3 = 6.
		assertArrayEquals(new String[] { "2", "8", "14", "20" }, (String[]) ReflectionHelpers.getField(chart, "yLabels"));
		// the highest day stands at the top of the chart (its margin of 40, lifted by a quarter of it)
		// and the others by their share of the range between the lowest and the highest
		float[] y = (float[]) ReflectionHelpers.getField(chart, "dataY");
		assertEquals(30, y[4], 0.01);
		// Day 4 sells 4, which is (4 - 2) / (20 - 2) = 2/18 of the range, so its point stands that
		// share of the height between day 1 and day 5 above day 1.
		assertEquals((y[0] - y[4]) * 2 / 18, y[0] - y[3], 0.01);
	}

	/** A seller whose sales all fell on one day sees that day's point on the chart, not a point at NaN. */
	@Test
	public void salesOfASingleDayAreDrawnOnTheBaseLine() throws Exception {
		logIn("2");
		// All of seller 2's orders go and one paid order of 5 is added, so the lowest and the
		// highest day are both 5 and the range is 0.
		server.store.remove("orders", "sellerId", "2");
		server.store.add("orders", "id", (ObjectNode) JsonUtil.parse(
				"{\"sellerId\": \"2\", \"orderStatus\": \"order_paid\", \"num\": \"5\", \"addTime\": \"2016-12-02 15:00\"}"));
		SaleStatisticActivity activity = open(SaleStatisticActivity.class);
		final LineView chart = (LineView) activity.findViewById(R.id.main_line);
		waitFor(() -> ReflectionHelpers.getField(chart, "yLabels") != null);
		float[] x = (float[]) ReflectionHelpers.getField(chart, "dataX");
		float[] y = (float[]) ReflectionHelpers.getField(chart, "dataY");
		// Both coordinates of the only point must be numbers.
		assertFalse(Float.isNaN(x[0]));
		assertFalse(Float.isNaN(y[0]));
	}

	@Test
	public void noSalesShowAnEmptyChart() throws Exception {
		logIn("2");
		server.store.remove("orders", "sellerId", "2");
		// Built without setup, the activity exists but has not yet sent its request.
		ActivityController<SaleStatisticActivity> controller = Robolectric.buildActivity(SaleStatisticActivity.class);
		SaleStatisticActivity activity = controller.get();
		// Listens for the answer beside the screen, before the screen asks.
		SalesListRequest request = ReflectionHelpers.getField(activity, "statisticPresenter");
		final RequestCallback screen = ReflectionHelpers.getField(request, "callback");
		final boolean[] answered = { false };
		// The wrapper passes each answer to the screen's callback first, and sets the flag only
		// after a success has been handled; a failure is passed on without setting it.
		ReflectionHelpers.setField(request, "callback", new RequestCallback() {
			@Override
			public void onRequestSuccess(int requestCode) {
				screen.onRequestSuccess(requestCode);
				answered[0] = true;
			}

			@Override
			public void onRequestFailure(String message, int requestCode) {
				screen.onRequestFailure(message, requestCode);
			}
		});
		// setup runs the activity's lifecycle, which sends the request through the wrapped
		// callback.
		controller.setup();
		waitFor(() -> answered[0]);
		LineView chart = (LineView) activity.findViewById(R.id.main_line);
		// With no orders, the chart keeps no labels and no points.
		assertNull(ReflectionHelpers.getField(chart, "yLabels"));
		assertNull(ReflectionHelpers.getField(chart, "dataX"));
	}

	@Test
	public void companyCentreOpensItsToolsAndItsOrdersByStatus() throws Exception {
		logIn("2");
		// The user module's class is looked up by its config name module_user and opened as a
		// module screen.
		Activity centre = moduleScreen(ClassRegistry.loadClass(new AppConfig().sortId("module_user"))).get();
		GridView menu = (GridView) centre.findViewById(R.id.GridView);
		// Item 0 of the centre's grid opens the product list, and item 2 the sales chart.
		menu.performItemClick(null, 0, 0);
		assertEquals(MyProductListActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
		menu.performItemClick(null, 2, 2);
		assertEquals(SaleStatisticActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

		// The third order button records an intent for shipped orders.
		centre.findViewById(R.id.company_order_3).performClick();
		Intent shipped = shadowOf(centre).getNextStartedActivity();
		assertEquals("order_shipped", shipped.getStringExtra("orderStatus"));
		CompanyOrderActivity orders = Robolectric.buildActivity(CompanyOrderActivity.class, shipped).setup().get();
		final ListView list = ((ListFragment) orders.getSupportFragmentManager().findFragmentByTag("fragment")).getListView();
		waitFor(() -> list.getAdapter().getCount() > 0);
		// The list holds one shipped order, with that order id.
		List<?> items = ((unnamed.LoadMoreAdapter<?>) list.getAdapter()).getItems();
		assertEquals(1, items.size());
		assertEquals("201612010001", ((OrderInfo) items.get(0)).getOrderId());
	}
}
