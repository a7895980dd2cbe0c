/*
 * The "more" area: the more menu (its entries, check update, share), search, shake, scan, nearby
 * shops, agents and the agent application, contact us and the help page.
 */
package com.zx.chayejiaoyipingtai2016011200003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zx.chayejiaoyipingtai2016011200003.base.common.HomeIntentActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.more.MoreAgentActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.more.MoreAgentDetailActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.more.MoreApplyAgentActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.more.MoreContactUsActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.more.MoreContactUsMapActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.more.MoreHelpFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.more.MoreMessageShowActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.more.MoreNearbyActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.more.MoreSearchActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.more.MoreShakeActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2Activity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import stubserver.StubServer;

/**
 * Each test runs start() first, then opens its screen directly. clearSettings removes the location
 * and scanner_image system properties that some tests set, so they do not carry into later tests.
 */
public class MoreTest extends AppTestBase {

	@After
	public void clearSettings() {
		System.clearProperty("location");
		System.clearProperty("scanner_image");
	}

	/** Runs the app's start (settings, init.json), as the platform would. */
	private void start() throws Exception {
		final StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		waitFor(() -> activity.isFinishing());
		// getNextStartedActivity removes each intent it returns, so this loop empties the queue of
		// screens the start opened, and later next() calls see only intents caused by the test
		// itself.
		while (shadowOf(activity).getNextStartedActivity() != null) {
			// the guide or the main screen: not part of these tests
		}
	}

	/** Two companies with a map position near the West Lake, and one without a position. */
	private void addCompanies() {
		company("31", "西湖茶行", 120.1485, 30.2462);
		company("32", "梅家坞茶社", 120.1083, 30.2101);
		company("33", "云南普洱茶庄", 0, 0);
	}

	private void company(String id, String name, double mapx, double mapy) {
		// store.add creates a "companies" record keyed by id; the returned node then gets the
		// name, an empty icon and the coordinates. The nearby test reads mapy as latitude and mapx
		// as longitude.
		ObjectNode company = server.store.add("companies", "id", StubServer.JSON.createObjectNode().put("id", id));
		company.put("company", name).put("icon", "").put("mapx", mapx).put("mapy", mapy);
	}

