/*
 * The company information modules: departments, image and image-text collections, albums, join
 * us, the web pages of the server (and of kuaidi100), my position, one-key dial, weather and chat.
 */
package com.zx.chayejiaoyipingtai2016011200003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.common.HomeIntentActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.common.ImageZoomActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.common.ProImageZoomActiviy;
import com.zx.chayejiaoyipingtai2016011200003.base.common.ProgressWebViewActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.model.AptitudesFragment;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.photoview.PhotoView;
import com.zx.chayejiaoyipingtai2016011200003.base.model.album.AlbumFragment;
import com.zx.chayejiaoyipingtai2016011200003.base.model.album.AlbumImageListActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.model.dail.DailFragment;
import com.zx.chayejiaoyipingtai2016011200003.base.model.department.DepartmentDetailActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.model.department.DepartmentFragment;
import com.zx.chayejiaoyipingtai2016011200003.base.model.enterpriseculture.EnterpriseCultureFragment;
import com.zx.chayejiaoyipingtai2016011200003.base.model.imagecollection.ImageCollectionFragment;
import com.zx.chayejiaoyipingtai2016011200003.base.model.imgtextcollection.ImgTextCollectionFragment;
import com.zx.chayejiaoyipingtai2016011200003.base.model.imgtextcollection.ImgTextViewPagerActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.model.joinus.JoinUsApplyActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.model.joinus.JoinUsDetailActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.model.joinus.JoinUsFragment;
import com.zx.chayejiaoyipingtai2016011200003.base.model.kuaidi.KuaidiFragment;
import com.zx.chayejiaoyipingtai2016011200003.base.model.myposition.MyPositionActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.model.officalwebsite.OfficalWebsiteFragment_3;
import com.zx.chayejiaoyipingtai2016011200003.base.model.weather.WeatherFragment;
import com.zx.chayejiaoyipingtai2016011200003.chat.RongChatListActivity;
import com.zx.chayejiaoyipingtai2016011200003.chat.RongPrivateChatActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2Activity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.Constants;

/**
 * Each test first runs the start screen with start(), then opens one module or activity, waits
 * with waitFor for the server's answers, and checks views, toasts, started intents or the server
 * store.
 */
public class InfoTest extends AppTestBase {

	/**
	 * Two tests set the system property "location"; clearing it after every test keeps one test's
	 * position from reaching the tests that run after it.
	 */
	@After
	public void clearLocation() {
		System.clearProperty("location");
	}

	/** Runs the app's start (settings, init.json), as the platform would. */
	private void start() throws Exception {
		final StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The start screen reads settings and init.json before it finishes, so the test waits for
		// finishing before it touches anything that depends on them.
		waitFor(() -> activity.isFinishing());
		// Each call pops one intent that the start screen started, and the loop ends on null. This
		// drains the guide or main-screen intents, so a test's later next() is not handed one of
		// them.
		while (shadowOf(activity).getNextStartedActivity() != null) {
			// the guide or the main screen: not part of these tests
		}
	}

