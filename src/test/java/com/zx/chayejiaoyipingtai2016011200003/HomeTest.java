/*
 * The home screens: the home tab (module_homeA) with the server's ads, categories and recommended
 * products; the function grid of the index navigation bar (home style M); the category browse
 * (module_category) down a level and the full category list; empty server lists; the category
 * rows with their products (home style L); pager pages after the screen is re-created; the
 * paged product tiles of home style F; the tinted icon of the chosen tab; the modules of homes
 * L, N and M after the screen is re-created.
 */
package com.zx.chayejiaoyipingtai2016011200003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.common.HomeIntentActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.common.ProgressWebViewActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.model.classify.ModuleClassifyFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.HomeAFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.ClassifyAllActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeTest extends AppTestBase {

	/** Runs the start (guide already seen), sets the config's first tab and index module, opens MainActivity on its first tab. */
	private MainActivity startMain(String firstTab, String firstIndexModule) throws Exception {
		Intent next = startPastTheGuide();
		AppData.getInstance().appConfig.getNavigationBar().get(0).setId(firstTab);
		AppData.getInstance().appConfig.getIndexNavigationBar().get(0).setId(firstIndexModule);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// a device selects the first tab when it is added; Robolectric's TabHost leaves that to the caller
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
		return main;
	}

	private static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView && view.isShown()) {
			out.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}

	@Test
	public void homeTabShowsTheServersAdsCategoriesAndProductsAndAnAdOpensItsPage() throws Exception {
		MainActivity main = startMain("module_homeA", "module_shop");
		final Fragment home = main.getSupportFragmentManager().findFragmentByTag("module_homeA");
		assertEquals(HomeAFragment.class, home.getClass());
		// ads, categories and products come in answers of their own, in any order
		waitFor(() -> texts(home.getView()).contains("绿茶|红茶|明前龙井|¥|98.00|")
				&& texts(home.getView()).contains("祁门红茶|¥|98.00|"));
		// a recommended product opens the shop's product under that name
		((ViewGroup) home.getView().findViewById(R.id.hot_product_listView)).getChildAt(0).performClick();
		Intent product = shadowOf(main).getNextStartedActivity();
		assertEquals(ShopProductDetail2Activity.class.getName(), product.getComponent().getClassName());
		final ShopProductDetail2Activity detail = Robolectric.buildActivity(ShopProductDetail2Activity.class, product).setup().get();
		waitFor(() -> "明前龙井".equals(((TextView) detail.findViewById(R.id.product_title)).getText().toString()));

		final ViewPager ads = (ViewPager) home.getView().findViewById(R.id.viewpager);
		waitFor(() -> ads.getAdapter() != null && ads.getAdapter().getCount() == 3);
		((View) ads.getAdapter().instantiateItem(ads, 2)).performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(ProgressWebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.example.com/tea-fair", page.getStringExtra("url"));
	}

	@Test
	public void functionGridShowsTheIndexModulesAndOpensOne() throws Exception {
		MainActivity main = startMain("module_homeM", "module_category");
		final View home = main.getSupportFragmentManager().findFragmentByTag("module_homeM").getView();
		waitFor(() -> texts(home).contains("绿茶|龙井/碧螺春|红茶|祁门红茶|"));
		assertEquals("分类", ((TextView) home.findViewById(R.id.text_1)).getText().toString());
		assertEquals("商城1", ((TextView) home.findViewById(R.id.text_2)).getText().toString());

		home.findViewById(R.id.img_1).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(HomeIntentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(ModuleClassifyFragment.class.getName(), next.getStringExtra("className"));
	}

	@Test
	public void categoryTabListsTopCategoriesAndOpensTheSubCategoriesOfOne() throws Exception {
		MainActivity main = startMain("module_homeA", "module_shop");
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("module_category");
		final ModuleClassifyFragment top = (ModuleClassifyFragment) main.getSupportFragmentManager().findFragmentByTag("module_category");
		waitFor(() -> top.getListAdapter().getCount() == 2);
		ListView list = top.getListView();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ModuleClassifyFragment.class.getName(), next.getStringExtra("className"));
		assertEquals("1", next.getBundleExtra("bundle").getString("typeId"));

		final HomeIntentActivity sub = Robolectric.buildActivity(HomeIntentActivity.class, next).setup().get();
		waitFor(() -> texts(sub.findViewById(R.id.fragment)).contains("龙井|碧螺春|"));
	}

	@Test
	public void theEighthCellOpensTheFullListWhenThereAreMoreThanEightCategories() throws Exception {
		ArrayNode types = server.store.all("productType");
		for (int i = 3; i <= 9; i++) {
			types.addObject().put("id", String.valueOf(i)).put("name", "茶类" + i);
		}
		MainActivity main = startMain("module_homeA", "module_shop");
		final View home = main.getSupportFragmentManager().findFragmentByTag("module_homeA").getView();
		final GridView grid = (GridView) home.findViewById(R.id.home_gridView);
		waitFor(() -> grid.getAdapter().getCount() == 8);
		grid.performItemClick(null, 7, 7);
		Intent all = shadowOf(main).getNextStartedActivity();
		assertEquals(ClassifyAllActivity.class.getName(), all.getComponent().getClassName());

		ClassifyAllActivity list = Robolectric.buildActivity(ClassifyAllActivity.class, all).setup().get();
		assertEquals(9, ((ListView) list.findViewById(R.id.type_list)).getAdapter().getCount());
	}

	@Test
	public void emptyServerListsLeaveEmptySections() throws Exception {
		for (String name : new String[] { "homeAds", "homeProducts", "homeEnterprises", "homeNews" }) {
			server.store.all(name).removeAll();
		}
		MainActivity main = startMain("module_homeD", "module_shop");
		View home = main.getSupportFragmentManager().findFragmentByTag("module_homeD").getView();
		final long answered = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > answered);
		assertEquals(View.GONE, home.findViewById(R.id.hot_news_layout).getVisibility());
		assertEquals(0, ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount());
		assertEquals(0, ((GridView) home.findViewById(R.id.hot_product_gridview)).getAdapter().getCount());
		assertEquals(0, ((ViewGroup) home.findViewById(R.id.enterprise_listView)).getChildCount());
	}

	/** Home style L lists each category with its products; a row reused for a category with one product shows no earlier category's second and third product. */
	@Test
	public void aReusedCategoryRowShowsOnlyTheProductsOfItsCategory() throws Exception {
		ObjectNode more = server.store.all("homeProducts").get(0).deepCopy();
		server.store.all("homeProducts").add(more.deepCopy().put("nid", "3").put("name", "碧螺春"));
		server.store.all("homeProducts").add(more.put("nid", "4").put("name", "安吉白茶"));
		MainActivity main = startMain("module_homeL", "module_shop");
		Fragment home = main.getSupportFragmentManager().findFragmentByTag("module_homeL");
		final GridView grid = (GridView) home.getView().findViewById(R.id.home_gridView);
		waitFor(() -> grid.getAdapter().getCount() == 2);
		// the green tea row, with three products, is reused for red tea, which has one
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals(View.VISIBLE, row.findViewById(R.id.product_rl_top).getVisibility());
		row = grid.getAdapter().getView(1, row, grid);
		assertEquals("红茶", ((TextView) row.findViewById(R.id.home_classify_txt)).getText().toString());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.product_rl_top).getVisibility());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.product_rl_bottom).getVisibility());
	}

	/** With the start ad on and the shop pager module as the first tab, the screen is re-created: the ad and product pages show again, and a product page opens its product. */
	@Test
	public void pagerPagesShowAgainWhenTheScreenIsRecreated() throws Exception {
		((ObjectNode) server.store.all("site").get(0).get("settings")).put("showImgSwitch", "1");
		ActivityController<MainActivity> controller = mainScreen("module_shopC");
		final View shop = controller.get().getSupportFragmentManager().findFragmentByTag("module_shopC").getView();
		waitFor(() -> ((ViewPager) shop.findViewById(R.id.viewpager2)).getAdapter().getCount() > 0);

		controller.recreate();
		MainActivity main = controller.get();
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ViewPager ad = (ViewPager) main.findViewById(R.id.ad_viewpager);
		assertTrue(((Fragment) ad.getAdapter().instantiateItem(ad, 0)).getView() != null);
		View again = main.getSupportFragmentManager().findFragmentByTag("module_shopC").getView();
		ViewPager top = (ViewPager) again.findViewById(R.id.viewpager);
		ViewPager bottom = (ViewPager) again.findViewById(R.id.viewpager2);
		assertTrue(((Fragment) bottom.getAdapter().instantiateItem(bottom, 0)).getView() != null);
		((ViewGroup) ((Fragment) top.getAdapter().instantiateItem(top, 0)).getView()).getChildAt(0).performClick();
		assertEquals(ShopProductDetail2Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** Home style F's paged product tiles: a product without a picture shows the default picture, not an empty tile. */
	@Test
	public void aPagedProductTileWithoutAPictureShowsTheDefaultPicture() throws Exception {
		((ObjectNode) server.store.all("homeProducts").get(1)).put("img", "").put("img2", "").put("img3", "").put("img4", "");
		final View home = mainScreen("module_homeF").get().getSupportFragmentManager().findFragmentByTag("module_homeF").getView();
		waitFor(() -> texts(home).contains("明前龙井|祁门红茶|"));
		Drawable picture = ((ImageView) home.findViewById(R.id.product_img2)).getDrawable();
		assertTrue("the tile shows no picture", picture != null);
		assertEquals(R.drawable.icon_default, shadowOf(picture).getCreatedFromResId());
	}

	/** The chosen tab shows its icon tinted in the main colour at the icon's own size. */
	@Test
	public void theChosenTabsTintedIconHasTheIconsSize() throws Exception {
		TabHost tabs = (TabHost) mainScreen("module_homeA").get().findViewById(android.R.id.tabhost);
		View tab = shadowOf(shadowOf(tabs).getSpecByTag("module_homeA")).getIndicatorAsView();
		StateListDrawable states = (StateListDrawable) ((ImageView) tab.findViewById(R.id.icon)).getDrawable();
		Drawable tinted = states.getStateDrawable(states.findStateDrawableIndex(new int[] { android.R.attr.state_selected }));
		Drawable plain = states.getStateDrawable(states.findStateDrawableIndex(new int[0]));
		assertTrue(tinted != plain);
		assertEquals(plain.getIntrinsicWidth(), tinted.getIntrinsicWidth());
		assertEquals(plain.getIntrinsicHeight(), tinted.getIntrinsicHeight());
	}

	/** Homes L, N and M, as the first three tabs, show each of their modules once after the screen is re-created. */
	@Test
	public void homesLNAndMShowTheirModulesOnceWhenTheScreenIsRecreated() throws Exception {
		String[] homes = { "module_homeL", "module_homeN", "module_homeM" };
		Intent next = startPastTheGuide();
		for (int i = 0; i < homes.length; i++) {
			AppData.getInstance().appConfig.getNavigationBar().get(i).setId(homes[i]);
		}
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		// the modules a home holds (its fragment list keeps empty slots where modules were removed)
		java.util.function.ToIntFunction<String> modules = home -> (int) controller.get().getSupportFragmentManager().findFragmentByTag(home)
				.getChildFragmentManager().getFragments().stream().filter(module -> module != null && module.isAdded()).count();
		int[] before = new int[homes.length];
		for (int i = 0; i < homes.length; i++) {
			((TabHost) controller.get().findViewById(android.R.id.tabhost)).setCurrentTab(i);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			before[i] = modules.applyAsInt(homes[i]);
		}
		controller.recreate();
		for (int i = 0; i < homes.length; i++) {
			((TabHost) controller.get().findViewById(android.R.id.tabhost)).setCurrentTab(i);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertEquals(homes[i], before[i], modules.applyAsInt(homes[i]));
		}
	}
}