	/** The main screen with its "more" tab (module_more) chosen. */
	private static MainActivity moreTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("module_more");
		return main;
	}

	private static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// Checking the target class first means every hand-off between screens also verifies where
		// the tap navigated.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void moreMenuOpensItsEntriesChecksTheVersionAndShares() throws Exception {
		start();
		final MainActivity more = moreTab();
		more.findViewById(R.id.more_search_relativelayout).performClick();
		assertEquals(MoreSearchActivity.class.getName(), next(more).getComponent().getClassName());
		more.findViewById(R.id.more_nearby_relativelayout).performClick();
		assertEquals(MoreNearbyActivity.class.getName(), next(more).getComponent().getClassName());
		// the first module entries: contact us, agents, help (a fragment in HomeIntentActivity)
		more.findViewById(R.id.textView_2).performClick();
		assertEquals(MoreContactUsActivity.class.getName(), next(more).getComponent().getClassName());
		more.findViewById(R.id.textView_3).performClick();
		assertEquals(MoreAgentActivity.class.getName(), next(more).getComponent().getClassName());
		more.findViewById(R.id.textView_4).performClick();
		// Help is a fragment, so the intent names it in the className extra rather than as its
		// component.
		assertEquals(MoreHelpFragment.class.getName(), next(more).getStringExtra("className"));

		// the server's version is the app's own: it is current
		more.findViewById(R.id.textView_1).performClick();
		waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// a newer one is offered
		((ObjectNode) server.store.all("site").get(0).get("apkversionInfo")).put("version", "2.1");
		more.findViewById(R.id.textView_1).performClick();
		waitFor(() -> more.getSupportFragmentManager().findFragmentByTag("update") != null);

		more.getActionBar().getCustomView().findViewById(R.id.actionbar_favorbtn).performClick();
		Intent share = next(more);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// the text links the app's download page, which the server answers
		String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		java.net.HttpURLConnection download = (java.net.HttpURLConnection) new java.net.URL(text.substring(text.indexOf("http"))).openConnection();
		assertEquals(200, download.getResponseCode());
	}

	@Test
	public void searchListsTheServersMatches() throws Exception {
		start();
		final MoreSearchActivity search = open(MoreSearchActivity.class);
		final ListView list = (ListView) search.findViewById(R.id.search_listview);
		int expected = 0;
		// expected counts the stored products whose name contains the keyword, so the test follows
		// the server's data. The assertion keeps it above zero, since a count of 0 could not be
		// told apart from the empty result checked next.
		for (JsonNode product : server.store.all("products")) {
			expected += product.path("productName").asText().contains("碧螺春") ? 1 : 0;
		}
		assertTrue(expected > 0);
		((EditText) search.findViewById(R.id.search_editText)).setText("碧螺春");
		search.findViewById(R.id.search_btn).performClick();
		final int found = expected;
		waitFor(() -> list.getAdapter().getCount() == found);
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_result).getVisibility());

		// nothing found: the list empties, the result line hides and the toast says so
		((EditText) search.findViewById(R.id.search_editText)).setText("没有这种茶");
		search.findViewById(R.id.search_btn).performClick();
		waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals(View.GONE, search.findViewById(R.id.search_result).getVisibility());
		assertEquals("没有搜索到相关内容", ShadowToast.getTextOfLatestToast());

		// a supply, a buy request and a company are found by the words of their own names
		String[] keywords = { "铁观音", "普洱", "茗香" };
		// Spinner positions 1 to 3 select the three other search types, each paired with
		// keywords[kind - 1]. Idling runs the selection listener before the search, so the request
		// uses the new type.
		for (int kind = 1; kind <= 3; kind++) {
			((android.widget.Spinner) search.findViewById(R.id.search_spinner)).setSelection(kind);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			((EditText) search.findViewById(R.id.search_editText)).setText(keywords[kind - 1]);
			search.findViewById(R.id.search_btn).performClick();
			final String keyword = keywords[kind - 1];
			// Each search must yield exactly one row whose title contains its keyword.
			waitFor(() -> list.getAdapter().getCount() == 1
					&& ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.user_favorite_list_title))
							.getText().toString().contains(keyword));
		}
	}

	/** The user searches products, then picks supplies in the type list without searching, and taps the first result: the product's detail opens. */
	@Test
	public void aFoundProductOpensItsDetailAfterTheTypeIsChanged() throws Exception {
		start();
		final MoreSearchActivity search = open(MoreSearchActivity.class);
		final ListView list = (ListView) search.findViewById(R.id.search_listview);
		((EditText) search.findViewById(R.id.search_editText)).setText("碧螺春");
		search.findViewById(R.id.search_btn).performClick();
		waitFor(() -> list.getAdapter().getCount() > 0);
		((android.widget.Spinner) search.findViewById(R.id.search_spinner)).setSelection(1); // supplies
		shadowOf(android.os.Looper.getMainLooper()).idle();
		list.performItemClick(null, 0, 0);
		Intent detail = next(search);
		assertEquals(ShopProductDetail2Activity.class.getName(), detail.getComponent().getClassName());
		JsonNode product = server.store.find("products", "id", detail.getStringExtra("productID"));
		assertTrue(product.path("productName").asText().contains("碧螺春"));
	}

	@Test
	public void shakeShowsTheCompanyTheServerPicked() throws Exception {
		start();
		addCompanies();
		// The activity is only created here, so the accelerometer can be added to its sensor
		// manager before start and resume run.
		ActivityController<MoreShakeActivity> controller = Robolectric.buildActivity(MoreShakeActivity.class).create();
		SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		final MoreShakeActivity shake = controller.start().resume().visible().get();
		assertEquals(View.INVISIBLE, shake.findViewById(R.id.setting_shake_message_linear).getVisibility());
		// Three readings alternating +15 and -15 on x, each with a fresh timestamp, act as the
		// shake. The panel starts INVISIBLE and must turn VISIBLE with a company name the store
		// holds.
		for (float x : new float[] { 15, -15, 15 }) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setTimestamp(System.nanoTime()).setValues(new float[] { x, 0, 0 }).build());
		}
		waitFor(() -> shake.findViewById(R.id.setting_shake_message_linear).getVisibility() == View.VISIBLE);
		assertNotNull(server.store.find("companies", "company", text(shake, R.id.setting_shake_TextView)));
	}

	/** The user shakes while the server has no company to pick, then again once it has: the second shake shows a company. */
	@Test
	public void aShakeAfterAFailedOneAsksTheServerAgain() throws Exception {
		start();
		// With no companies stored, the first shake can only end in the no-company toast.
		server.store.all("companies").removeAll();
		ActivityController<MoreShakeActivity> controller = Robolectric.buildActivity(MoreShakeActivity.class).create();
		SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		final MoreShakeActivity shake = controller.start().resume().visible().get();
		for (int time = 0; time < 2; time++) {
			for (float x : new float[] { 15, -15, 15 }) {
				shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
						.setTimestamp(System.nanoTime()).setValues(new float[] { x, 0, 0 }).build());
			}
			// Companies are added only after the first shake's toast, so the second shake shows a
			// company only if it sends a new request.
			if (time == 0) {
				waitFor(() -> "暂时没有商家".equals(ShadowToast.getTextOfLatestToast()));
				addCompanies();
			}
		}
		waitFor(() -> shake.findViewById(R.id.setting_shake_message_linear).getVisibility() == View.VISIBLE);
		assertNotNull(server.store.find("companies", "company", text(shake, R.id.setting_shake_TextView)));
	}

	@Test
	public void scannedLinkIsShownAndOpened() throws Exception {
		start();
		File image = File.createTempFile("scan", ".png");
		writeQr("http://www.example.com/tea", image);
		// The scanner reads the image through this property. The QR code in the file holds the
		// link the test expects back.
		System.setProperty("scanner_image", image.getPath());
		MainActivity more = moreTab();
		more.findViewById(R.id.more_scan_relativelayout).performClick();
		// The scan is started for a result. The test opens CaptureActivity with that intent,
		// checks RESULT_OK and hands its result intent back to the main screen, as the platform
		// would.
		Intent scan = shadowOf(more).getNextStartedActivityForResult().intent;
		CaptureActivity scanner = open(CaptureActivity.class, scan);
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		shadowOf(more).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());

		// The result screen must show the link, pass it to an ACTION_VIEW intent and finish
		// itself.
		MoreMessageShowActivity show = open(MoreMessageShowActivity.class, next(more));
		assertEquals("http://www.example.com/tea", text(show, R.id.show_url));
		Intent page = next(show);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.example.com/tea", page.getDataString());
		assertTrue(show.isFinishing());
	}

	private static void writeQr(String text, File file) throws Exception {
		// Encodes the text into a 200×200 matrix. Set modules become black (0x000000) and the rest
		// white, so the PNG is an ordinary black-on-white code.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		ImageIO.write(image, "png", file);
	}

	@Test
	public void nearbyShopsOfThePositionAreOnTheMap() throws Exception {
		start();
		addCompanies();
		// The first two numbers lie between the coordinates of the two West Lake companies, far
		// from the third at 0,0.
		System.setProperty("location", "30.2300,120.1300,杭州");
		MoreNearbyActivity nearby = open(MoreNearbyActivity.class);
		final MapView map = (MapView) nearby.findViewById(R.id.bmapsView);
		// The test waits for two overlays; the one at index 1 holds the shop markers.
		waitFor(() -> map.getOverlays().size() == 2);
		ItemizedOverlay<?> shops = (ItemizedOverlay<?>) map.getOverlays().get(1);
		// the two companies near the West Lake are on the map
		for (String id : new String[] { "31", "32" }) {
			JsonNode company = server.store.find("companies", "id", id);
			// GeoPoint takes microdegrees, latitude first. Company 31's mapy 30.2462 becomes about
			// 30246200 and its mapx 120.1485 about 120148500; the int cast truncates. A tap at
			// each of the two points must be handled by the shops overlay.
			assertTrue(shops.onTap(new GeoPoint((int) (company.get("mapy").asDouble() * 1E6),
					(int) (company.get("mapx").asDouble() * 1E6)), map));
		}
	}

	@Test
	public void nothingNearbySaysSo() throws Exception {
		start();
		addCompanies();
		// This position is far from every stored company, so the screen must report that none are
		// nearby.
		System.setProperty("location", "39.9145,116.4046,北京");
		open(MoreNearbyActivity.class);
		waitFor(() -> "附近无商家信息".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void agentsListDetailAndApplication() throws Exception {
		start();
		MoreAgentActivity agents = open(MoreAgentActivity.class);
		final GridView grid = (GridView) agents.findViewById(R.id.maore_agent_gridview);
		// Two agents are listed. Position 1 is the second one, and its detail must show that
		// agent's contact and phone.
		waitFor(() -> grid.getAdapter().getCount() == 2);
		grid.performItemClick(null, 1, 1);
		MoreAgentDetailActivity detail = open(MoreAgentDetailActivity.class, next(agents));
		assertEquals("上海代理", text(detail, R.id.index_home_agent_detail_activity_contact));
		assertEquals("02166662222", text(detail, R.id.index_home_agent_detail_activity_phone));

		agents.findViewById(R.id.more_agent_apply_btn).performClick();
		MoreApplyAgentActivity apply = open(MoreApplyAgentActivity.class, next(agents));
		((EditText) apply.findViewById(R.id.more_applyagent_contact)).setText("王先生");
		((EditText) apply.findViewById(R.id.more_applyagent_phone)).setText("13900000000");
		((EditText) apply.findViewById(R.id.more_applyagent_content)).setText("想在苏州代理");
		apply.findViewById(R.id.more_applyagent_button).performClick();
		waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		// The stored application must carry the phone as telphone and the contact as linkMan.
		assertEquals("王先生", server.store.find("agentApplications", "telphone", "13900000000").path("linkMan").asText());
	}

	@Test
	public void agentApplicationWithAnEmptyFieldIsRefused() throws Exception {
		start();
		MoreApplyAgentActivity apply = open(MoreApplyAgentActivity.class);
		((EditText) apply.findViewById(R.id.more_applyagent_contact)).setText("王先生");
		((EditText) apply.findViewById(R.id.more_applyagent_content)).setText("想在苏州代理");
		// The phone field is left empty. The refusal is checked right after the click, without
		// waiting, and the store must hold no application.
		apply.findViewById(R.id.more_applyagent_button).performClick();
		assertEquals("输入信息不能为空，请填写完整", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.store.all("agentApplications").size());
	}

	@Test
	public void contactUsShowsTheSettingsAndTheAddressOnTheMap() throws Exception {
		start();
		final MoreContactUsActivity contact = open(MoreContactUsActivity.class);
		// The settings arrive asynchronously, so the test waits until the name field is filled.
		waitFor(() -> text(contact, R.id.index_home_aboutus_name).length() > 0);
		assertEquals("茶叶交易平台", text(contact, R.id.index_home_aboutus_name));
		assertEquals("地址:", text(contact, R.id.index_home_aboutus_address_title));
		assertEquals("杭州市西湖区龙井路1号", text(contact, R.id.index_home_aboutus_address));

		contact.findViewById(R.id.index_home_aboutus_address_btn).performClick();
		MoreContactUsMapActivity map = open(MoreContactUsMapActivity.class, next(contact));
		MapView mapView = (MapView) map.findViewById(R.id.bmapsView);
		// The map's centre is read from MapView's declared field "center" by reflection. It must
		// be 30220000 and 120120000, that is latitude 30.22 and longitude 120.12 in microdegrees.
		java.lang.reflect.Field center = MapView.class.getDeclaredField("center");
		center.setAccessible(true);
		GeoPoint point = (GeoPoint) center.get(mapView);
		assertEquals(30220000, point.getLatitudeE6());
		assertEquals(120120000, point.getLongitudeE6());
	}

	@Test
	public void helpLoadsTheServersFaqPage() throws Exception {
		start();
		FragmentActivity help = moduleScreen(MoreHelpFragment.class).get();
		// The last URL loaded into the help WebView must be the server's sysConfigView request.
		// The URL is also the assertion message, so a failure shows it.
		String url = shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(server.url() + "?act=sysConfigView"));
		try (InputStream in = new URL(url).openStream()) {
			// With the delimiter \A, Scanner returns the whole stream as one token, so page holds
			// the full response body.
			String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			assertTrue(page, page.contains("如何购买茶叶"));
		}
	}
}
