/*
 * The forum: the top boards as tabs with their boards, a board's topics newest first with paging,
 * the topic with its replies, replying (logged in or sent to log in), publishing (held for
 * review, empty title refused), collecting a topic into the favourites and the user centre.
 */
package com.zx.chayejiaoyipingtai2016011200003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.common.HomeIntentActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.BBSBlockFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.BBSHomeFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.BBSPublishActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.BBSTopicDetailActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.BBSTopicListActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.BBSUserCenterActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Tests for the forum screens, run against the stub server's forum data. Most tests call start
 * first. Those that need a user then call logIn, which changes the current user object rather than
 * creating one.
 */
public class ForumTest extends AppTestBase {

	/**
	 * Runs the start screen until it finishes. Tests call it before anything else so that the app
	 * state it sets up, including the AppData user that logIn changes, is in place.
	 */
	private void start() throws Exception {
		final StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		waitFor(() -> activity.isFinishing());
	}

	private void logIn() {
		// Sets only the user id to "1" and leaves the rest of the user object unchanged.
		AppData.getInstance().user.setUserId("1");
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The rows of a list without its header and footer rows. */
	private static int rows(ListView list) {
		// Example: 17 adapter items with one header and one footer leave 15 rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static View row(ListView list, int index) {
		// Converts a row index into an adapter position by skipping the header rows.
		return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
	}

	private BBSTopicListActivity topics(String boardId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBSTopicListActivity.class);
		// The board id is passed in the "minId" extra.
		intent.putExtra("minId", boardId);
		return Robolectric.buildActivity(BBSTopicListActivity.class, intent).setup().get();
	}

