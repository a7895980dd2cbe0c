/*
 * The shop: product lists in each style (paging, category filter, empty list), the product
 * detail with its specs, image zoom and share, the reviews of a product and the favourites.
 */
package com.zx.chayejiaoyipingtai2016011200003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.common.HomeIntentActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.common.ProImageZoomActiviy;
import com.zx.chayejiaoyipingtai2016011200003.base.common.ReviewActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.common.WriteReviewActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.photoview.PhotoView;
import com.zx.chayejiaoyipingtai2016011200003.library.shop.IndexShopFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopListWithGridViewStyleFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2Activity;
import com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2WhitoutActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.shopmodulecstyle.IndexShopBFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.shopviewpagerstyle.IndexShopCFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.unnomalliststyle.IndexShopDFragment;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.view.ViewPager;

import stubserver.StubServer;

public class ShopTest extends AppTestBase {

	/** Runs the app's start (settings, init.json, categories), as the platform would. */
	private void start() throws Exception {
		// Builds StartActivity through the full setup so the app's own start-up work runs, and
		// waits until it finishes, which the tests take as the sign that start-up is done.
		final StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		waitFor(() -> activity.isFinishing());
		// Each call takes the oldest recorded activity start off the shared queue, so this loop
		// empties it; later reads of the queue, from an activity or from the application, then see
		// only starts the test itself causes.
		while (shadowOf(activity).getNextStartedActivity() != null) {
			// the guide or the main screen: not part of these tests
		}
	}

	private void logIn() {
		// Marks a user as logged in by giving the AppData singleton a user id; tests call this
		// after start() and before opening the screen that checks it.
		AppData.getInstance().user.setUserId("1");
	}

	/** Opens a shop module the way the app opens a module outside the tabs. */
	private FragmentActivity openModule(Class<?> module) {
		// Gives back only the built activity; tests that must rotate, stop or save state call
		// moduleScreen themselves to keep the controller.
		return moduleScreen(module).get();
	}