	/** Opens a module the way the more menu opens a fragment module. */
	private FragmentActivity openModule(Class<?> module) {
		return moduleScreen(module).get();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// Checking the target class first makes a wrong tap fail with both class names, instead of
		// building an activity the intent does not name.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Intent next(Activity activity) {
		// Removes and returns the oldest intent still queued, or null when nothing was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String text(Activity activity, int id) {
		// Throws ClassCastException if the view is not a TextView, and NullPointerException if the
		// id is not in the activity's layout.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The address the WebView loaded, checked to be the server's page of that act with the text. */
	private String serverPage(Activity activity, String act, String pageText) throws Exception {
		// Only the last URL loaded is checked, so a redirect or a second load inside the page
		// decides the result.
		String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
		// For example, act "qualShow" requires the URL to start with SERVER_URL followed by
		// "?act=qualShow". Any further parameters, such as subsiteCode, may follow.
		assertTrue(url, url.startsWith(Constants.SERVER_URL + "?act=" + act));
		try (InputStream in = new URL(url).openStream()) {
			// The delimiter \A matches only at the start of the input, so next() returns the whole
			// body as one token. An empty body makes next() throw NoSuchElementException.
			String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			assertTrue(page, page.contains(pageText));
		}
		return url;
	}

	/** Opens the image-text collection and taps its second row: the intent of that row's page. */
	private Intent secondImgTextPage() throws Exception {
		FragmentActivity texts = openModule(ImgTextCollectionFragment.class);
		final ListView list = (ListView) texts.findViewById(android.R.id.list);
		// The rows arrive from the server after the screen is built; clicking before both are
		// present would hit an empty list.
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Position 1 is the second row. A null view is passed because only the position and id
		// reach the list's click listener.
		list.performItemClick(null, 1, 1);
		return next(texts);
	}

	/** The first view of that type below the view. */
	private static <T extends View> T find(View view, Class<T> type) {
		// The search is depth-first and in child order, and the view itself counts. It returns the
		// first match, or null when nothing below the view has that type.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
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

	@Test
	public void departmentsListAndDetail() throws Exception {
		start();
		FragmentActivity module = openModule(DepartmentFragment.class);
		final ListView list = (ListView) module.findViewById(R.id.listview);
		// The list fills asynchronously; the test waits for both rows before tapping the second.
		waitFor(() -> list.getAdapter().getCount() == 2);
		list.performItemClick(null, 1, 1);
		final DepartmentDetailActivity detail = open(DepartmentDetailActivity.class, next(module));
		// The detail screen loads its own data, so its name is empty until that answer arrives.
		// Waiting on a non-empty name avoids comparing too early.
		waitFor(() -> text(detail, R.id.department_detail_name).length() > 0);
		assertEquals("品控部", text(detail, R.id.department_detail_name));
		assertEquals("原料验收、成品检验", text(detail, R.id.department_detail_duty));
	}

	@Test
	public void imageCollectionsPageThroughTheServersImages() throws Exception {
		start();
		FragmentActivity images = openModule(ImageCollectionFragment.class);
		final ViewPager pager = (ViewPager) images.findViewById(R.id.viewpager);
		waitFor(() -> pager.getAdapter().getCount() == 2);

		final ImgTextViewPagerActivity paged = open(ImgTextViewPagerActivity.class, secondImgTextPage());
		waitFor(() -> "揉捻".equals(text(paged, R.id.imgtext_title)));
		assertEquals("杀青后的茶叶揉捻成形。", text(paged, R.id.imgtext_content));
		// each image is registered for the zoom menu through the event bus
		ViewPager textPager = (ViewPager) paged.findViewById(R.id.viewpager);
		// The test takes the first PhotoView found in the pager, which is a photo on a page the
		// pager has already built.
		View photo = find(textPager, PhotoView.class);
		Fragment pagerFragment = paged.getSupportFragmentManager().getFragments().get(0);
		// The activity's first fragment must be the listener that builds the photo's context menu,
		// and a long-click listener must be set as well.
		assertSame(pagerFragment, shadowOf(photo).getOnCreateContextMenuListener());
		assertTrue(shadowOf(photo).getOnLongClickListener() != null);
	}

	/** The addresses of the pictures that the image views below the view show. */
	private static String pictures(View view) {
		// An image view adds its tag and "|" and is not searched further. A view with no tag adds
		// "null|". A pager holding image views tagged a and b gives "a|b|".
		if (view instanceof android.widget.ImageView) {
			return view.getTag() + "|";
		}
		StringBuilder out = new StringBuilder();
		// The instanceof check sits in the loop condition, so a view that is neither an image view
		// nor a group adds nothing.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			out.append(pictures(((ViewGroup) view).getChildAt(i)));
		}
		return out.toString();
	}

	/** The user opens the image collection and an image-text page; the system re-creates both screens: their pages show their pictures again. */
	@Test
	public void recreatedCollectionScreensShowTheirPicturesAgain() throws Exception {
		start();
		final ActivityController<HomeIntentActivity> images = moduleScreen(ImageCollectionFragment.class);
		// The pictures load after the screen is built, so the test waits for them before
		// re-creating it.
		waitFor(() -> pictures(images.get().findViewById(R.id.viewpager)).contains("upload/atlas/1.jpg|"));
		// After recreate() the controller holds a new activity, and each lambda calls get() again,
		// so the second wait reads the new screen's pager, not the old one.
		images.recreate();
		waitFor(() -> pictures(images.get().findViewById(R.id.viewpager)).contains("upload/atlas/1.jpg|"));

		final ActivityController<ImgTextViewPagerActivity> paged = Robolectric.buildActivity(ImgTextViewPagerActivity.class, secondImgTextPage()).setup();
		waitFor(() -> pictures(paged.get().findViewById(R.id.viewpager)).contains("upload/atlastext/2.jpg|"));
		paged.recreate();
		waitFor(() -> pictures(paged.get().findViewById(R.id.viewpager)).contains("upload/atlastext/2.jpg|"));
	}

	/** With no room for a Download folder, saving a picture of the image or image-text collection from its menu does not say it was saved. */
	@Test
	public void savingACollectionPictureWhereNoDownloadFolderCanBeMadeIsNotSaidToBeSaved() throws Exception {
		start();
		// A plain file named Download leaves no room for a folder of that name. createNewFile
		// returns false if the name already exists, so this also requires that nothing called
		// Download was there before.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Download").createNewFile());
		FragmentActivity images = openModule(ImageCollectionFragment.class);
		final ViewPager pager = (ViewPager) images.findViewById(R.id.viewpager);
		waitFor(() -> pager.getAdapter().getCount() == 2);
		// Tapping the first image view in the pager opens the zoom screen, where the save menu is
		// reached.
		find(pager, ImageView.class).performClick();
		ImageZoomActivity zoom = open(ImageZoomActivity.class, next(images));
		saveFromItsMenu(find(zoom.getWindow().getDecorView(), PhotoView.class));
		// Only the saved message is ruled out. Another toast, or no toast at all, passes.
		assertNotEquals("保存到了Download目录中", ShadowToast.getTextOfLatestToast());

		final ImgTextViewPagerActivity paged = open(ImgTextViewPagerActivity.class, secondImgTextPage());
		waitFor(() -> "揉捻".equals(text(paged, R.id.imgtext_title)));
		saveFromItsMenu(find(paged.findViewById(R.id.viewpager), PhotoView.class));
		assertNotEquals("保存到了Download目录中", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void albumsAndAnAlbumsImages() throws Exception {
		start();
		FragmentActivity module = openModule(AlbumFragment.class);
		final ListView list = (ListView) module.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Position 0 opens the first album; its images are then waited for in a grid of their own.
		list.performItemClick(null, 0, 0);
		final AlbumImageListActivity album = open(AlbumImageListActivity.class, next(module));
		final GridView grid = (GridView) album.findViewById(R.id.gridView);
		waitFor(() -> grid.getAdapter().getCount() == 2);
		grid.performItemClick(null, 1, 1);
		Intent zoom = next(album);
		assertEquals(ProImageZoomActiviy.class.getName(), zoom.getComponent().getClassName());
		// The default of 0 makes a missing extra fail here, because the tapped image is at
		// position 1.
		assertEquals(1, zoom.getIntExtra("position", 0));
	}

	@Test
	public void joinUsPositionsDetailAndApplication() throws Exception {
		start();
		FragmentActivity module = openModule(JoinUsFragment.class);
		final TableLayout table = (TableLayout) module.findViewById(R.id.index_home_joinus_tablelayout);
		// The table gets one row per position from the server, so its child count reaches 2 only
		// when both have arrived.
		waitFor(() -> table.getChildCount() == 2);
		table.getChildAt(0).performClick();
		final JoinUsDetailActivity detail = open(JoinUsDetailActivity.class, next(module));
		waitFor(() -> text(detail, R.id.index_home_joinus_detail_name).equals("茶艺师"));
		assertEquals("5000-8000元", text(detail, R.id.index_home_joinus_detail_money));

		detail.findViewById(R.id.index_home_joinus_detail_button).performClick();
		final JoinUsApplyActivity apply = open(JoinUsApplyActivity.class, next(detail));
		((EditText) apply.findViewById(R.id.index_home_joinus_apply_name)).setText("李四");
		((EditText) apply.findViewById(R.id.index_home_joinus_apply_phone)).setText("13700000000");
		((EditText) apply.findViewById(R.id.index_home_joinus_apply_content)).setText("五年茶艺经验");
		apply.findViewById(R.id.index_home_joinus_apply_button).performClick();
		// The apply screen finishes only after the server has answered, so the toast and the
		// stored application are checked once it is finishing.
		waitFor(() -> apply.isFinishing());
		assertEquals("申请成功，请等待联系", ShadowToast.getTextOfLatestToast());
		// The application is looked up in the server store by its phone number under the key
		// "telphone", and the stored name must be the one typed.
		assertEquals("李四", server.store.find("positionApplications", "telphone", "13700000000").path("name").asText());
	}

	@Test
	public void positionApplicationWithAnEmptyFieldIsRefused() throws Exception {
		start();
		// Built without an intent. Only the name is filled, so the phone and content fields are
		// empty when the button is tapped.
		JoinUsApplyActivity apply = Robolectric.buildActivity(JoinUsApplyActivity.class).setup().get();
		((EditText) apply.findViewById(R.id.index_home_joinus_apply_name)).setText("李四");
		apply.findViewById(R.id.index_home_joinus_apply_button).performClick();
		assertEquals("输入信息不能为空，请填写完整", ShadowToast.getTextOfLatestToast());
		// The refusal must happen before any request is sent, so the store still holds no
		// applications.
		assertEquals(0, server.store.all("positionApplications").size());
	}

	@Test
	public void webPagesLoadTheirServerPages() throws Exception {
		start();
		// The culture and qualification pages are checked at once, without waiting for a load.
		serverPage(openModule(EnterpriseCultureFragment.class), "enterpriseCulture", "以茶会友");
		serverPage(openModule(AptitudesFragment.class), "qualShow", "食品经营许可证");

		final FragmentActivity website = openModule(OfficalWebsiteFragment_3.class);
		// The official website page is loaded later than the two before it, so the test waits
		// until the WebView has a URL.
		waitFor(() -> shadowOf((WebView) website.findViewById(R.id.webview)).getLastLoadedUrl() != null);
		serverPage(website, "sysConfigView", "明前茶已上市");

		Intent points = new Intent(RuntimeEnvironment.getApplication(), ProgressWebViewActivity.class);
		// The points page has no module; the test builds its intent by hand, with the app id as
		// subsiteCode.
		points.putExtra("url", Constants.SERVER_URL + "?act=pointDescContent&subsiteCode=" + AppData.getInstance().appId);
		serverPage(open(ProgressWebViewActivity.class, points), "pointDescContent", "100积分可抵1元");

		FragmentActivity logistics = openModule(KuaidiFragment.class);
		// The parcel-tracking page is an outside address, so it is only compared, not fetched.
		assertEquals("http://m.kuaidi100.com/index_all.html",
				shadowOf((WebView) logistics.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void myPositionListsTheRoutesToTheSite() throws Exception {
		start();
		// The position is set before the screen is built. The test then waits for the route list,
		// while the site name is shown at once.
		System.setProperty("location", "30.2741,120.1551,杭州");
		MyPositionActivity position = Robolectric.buildActivity(MyPositionActivity.class).setup().get();
		final ListView plans = (ListView) position.findViewById(R.id.listview);
		assertEquals("茶叶交易平台", text(position, R.id.bmaps_subsiteName));
		waitFor(() -> plans.getAdapter().getCount() > 0);
	}

	@Test
	public void oneKeyDialShowsAndDialsTheMerchantsNumber() throws Exception {
		start();
		FragmentActivity dial = openModule(DailFragment.class);
		assertEquals("057188880000", text(dial, R.id.dail_phone_num));
		dial.findViewById(R.id.dail_btn).performClick();
		Intent intent = next(dial);
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		assertEquals(Intent.ACTION_DIAL, intent.getAction());
		assertEquals("tel:057188880000", intent.getDataString());
	}

	@Test
	public void weatherOfTheLocatedCity() throws Exception {
		start();
		// The location must be set before the module is opened; the city name appears only after
		// the weather answer arrives.
		System.setProperty("location", "30.2741,120.1551,杭州");
		final FragmentActivity weather = openModule(WeatherFragment.class);
		waitFor(() -> "杭州".equals(text(weather, R.id.weather_city)));
		assertEquals("5℃~12℃", text(weather, R.id.weather_tmp_today));
		assertEquals("多云", text(weather, R.id.weather_weather_today));
		assertEquals("星期六", text(weather, R.id.weather_date_1));
	}

	@Test
	public void chatWithTheSellerFromTheProductDetail() throws Exception {
		start();
		// The user id is set before the product screen opens, so the chat button has a signed-in
		// user.
		AppData.getInstance().user.setUserId("1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopProductDetail2Activity.class);
		intent.putExtra("productID", "1");
		final ShopProductDetail2Activity product = Robolectric.buildActivity(ShopProductDetail2Activity.class, intent)
				.setup().get();
		waitFor(() -> text(product, R.id.product_title).length() > 0);
		product.findViewById(R.id.product_chat).performClick();
		Intent chat = next(product);
		RongPrivateChatActivity conversation = open(RongPrivateChatActivity.class, chat);
		// The chat intent carries a URI; targetId in its query must be "2", which differs from the
		// signed-in user "1".
		assertEquals("2", chat.getData().getQueryParameter("targetId"));
		assertEquals("龙井茶庄", ((io.rong.imkit.view.ActionBar) conversation.findViewById(R.id.rc_actionbar))
				.getTitleTextView().getText().toString());

		RongChatListActivity list = Robolectric.buildActivity(RongChatListActivity.class).setup().get();
		// The conversation list's title must come from the nav_indexAL string resource.
		assertEquals(list.getString(R.string.nav_indexAL), list.getTitleView().getText().toString());
	}
}