	private BBSTopicDetailActivity topic(String boardId, int index) throws Exception {
		BBSTopicListActivity list = topics(boardId);
		final ListView listView = find(list.getWindow().getDecorView());
		// Waits until the row at this index exists, then clicks it with a null view and id 0. The
		// detail screen is built from the intent that the click started.
		waitFor(() -> rows(listView) > index);
		listView.performItemClick(null, listView.getHeaderViewsCount() + index, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		return Robolectric.buildActivity(BBSTopicDetailActivity.class, open).setup().get();
	}

	/**
	 * Returns the first ListView met in a depth-first walk in child order, or null if there is
	 * none.
	 */
	private static ListView find(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String page(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		try {
			// The "\A" delimiter makes the whole stream a single token, so next() returns the
			// entire body. An empty body makes next() throw NoSuchElementException.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
	}

	private static String loadedUrl(BBSTopicDetailActivity topic) {
		return shadowOf((WebView) topic.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void topBoardsAreTabsWhoseBoardsOpenTheirTopics() throws Exception {
		start();
		FragmentActivity activity = moduleScreen(BBSHomeFragment.class).get();
		final RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.radio_group);
		// Three tabs: the favourites tab first, then one tab for each top board.
		waitFor(() -> tabs.getChildCount() == 3);
		assertEquals("收藏", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("品茶交流", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());

		tabs.check(1);
		// instantiateItem returns the fragment for page 1, the first top board.
		final BBSBlockFragment blocks = (BBSBlockFragment) ((ViewPager) activity.findViewById(R.id.viewpager))
				.getAdapter().instantiateItem((ViewGroup) activity.findViewById(R.id.viewpager), 1);
		final ListView list = (ListView) blocks.getView().findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("红茶交流", text(list.getAdapter().getView(1, null, list), R.id.bbs_title));
		// Row 0 is the board with id "11".
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(BBSTopicListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("11", open.getStringExtra("minId"));
	}

	/** The forum home is re-created by the system: a top board's tab still lists that board's boards. */
	@Test
	public void recreatedForumHomeStillListsATopBoardsBoards() throws Exception {
		start();
		ActivityController<HomeIntentActivity> controller = moduleScreen(BBSHomeFragment.class);
		final ViewPager before = (ViewPager) controller.get().findViewById(R.id.viewpager);
		waitFor(() -> before.getAdapter().getCount() == 3);
		controller.recreate();
		final ViewPager pager = (ViewPager) controller.get().findViewById(R.id.viewpager);
		waitFor(() -> pager.getAdapter().getCount() == 3);
		BBSBlockFragment blocks = (BBSBlockFragment) pager.getAdapter().instantiateItem(pager, 1);
		final ListView list = (ListView) blocks.getView().findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("红茶交流", text(list.getAdapter().getView(1, null, list), R.id.bbs_title));
	}

	@Test
	public void aBoardsTopicsComeNewestFirstAndLoadMore() throws Exception {
		start();
		for (int i = 0; i < 20; i++) {
			ObjectNode topic = StubServer.JSON.createObjectNode();
			topic.put("typeId", "21");
			topic.put("userId", "2");
			topic.put("title", "行情 " + i);
			// The day of the month is i % 9 + 1, so i = 10 gives day 2. audit "1" makes each topic
			// visible in the list.
			topic.put("createtime", "2016-01-0" + (i % 9 + 1) + " 08:00:00");
			topic.put("audit", "1");
			server.store.add("bbsTopics", "id", topic);
		}
		BBSTopicListActivity activity = topics("21");
		final ListView list = find(activity.getWindow().getDecorView());
		// The first page holds 15 rows. The topic 本周茶价, which already exists in the store, sorts
		// ahead of all 20 added topics.
		waitFor(() -> rows(list) == 15);
		assertEquals("本周茶价", text(row(list, 0), R.id.bbs_title));

		// The load-more view is the first child of the last adapter item.
		View footer = ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
		footer.performClick();
		// 21 rows means the board's original topic plus the 20 added ones. The footer hides once
		// nothing is left to load.
		waitFor(() -> rows(list) == 21);
		assertEquals(View.GONE, footer.getVisibility());
	}

	@Test
	public void aLoggedInReplyShowsUnderTheTopic() throws Exception {
		start();
		logIn();
		final BBSTopicDetailActivity topic = topic("11", 1);
		// The topic page is served by the stub server, so the test fetches it over HTTP and reads
		// the floors as text.
		assertTrue(loadedUrl(topic).endsWith("act=forumPage&id=t1"));
		assertTrue(page(loadedUrl(topic)).contains("香气很高。"));

		((EditText) topic.findViewById(R.id.bbs_back_input_edit)).setText("同感，回甘也好");
		topic.findViewById(R.id.bbs_submit_btn).performClick();
		// Topic t1 starts with one reply, so a count of two means the new reply was kept.
		waitFor(() -> server.store.where("bbsReplies", "forumId", "t1").size() == 2);
		// The input is cleared once the reply has been sent.
		waitFor(() -> ((EditText) topic.findViewById(R.id.bbs_back_input_edit)).getText().length() == 0);
		assertTrue(page(loadedUrl(topic)).contains("2楼 茶客：同感，回甘也好"));
	}

	@Test
	public void aTopicWithoutRepliesIsRepliedToThroughItsOwnPost() throws Exception {
		start();
		logIn();
		final BBSTopicDetailActivity topic = topic("11", 0);
		assertTrue(server.store.where("bbsReplies", "forumId", "t2").isEmpty());
		// the page's first floor is the topic's own post; a tap on it opens the reply box
		java.util.regex.Matcher floor = java.util.regex.Pattern.compile("clickOnAndroidFloor\\('([^']*)'\\)").matcher(page(loadedUrl(topic)));
		assertTrue(floor.find());
		// Calls the page's JavaScript interface "topicDetail" by reflection, the same way the
		// page's script would.
		Object page = shadowOf((WebView) topic.findViewById(R.id.webview)).getJavascriptInterface("topicDetail");
		java.lang.reflect.Method tap = page.getClass().getDeclaredMethod("clickOnAndroidFloor", String.class);
		tap.setAccessible(true);
		tap.invoke(page, floor.group(1));
		// Runs the work queued on the main looper, so the reply box has been shown before its
		// visibility is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, topic.findViewById(R.id.bbs_back_input_layout).getVisibility());

		((EditText) topic.findViewById(R.id.bbs_back_input_edit)).setText("八十度左右");
		topic.findViewById(R.id.bbs_submit_btn).performClick();
		waitFor(() -> server.store.where("bbsReplies", "forumId", "t2").size() == 1);
		// A reply to the topic's own post records the topic id t2 as its floor.
		assertEquals("t2", server.store.where("bbsReplies", "forumId", "t2").get(0).path("floor").asText());
		assertTrue(page(loadedUrl(topic)).contains("1楼 茶客：八十度左右"));
	}

	@Test
	public void loggedOutAReplySendsTheUserToLogIn() throws Exception {
		start();
		BBSTopicDetailActivity topic = topic("11", 1);
		((EditText) topic.findViewById(R.id.bbs_back_input_edit)).setText("同感");
		topic.findViewById(R.id.bbs_submit_btn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
		// The sleep followed by an empty wait gives any stray request time to arrive before the
		// count is checked.
		Thread.sleep(200);
		waitFor(() -> true);
		assertEquals(1, server.store.where("bbsReplies", "forumId", "t1").size());
	}

	/** Picks a picture from the gallery for the topic's content. */
	private void pickPicture(BBSPublishActivity publish) throws Exception {
		// External storage is reported as mounted before the add-picture button is tapped.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		publish.findViewById(R.id.bbs_add_img_btn).performClick();
		AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(chooser).clickOnItem(0);
		Intent pick = shadowOf(publish).getNextStartedActivity();
		Uri picture = Uri.parse("content://media/external/images/1");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Registers a 40x30 PNG under the content URI, so reading the picked picture returns real
		// image bytes.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(publish.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
		// Delivers the pick result to the screen, as the gallery would.
		shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		// The picked picture appears in the content as the placeholder <img0/>.
		assertTrue(((EditText) publish.findViewById(R.id.bbs_edit_content)).getText().toString().contains("<img0/>"));
	}

	@Test
	public void aPublishedTopicIsHeldForReview() throws Exception {
		start();
		logIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBSPublishActivity.class).putExtra("typeId", "12");
		final BBSPublishActivity publish = Robolectric.buildActivity(BBSPublishActivity.class, intent).setup().get();
		((EditText) publish.findViewById(R.id.bbs_edit_title)).setText("滇红怎么存放");
		((EditText) publish.findViewById(R.id.bbs_edit_content)).setText("密封避光就行吗？");
		pickPicture(publish);
		publish.findViewById(R.id.bbs_submit_btn).performClick();
		waitFor(() -> publish.isFinishing());
		// With one picture attached, the kept topic's img field is "1".
		assertEquals("1", server.store.find("bbsTopics", "title", "滇红怎么存放").path("img").asText());
		assertEquals("发表成功,请等待审核！", ShadowToast.getTextOfLatestToast());
		// audit "0" marks the topic as not yet reviewed.
		assertEquals("0", server.store.find("bbsTopics", "title", "滇红怎么存放").path("audit").asText());

		final ListView list = find(topics("12").getWindow().getDecorView());
		// The delay gives the list time to load, and then the unreviewed topic must not appear in
		// board 12.
		Thread.sleep(300);
		waitFor(() -> true);
		assertEquals(0, rows(list));
	}

	@Test
	public void anEmptyTitleIsRefused() throws Exception {
		start();
		logIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBSPublishActivity.class).putExtra("typeId", "12");
		BBSPublishActivity publish = Robolectric.buildActivity(BBSPublishActivity.class, intent).setup().get();
		((EditText) publish.findViewById(R.id.bbs_edit_content)).setText("密封避光就行吗？");
		publish.findViewById(R.id.bbs_submit_btn).performClick();
		assertEquals("标题或内容不能为空", ShadowToast.getTextOfLatestToast());
		// Still three topics, checked straight after the click, so the empty title stopped the
		// send before any request was made.
		assertEquals(3, server.store.all("bbsTopics").size());
	}

	@Test
	public void aCollectedTopicIsListedInTheFavouritesUntilUncollected() throws Exception {
		start();
		logIn();
		final BBSTopicDetailActivity topic = topic("11", 0);
		// The favourite button sits in the action bar's custom view.
		View favour = topic.getActionBar().getCustomView().findViewById(R.id.actionbar_favorbtn);
		favour.performClick();
		waitFor(() -> server.store.where("bbsCollects", "targetId", "t2").size() == 1);

		FragmentActivity home = moduleScreen(BBSHomeFragment.class).get();
		// On the forum home, the favourites are shown in noscrolllistview.
		final ViewGroup favourites = (ViewGroup) home.findViewById(R.id.noscrolllistview);
		waitFor(() -> ((android.widget.AdapterView<?>) favourites).getAdapter() != null
				&& ((android.widget.AdapterView<?>) favourites).getAdapter().getCount() == 1);
		assertEquals("碧螺春的冲泡水温", text(((android.widget.AdapterView<?>) favourites).getAdapter().getView(0, null, favourites), R.id.bbs_title));

		waitFor(() -> true);
		// A second press on the same button removes the kept collect.
		favour.performClick();
		waitFor(() -> server.store.where("bbsCollects", "targetId", "t2").size() == 0);
	}

	@Test
	public void theUserCentreListsTheUsersOwnTopics() throws Exception {
		start();
		logIn();
		final BBSUserCenterActivity centre = Robolectric.buildActivity(BBSUserCenterActivity.class).setup().get();
		final ListView list = find(centre.getWindow().getDecorView());
		// User 1 has exactly one topic of their own.
		waitFor(() -> rows(list) == 1);
		assertEquals("茶客", text(centre.getWindow().getDecorView(), R.id.bbs_userName));
		assertEquals("碧螺春的冲泡水温", text(row(list, 0), R.id.bbs_title));
	}
}