	/** The first view of that type found below the view. */
	private static <T extends View> T find(View view, Class<T> type) {
		// A match counts only while visible; a hidden match is not returned, but if it is a
		// ViewGroup its children are still searched.
		if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
			return type.cast(view);
		}
		// Depth first, children in index order: the first visible match in that order wins, and
		// null means nothing below the view matched.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void scrollToEnd(AbsListView list, AbsListView.OnScrollListener listener) {
		int count = list.getAdapter().getCount();
		// Reports the last two rows as visible, which puts the list at its end. With 19 rows it
		// reports first visible 17, two visible, 19 in all, so the last visible row is index 18,
		// the footer.
		listener.onScroll(list, count - 2, 2, count);
	}

	private <T extends FragmentActivity> T detail(Class<T> type, String productId) throws Exception {
		// The product id goes in the "productID" extra, the key the detail screens read.
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type);
		intent.putExtra("productID", productId);
		final T activity = Robolectric.buildActivity(type, intent).setup().get();
		// An empty title means the product answer has not been shown yet, so a non-empty title is
		// the sign that the detail has loaded.
		waitFor(() -> ((TextView) activity.findViewById(R.id.product_title)).getText().length() > 0);
		return activity;
	}

	@Test
	public void listStyleShowsTheProductsAndLoadsTheSecondPageOnScroll() throws Exception {
		start();
		final FragmentActivity activity = openModule(IndexShopFragment.class);
		waitFor(() -> find(activity.getWindow().getDecorView(), GridView.class) != null
				&& find(activity.getWindow().getDecorView(), GridView.class).getAdapter().getCount() > 0);
		final GridView grid = find(activity.getWindow().getDecorView(), GridView.class);
		// 24 products, 18 a page: the first page and the footer that asks for more
		assertEquals(19, grid.getAdapter().getCount());
		// The list fragment is the first child of the module's first fragment, and it is also the
		// scroll listener that loads the next page.
		Fragment list = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
		scrollToEnd(grid, (ShopListWithGridViewStyleFragment) list);
		waitFor(() -> grid.getAdapter().getCount() == 24);
		// After the second page arrives the footer is gone and the count is exactly 24, so index
		// 19 is the first product of the second page, the 19th of the 24.
		View row = grid.getAdapter().getView(19, null, grid);
		assertEquals("祁门红茶特级", ((TextView) row.findViewById(R.id.index_shop_list_title)).getText().toString());
	}

	@Test
	public void categoryPopupFiltersTheList() throws Exception {
		start();
		final FragmentActivity activity = openModule(IndexShopFragment.class);
		final View root = activity.getWindow().getDecorView();
		waitFor(() -> find(root, GridView.class) != null && find(root, GridView.class).getAdapter().getCount() > 0);
		activity.findViewById(R.id.index_home_category_rl).performClick();
		// The popup is not reachable from the activity's views, so it is taken from the
		// application shadow, which records the latest popup shown.
		PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView left = (ListView) popup.getContentView().findViewById(R.id.listLeft);
		ListView right = (ListView) popup.getContentView().findViewById(R.id.listRight);
		// Item clicks are made straight on the two lists with no row view; the left pick fills the
		// right list, so the order of these two clicks matters.
		left.performItemClick(null, 2, 2); // 红茶
		right.performItemClick(null, 1, 1); // 祁门红茶
		assertEquals("祁门红茶", ((TextView) activity.findViewById(R.id.index_home_category)).getText().toString());
		// The filtered list holds 10 rows and no footer, so the new count is the sign that the
		// filtered answer has replaced the first list.
		waitFor(() -> find(root, GridView.class) != null && find(root, GridView.class).getAdapter().getCount() == 10);
	}

	@Test
	public void noProductsShowsAnEmptyList() throws Exception {
		start();
		// Empties the stored product array before the module opens, so its first request already
		// gets no products.
		server.store.all("products").removeAll();
		final FragmentActivity activity = openModule(IndexShopFragment.class);
		// The progress bar going to GONE is the sign that the empty answer was handled; the grid
		// then has no rows, and no footer either.
		waitFor(() -> activity.findViewById(R.id.index_shop_progressbar) != null
				&& activity.findViewById(R.id.index_shop_progressbar).getVisibility() == View.GONE);
		assertEquals(0, ((GridView) activity.findViewById(R.id.index_shop_show_gridView)).getAdapter().getCount());
	}

	@Test
	public void moduleAndGridStylesPageThroughTheProducts() throws Exception {
		start();
		for (Class<?> style : new Class<?>[] { IndexShopBFragment.class, IndexShopDFragment.class }) {
			final FragmentActivity activity = openModule(style);
			waitFor(() -> activity.findViewById(R.id.listview) != null
					&& ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount() > 0);
			final ListView list = (ListView) activity.findViewById(R.id.listview);
			// As in the list style, the first child fragment of the module's fragment holds the
			// list and listens to its scrolling.
			final Fragment page = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
			// B: one row a product (21, then 24); D: rows of four and three products (21 in six
			// rows, then a seventh row of three): each with a footer while more remain
			final boolean moduleStyle = style == IndexShopBFragment.class;
			// B shows 21 product rows and a footer, 22 rows in all; D shows six product rows and a
			// footer, 7 in all.
			assertEquals(moduleStyle ? 22 : 7, list.getAdapter().getCount());
			scrollToEnd(list, (AbsListView.OnScrollListener) page);
			// D's row count may not change, since its seventh row can take the footer's place, so
			// the wait checks that position 6 now has view type 0 rather than checking the count.
			waitFor(() -> moduleStyle ? list.getAdapter().getCount() == 24 : list.getAdapter().getItemViewType(6) == 0);
			// Reads the last row after paging: index 23 is the 24th product in B, and index 6 is
			// the new seventh row in D.
			View last = list.getAdapter().getView(moduleStyle ? 23 : 6, null, list);
			assertEquals(moduleStyle ? "祁门红茶罐装" : "祁红香茗", ((TextView) last.findViewById(
					moduleStyle ? R.id.shop_modulec_title : R.id.shop_unnomallist_item1_title1)).getText().toString());
		}
	}

	/** The user turns the device while a shop screen loads its categories and leaves the app after the first answer: the second does not crash it, and back in the app its list is there. */
	@Test
	public void categoriesThatArriveAfterTheScreenSavedItsStateAddTheListWithoutACrash() throws Exception {
		start();
		for (Class<?> style : new Class<?>[] { IndexShopFragment.class, IndexShopBFragment.class, IndexShopDFragment.class }) {
			// the server holds each categories answer until the test lets it go
			final CompletableFuture<?> first = new CompletableFuture<Void>().completeOnTimeout(null, 10, TimeUnit.SECONDS);
			final CompletableFuture<?> second = new CompletableFuture<Void>().completeOnTimeout(null, 10, TimeUnit.SECONDS);
			final AtomicInteger asked = new AtomicInteger();
			server.act("multiProductType", params -> {
				(asked.getAndIncrement() == 0 ? first : second).join();
				// The answer carries a deep copy of the stored categories, so the screen never
				// holds the store's own nodes.
				return StubServer.ok().set("productType", server.store.all("productType").deepCopy());
			});
			ActivityController<HomeIntentActivity> screen = moduleScreen(style);
			// the re-made screen asks for the categories again
			screen.recreate();
			// The container is looked up on the rebuilt activity, after recreate, since the old
			// one is gone.
			final ViewGroup lists = (ViewGroup) screen.get().findViewById(R.id.index_shop_fragment);
			first.complete(null);
			// Releasing only the first answer must leave exactly one list in the container before
			// the screen is stopped.
			waitFor(() -> lists.getChildCount() == 1);
			// From here on the screen is stopped and has saved its state, so the second answer
			// arrives after the save.
			screen.pause().stop().saveInstanceState(new Bundle());
			second.complete(null);
			// the late answer adds its list too (each of the two answers adds one)
			waitFor(() -> lists.getChildCount() == 2);
			screen.restart().resume();
			Fragment shop = screen.get().getSupportFragmentManager().getFragments().get(0);
			// The style's name is the failure message, so a failure shows which of the three
			// styles lost its list.
			assertTrue(style.getSimpleName(), shop.getChildFragmentManager().findFragmentById(R.id.index_shop_fragment).isResumed());
		}
	}

	@Test
	public void pagerStyleShowsThreeProductsOnTopAndTheRestBelow() throws Exception {
		start();
		final FragmentActivity activity = openModule(IndexShopCFragment.class);
		waitFor(() -> activity.findViewById(R.id.viewpager2) != null
				&& ((ViewPager) activity.findViewById(R.id.viewpager2)).getAdapter().getCount() > 0);
		// The top pager holds three products, one a page.
		assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
		// the other 21 products, six a page
		assertEquals(4, ((ViewPager) activity.findViewById(R.id.viewpager2)).getAdapter().getCount());
	}

	@Test
	public void detailShowsTheProductAndAChosenSpecSetsPriceAndStock() throws Exception {
		start();
		ShopProductDetail2Activity activity = detail(ShopProductDetail2Activity.class, "1");
		assertEquals("西湖龙井", ((TextView) activity.findViewById(R.id.product_title)).getText().toString());
		assertEquals("￥88", ((TextView) activity.findViewById(R.id.product_price)).getText().toString());
		assertEquals("请选择罐", ((TextView) activity.findViewById(R.id.product_category)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.product_comment_ll).getVisibility());

		activity.findViewById(R.id.product_category).performClick();
		// The spec picker is a dialog, so it is read from the shadow's latest dialog and not from
		// the activity.
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView values = find(dialog.findViewById(R.id.product_spec_listView), GridView.class);
		values.performItemClick(null, 1, 1); // 500克
		// The stock shown in the dialog changes as soon as a value is picked, before the confirm
		// button is pressed.
		assertEquals("8", ((TextView) dialog.findViewById(R.id.product_stock)).getText().toString());
		dialog.findViewById(R.id.product_spec_btn).performClick();
		// The price written after a spec is confirmed is formatted as "238.0", while the price
		// first shown is "88", so the two formats differ.
		assertEquals("￥238.0", ((TextView) activity.findViewById(R.id.product_price)).getText().toString());
		assertEquals("已选规格： 500克", ((TextView) activity.findViewById(R.id.product_category)).getText().toString());

		ViewPager images = (ViewPager) activity.findViewById(R.id.product_image_viewPager);
		assertEquals(2, images.getAdapter().getCount());
		((View) images.getAdapter().instantiateItem(images, 1)).performClick();
		Intent zoom = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ProImageZoomActiviy.class.getName(), zoom.getComponent().getClassName());
		// The default of 0 is also the first page, so this check passes only when the extra really
		// is 1.
		assertEquals(1, zoom.getIntExtra("position", 0));
		ProImageZoomActiviy pager = Robolectric.buildActivity(ProImageZoomActiviy.class, zoom).setup().get();
		assertEquals(2, ((ViewPager) pager.findViewById(R.id.view_pager)).getAdapter().getCount());
		// the viewer opens on the tapped second image
		assertEquals(1, ((ViewPager) pager.findViewById(R.id.view_pager)).getCurrentItem());

		activity.findViewById(R.id.product_share).performClick();
		// The share click starts a chooser, not a share intent directly.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
	}

	/** The user picks 500克 罐装, then 礼盒, which has no 500克 spec: the dialog shows no stock and its button is off. */
	@Test
	public void aFullSpecChoiceThatMatchesNoSpecClearsTheStockAndDisablesTheButton() throws Exception {
		start();
		ObjectNode product = server.store.find("products", "id", "1");
		((ArrayNode) product.get("standardInfo")).add(StubServer.JSON.readTree("""
				{"type_name": "包装", "standardInfoList": [{"id": "p1", "name": "罐装"}, {"id": "p2", "name": "礼盒"}]}"""));
		ArrayNode specs = (ArrayNode) product.get("standardList");
		((ObjectNode) specs.get(0)).put("standardId", "s1,p1");
		((ObjectNode) specs.get(1)).put("standardId", "s2,p1");
		// The added spec copies the first one but has its own id and stock of 5, and it is the
		// only spec tied to p2.
		specs.add(((ObjectNode) specs.get(0)).deepCopy().put("id", "103").put("standardId", "s1,p2").put("stock", 5));
		ShopProductDetail2Activity activity = detail(ShopProductDetail2Activity.class, "1");
		activity.findViewById(R.id.product_category).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.product_spec_listView);
		// Each child of the spec list is one spec type; child 0 is the first type and child 1 is
		// the packing type added above.
		find(rows.getChildAt(0), GridView.class).performItemClick(null, 1, 1); // 500克
		GridView packing = find(rows.getChildAt(1), GridView.class);
		packing.performItemClick(null, 0, 0); // 罐装
		assertEquals("8", ((TextView) dialog.findViewById(R.id.product_stock)).getText().toString());
		packing.performItemClick(null, 1, 1); // 礼盒
		// With no spec matching the full choice, the stock field is blank rather than showing the
		// last match.
		assertEquals("", ((TextView) dialog.findViewById(R.id.product_stock)).getText().toString());
		assertFalse(dialog.findViewById(R.id.product_spec_btn).isEnabled());
	}

	/** The device turns while the spec list of a product without spec types shows: the list comes back and a spec picked from it sets the price. */
	@Test
	public void specListShownWhenTheDeviceTurnsComesBackAndItsSpecSetsThePrice() throws Exception {
		start();
		// putArray replaces the spec types with an empty array, so the product has specs but no
		// spec types, and the picker becomes a plain list dialog.
		server.store.find("products", "id", "1").putArray("standardInfo");
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShopProductDetail2Activity.class);
		// The controller is kept so the same screen can be recreated later.
		ActivityController<ShopProductDetail2Activity> screen = Robolectric.buildActivity(ShopProductDetail2Activity.class, intent.putExtra("productID", "1")).setup();
		waitFor(() -> ((TextView) screen.get().findViewById(R.id.product_title)).getText().length() > 0);
		screen.get().findViewById(R.id.product_category).performClick();
		// Recreate happens while the list dialog shows; the wait that follows lets the rebuilt
		// screen load the product again.
		screen.recreate();
		waitFor(() -> ((TextView) screen.get().findViewById(R.id.product_title)).getText().length() > 0);
		// The latest dialog must be the list shown by the rebuilt screen; it is cast to
		// AlertDialog so its items can be clicked.
		android.app.AlertDialog specs = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(specs.isShowing());
		shadowOf(specs).clickOnItem(1); // 500克
		// Picking item 1 sets the price in the rebuilt activity, so the dialog is tied to the new
		// screen and not the old one.
		assertEquals("￥238.0", ((TextView) screen.get().findViewById(R.id.product_price)).getText().toString());
	}

	/** With no room for a Download folder, saving a product picture from its menu does not say it was saved. */
	@Test
	public void savingAProductPictureWhereNoDownloadFolderCanBeMadeIsNotSaidToBeSaved() throws Exception {
		start();
		// A plain file named Download is made where the folder would go, so no directory of that
		// name can be made; createNewFile gives true only when the file was new.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Download").createNewFile());
		ShopProductDetail2Activity activity = detail(ShopProductDetail2Activity.class, "1");
		ViewPager images = (ViewPager) activity.findViewById(R.id.product_image_viewPager);
		((View) images.getAdapter().instantiateItem(images, 0)).performClick();
		// The zoom screen is built from the intent the image click started, so it opens on the
		// picture that was tapped.
		ProImageZoomActiviy zoom = Robolectric.buildActivity(ProImageZoomActiviy.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		saveFromItsMenu(find(zoom.findViewById(R.id.view_pager), PhotoView.class));
		// Only the success text is ruled out; any other toast, or none at all, passes.
		assertNotEquals("保存到了Download目录中", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapsOnTheDetailOfAProductThatFailedToLoadOpenNothing() throws Exception {
		start();
		logIn();
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShopProductDetail2Activity.class);
		// Id 999 gives a detail whose load fails.
		intent.putExtra("productID", "999");
		ShopProductDetail2Activity activity = Robolectric.buildActivity(ShopProductDetail2Activity.class, intent).setup().get();
		// The loading dialog closing is the sign that the failed answer was handled.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Favourite, share, shop and the picture-and-text detail are each clicked once; not one of
		// them may start an activity.
		for (int id : new int[] {R.id.product_fav, R.id.product_share, R.id.product_shop_ll, R.id.product_tuwen}) {
			activity.findViewById(id).performClick();
		}
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void detailWithoutPriceShowsTheProductAndShares() throws Exception {
		start();
		ShopProductDetail2WhitoutActivity activity = detail(ShopProductDetail2WhitoutActivity.class, "2");
		assertEquals("明前龙井", ((TextView) activity.findViewById(R.id.product_title)).getText().toString());
		activity.findViewById(R.id.product_tag_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The chooser wraps the share intent in EXTRA_INTENT, and its text must contain the
		// product's name.
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("明前龙井"));
	}

	private ReviewActivity reviews(String productId) throws Exception {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ReviewActivity.class);
		intent.putExtra("id", productId);
		// The review screens take the product id in "id" and the value "3" in "type", in the same
		// way for both reading and writing reviews.
		intent.putExtra("type", "3");
		final ReviewActivity activity = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
		// The progress bar being GONE marks that the reviews have loaded.
		waitFor(() -> activity.findViewById(R.id.progressbar).getVisibility() == View.GONE);
		return activity;
	}

	private WriteReviewActivity writeReview(String productId, String text) {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WriteReviewActivity.class);
		intent.putExtra("id", productId);
		intent.putExtra("type", "3");
		WriteReviewActivity activity = Robolectric.buildActivity(WriteReviewActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.content)).setText(text);
		// The submit button sits in the action bar's custom view, not in the content view.
		activity.getActionBar().getCustomView().findViewById(R.id.actionbar_rightbtn).performClick();
		return activity;
	}

	@Test
	public void aWrittenReviewShowsFirstInTheProductsReviews() throws Exception {
		start();
		logIn();
		ListView before = find(reviews("1").getWindow().getDecorView(), ListView.class);
		// Headers and footers are taken away from the count, so only the two stored reviews are
		// counted.
		assertEquals(2, before.getAdapter().getCount() - before.getFooterViewsCount() - before.getHeaderViewsCount());

		final WriteReviewActivity write = writeReview("1", "汤色清亮，很好喝");
		waitFor(() -> write.isFinishing());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		ListView list = find(reviews("1").getWindow().getDecorView(), ListView.class);
		// The first row after the headers is the newest review.
		View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("汤色清亮，很好喝", ((TextView) first.findViewById(R.id.news_review_content)).getText().toString());
		// The name shown belongs to user "1", the user logIn() sets.
		assertEquals("茶客", ((TextView) first.findViewById(R.id.news_review_user_name)).getText().toString());
	}

	@Test
	public void aReviewTheServerRefusesIsSaidSoAndTheScreenStays() throws Exception {
		start();
		logIn();
		final WriteReviewActivity write = writeReview("999", "好茶");
		// The refusal text comes from the server's answer, so the wait ends only once that answer
		// has been shown.
		waitFor(() -> "该商品不存在或已下架".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(write.isFinishing());
		// The submit dialog is closed even though the screen stays open.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void anEmptyReviewIsRefused() throws Exception {
		start();
		logIn();
		WriteReviewActivity write = writeReview("1", "");
		// The empty text is refused at once, with no wait, before any request is made.
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertFalse(write.isFinishing());
		// The store still holds its two comments for product 1, so nothing was sent.
		assertEquals(2, server.store.where("comments", "targetId", "1").size());
	}

	private int productFavourites(String productId) {
		int count = 0;
		// Counts the stored favourites with this product's infoId whose type is "2"; favourites of
		// other types are not counted.
		for (com.fasterxml.jackson.databind.JsonNode item : server.store.where("favourites", "infoId", productId)) {
			count += "2".equals(item.path("type").asText()) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void aLoggedInUserAddsAndRemovesAFavourite() throws Exception {
		start();
		logIn();
		final ShopProductDetail2Activity activity = detail(ShopProductDetail2Activity.class, "2");
		final View fav = activity.findViewById(R.id.product_fav);
		assertFalse(fav.isSelected());
		fav.performClick();
		// the answer of the add is its toast
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertTrue(fav.isSelected());
		assertEquals(1, productFavourites("2"));
		// The most recent favourite of type "2" carries the product's name.
		assertEquals("明前龙井", server.store.where("favourites", "type", "2").get(server.store.where("favourites", "type", "2").size() - 1).path("infoName").asText());

		fav.performClick();
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, productFavourites("2"));
		assertFalse(fav.isSelected());
	}

	@Test
	public void loggedOutTheFavouriteAsksToLogInFirst() throws Exception {
		start();
		final ShopProductDetail2Activity activity = detail(ShopProductDetail2Activity.class, "2");
		activity.findViewById(R.id.product_fav).performClick();
		// No toast or view change marks the end of this click's work, so the test waits a fixed
		// 200 ms before reading what was started.
		Thread.sleep(200);
		waitFor(() -> true);
		Intent next = shadowOf(activity).getNextStartedActivity();
		String login = "com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity";
		try {
			// Which branch is checked depends only on whether the login class exists in this
			// build.
			Class.forName(login);
			assertEquals(login, next.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// the account screens are not in this build: the detail opens nothing
			assertNull(next);
		}
		// Whether or not a login screen opened, the favourite stays unselected and nothing is
		// stored.
		assertFalse(activity.findViewById(R.id.product_fav).isSelected());
		assertEquals(0, productFavourites("2"));
	}
}
