/*
 * News, video and votes: the news board's columns as tabs with their lists, slides and paging,
 * the article with its comments, favourite and share; the videos and the player with its
 * comments; the votes, a single choice recorded with its result bars, a voted vote's result.
 */
package com.zx.chayejiaoyipingtai2016011200003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.common.HomeIntentActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.common.ReviewActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.home.HomeKFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.news.IndexNewsFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.news.IndexNewsFragment_1;
import com.zx.chayejiaoyipingtai2016011200003.library.news.NewsDetailActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.news.NewsListFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.video.VideoFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.video.VideoPlayActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.vote.VoteFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test runs the start screen first, then builds the screen under test with Robolectric. It
 * passes conditions to waitFor until the server's answers are in, then checks views, toasts,
 * recorded intents and the server's store. Robolectric starts no activity by itself, so each
 * screen a tap opens is built here from the intent the tap recorded.
 */
public class NewsTest extends AppTestBase {

	/**
	 * Builds the start screen through its whole setup and returns only once it has finished
	 * itself; every test of this class calls it before anything else.
	 */
	private void start() throws Exception {
		final StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		waitFor(() -> activity.isFinishing());
	}

	private FragmentActivity openModule(Class<?> module) {
		// Only the activity of the controller from moduleScreen is returned, so tests that
		// re-create a screen call moduleScreen themselves and keep its controller.
		return moduleScreen(module).get();
	}

	private static Fragment module(FragmentActivity activity) {
		// The module is the fragment placed in the R.id.fragment container of the activity's
		// support fragment manager.
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
	}

	private static String text(View view, int id) {
		// The cast means an id that names no view, or a view that is not a TextView, fails the
		// test with an exception rather than an assertion.
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The rows of a list without its header and footer rows. */
	private static int rows(ListView list) {
		// For example, an adapter count of 4 with two header rows and no footer gives 2 data rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The list of the screen's module. */
	private static ListView list(ActivityController<HomeIntentActivity> screen) {
		// The list is looked up anew on each call, so after a re-creation it is the new instance's
		// list and not the destroyed one's.
		return (ListView) module(screen.get()).getView().findViewById(android.R.id.list);
	}

	/** Waits for the screen's two rows, has the system re-create the screen, waits for them again: every header page shows its image. */
	private ListView recreated(final ActivityController<HomeIntentActivity> screen) throws Exception {
		// This first wait has the data shown before the re-creation, so the second wait checks
		// that the rebuilt screen shows it again.
		waitFor(() -> rows(list(screen)) == 2);
		screen.recreate();
		waitFor(() -> rows(list(screen)) == 2);
		// Here the module's child fragments are the header's slide pages, and each must have
		// rebuilt its view with an ImageView as its first child.
		for (Fragment page : module(screen.get()).getChildFragmentManager().getFragments()) {
			assertTrue(((ViewGroup) page.getView()).getChildAt(0) instanceof ImageView);
		}
		return list(screen);
	}

	/** The vote screen's pager, once it holds the server's three votes. */
	private ViewPager votes(FragmentActivity activity) throws Exception {
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.vote_viewpager);
		// The pages are later reached by index 0, 1 and 2, so the adapter must exist and hold all
		// three.
		waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
		return pager;
	}

	/** Presses and lets go of the key on the view, as a keypad does. */
	private static void press(View view, int key) {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		// Idling runs the work the two events posted to the main looper before the caller checks
		// for a started activity.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** How many items of that type about that target the server holds in the collection. */
	private int count(String collection, String targetField, String targetId, String typeField, String type) {
		int count = 0;
		for (com.fasterxml.jackson.databind.JsonNode item : server.store.where(collection, targetField, targetId)) {
			// path gives a missing node whose asText is empty, so an item without the type field
			// counts only when type is empty too.
			count += type.equals(item.path(typeField).asText()) ? 1 : 0;
		}
		return count;
	}

	private int comments(String targetId, String type) {
		// The tests use type 1 with article ids and type 4 with video ids.
		return count("comments", "targetId", targetId, "targetType", type);
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the runtime class itself, not its superclasses; a name it
		// lacks throws NoSuchFieldException and fails the test.
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private static View actionButton(FragmentActivity activity, int id) {
		return activity.getActionBar().getCustomView().findViewById(id);
	}

	private NewsDetailActivity detail(String id) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
		// The article id goes in the extra named id, the same extra the list's tap puts in its
		// intent.
		intent.putExtra("id", id);
		final NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		// Waiting for a non-empty title lets the article's answer arrive before the caller reads
		// or taps anything.
		waitFor(() -> text(activity.getWindow().getDecorView(), R.id.news_detail_title).length() > 0);
		return activity;
	}

	@Test
	public void columnsAreTabsWhoseListsOpenTheArticle() throws Exception {
		start();
		FragmentActivity activity = openModule(IndexNewsFragment.class);
		final ViewPager tabs = (ViewPager) activity.findViewById(R.id.index_news_fragment_viewPager);
		// Two tabs means the board's two columns have arrived, titled in order below.
		waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 2);
		assertEquals("行业资讯", tabs.getAdapter().getPageTitle(0));
		assertEquals("茶艺茶道", tabs.getAdapter().getPageTitle(1));

		final NewsListFragment first = (NewsListFragment) module(activity).getChildFragmentManager().getFragments().get(0);
		final ListView list = (ListView) first.getView().findViewById(android.R.id.list);
		waitFor(() -> rows(list) == 2);
		// Position 1 holds the header with the slide pager, so one more header row sits at
		// position 0 and the data rows start at 2.
		View header = list.getAdapter().getView(1, null, list);
		assertEquals(2, ((ViewPager) header.findViewById(R.id.index_news_header_viewpager)).getAdapter().getCount());
		assertEquals("春茶开采，龙井迎来上市季", text(header, R.id.index_news_header_pager_title));

		// With header rows at positions 0 and 1, position 3 is the second article, whose id 2 the
		// recorded intent carries.
		list.performItemClick(null, 3, 3);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("2", open.getStringExtra("id"));
		NewsDetailActivity article = detail("2");
		assertEquals("茶叶交易会下月开幕", text(article.getWindow().getDecorView(), R.id.news_detail_title));
		// The note joins the time and the source with no separator.
		assertEquals("2016-03-18 15:30茶讯", text(article.getWindow().getDecorView(), R.id.news_detail_note));
	}

	@Test
	public void anotherBoardShowsItsOwnColumnsAndPagesOnScroll() throws Exception {
		start();
		for (int i = 0; i < 20; i++) {
			// Twenty more items go to column 3, the first column of the second board.
			com.fasterxml.jackson.databind.node.ObjectNode news = stubserver.StubServer.JSON.createObjectNode();
			news.put("column", "3");
			news.put("title", "行情 " + i);
			server.store.add("news", "id", news);
		}
		FragmentActivity activity = openModule(IndexNewsFragment_1.class);
		final ViewPager tabs = (ViewPager) activity.findViewById(R.id.index_news_fragment_viewPager);
		waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 2);
		assertEquals("茶市行情", tabs.getAdapter().getPageTitle(0));

		final NewsListFragment first = (NewsListFragment) module(activity).getChildFragmentManager().getFragments().get(0);
		final ListView list = (ListView) first.getView().findViewById(android.R.id.list);
		// The first page brings 18 rows, and onLastItemVisible fetches the next page, bringing the
		// total to 21.
		waitFor(() -> rows(list) == 18);
		first.onLastItemVisible();
		waitFor(() -> rows(list) == 21);
		// a pull to refresh starts again from the first page, and pages on from there
		first.onRefresh(null);
		// The refresh replaces the 21 rows rather than adding to them, and the page after it is
		// page two again, so the total comes back to 21.
		waitFor(() -> rows(list) == 18);
		first.onLastItemVisible();
		waitFor(() -> rows(list) == 21);
	}

	@Test
	public void aLoggedInUsersCommentIsPostedAndListed() throws Exception {
		start();
		// The comment is posted as user 1, set on the app-wide AppData user.
		AppData.getInstance().user.setUserId("1");
		NewsDetailActivity article = detail("1");
		((EditText) article.findViewById(R.id.quick_repost_content)).setText("明前茶什么时候到？");
		article.findViewById(R.id.quick_repost_send).performClick();
		waitFor(() -> "评论成功，看看还发生了什么事".equals(ShadowToast.getTextOfLatestToast()));

		// The review button records an intent to ReviewActivity, which is built here from that
		// intent.
		actionButton(article, R.id.actionbar_reviewbtn).performClick();
		Intent open = shadowOf(article).getNextStartedActivity();
		assertEquals(ReviewActivity.class.getName(), open.getComponent().getClassName());
		final ReviewActivity reviews = Robolectric.buildActivity(ReviewActivity.class, open).setup().get();
		final ListView list = (ListView) reviews.findViewById(android.R.id.list);
		// A single row means the comment just posted is the article's only one.
		waitFor(() -> list.getAdapter() != null && rows(list) == 1);
		// The first data row comes right after the header rows, hence the position
		// getHeaderViewsCount.
		assertEquals("明前茶什么时候到？", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.news_review_content));
	}

	@Test
	public void anEmptyCommentIsRefused() throws Exception {
		start();
		AppData.getInstance().user.setUserId("1");
		NewsDetailActivity article = detail("1");
		// With nothing typed, the toast is read at once without any wait: the refusal comes before
		// anything asynchronous.
		article.findViewById(R.id.quick_repost_send).performClick();
		assertEquals("评论内容不能为空啊！", ShadowToast.getTextOfLatestToast());
		// The server's store also holds no news comment (type 1) on article 1.
		assertEquals(0, comments("1", "1"));
	}

	/** The user sends a comment of only spaces, which the server refuses: the loading dialog goes when the answer arrives. */
	@Test
	public void aRefusedCommentHidesTheLoadingDialog() throws Exception {
		start();
		AppData.getInstance().user.setUserId("1");
		NewsDetailActivity article = detail("1");
		((EditText) article.findViewById(R.id.quick_repost_content)).setText("   ");
		// Unlike the empty field above, three spaces get past the screen, and the loading dialog
		// is up right after the tap.
		article.findViewById(R.id.quick_repost_send).performClick();
		android.app.Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// The server's refusal text differs from the screen's own message in the test above; once
		// it shows, the dialog must be hidden.
		waitFor(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(loading.isShowing());
	}

	@Test
	public void theArticleIsFavouredAndShared() throws Exception {
		start();
		AppData.getInstance().user.setUserId("1");
		final NewsDetailActivity article = detail("2");
		actionButton(article, R.id.actionbar_favorbtn).performClick();
		// The favour is stored as one favourite of type 1 for info id 2, and after it exactly one
		// toast shows.
		waitFor(() -> count("favourites", "infoId", "2", "type", "1") == 1);
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		// The icon is checked through the resource id Robolectric recorded when the drawable was
		// made.
		assertEquals(R.drawable.actionbar_favor_press, shadowOf(article.getFavorButton().getDrawable()).getCreatedFromResId());

		// Sharing starts a chooser, titled with the article's title.
		actionButton(article, R.id.actionbar_sharebtn).performClick();
		Intent chooser = shadowOf(article).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("茶叶交易会下月开幕", chooser.getStringExtra(Intent.EXTRA_TITLE));
	}

	@Test
	public void aVideoPlaysInThePlayerAndTakesAComment() throws Exception {
		start();
		AppData.getInstance().user.setUserId("1");
		FragmentActivity activity = openModule(VideoFragment.class);
		final ListView list = ((VideoFragment) module(activity)).getListView();
		waitFor(() -> rows(list) == 2);
		// Unlike the news list, the video list's slide header is at position 0, so the first video
		// is at position 1.
		View header = list.getAdapter().getView(0, null, list);
		assertEquals(2, ((ViewPager) header.findViewById(R.id.video_header_viewpager)).getAdapter().getCount());
		assertEquals("龙井茶的采摘", text(header, R.id.video_header_title));

		list.performItemClick(null, 1, 1);
		Intent open = shadowOf(activity).getNextStartedActivity();
		// The first video has id 101, passed as videoId.
		assertEquals("101", open.getStringExtra("videoId"));
		final VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, open).setup().get();
		final ViewGroup commentList = (ViewGroup) player.findViewById(R.id.video_comment_list);
		// The play button is enabled once the video's details are in, and the list holds the one
		// existing comment.
		waitFor(() -> player.findViewById(R.id.pre_play_button).isEnabled() && commentList.getChildCount() == 1);
		assertEquals("龙井茶的采摘", text(player.findViewById(android.R.id.content), R.id.video_detail_title));
		assertEquals("今年的芽头很饱满。", text(commentList.getChildAt(0), R.id.video_comment_content));

		player.findViewById(R.id.pre_play_button).performClick();
		BVideoView video = (BVideoView) player.findViewById(R.id.video_view);
		assertTrue(video.isPlaying());
		// The BVideoView's private path field is read to see that it got the video's relative
		// path.
		assertEquals("upload/video/v101.mp4", field(video, "path"));

		player.findViewById(R.id.video_comment).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText("学到了");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The new comment goes on top of the list, and the server then counts two video comments
		// (type 4) on video 101.
		waitFor(() -> commentList.getChildCount() == 2);
		assertEquals(2, comments("101", "4"));
		assertEquals("学到了", text(commentList.getChildAt(0), R.id.video_comment_content));
	}

	/** The user taps the footer row under a video's first page of comments: the next page of comments shows. */
	@Test
	public void theFooterUnderAVideosCommentsLoadsTheNextPage() throws Exception {
		start();
		for (int i = 0; i < 20; i++) {
			// Twenty comments on video 102 are added in order 0 to 19.
			server.store.add("comments", "id", stubserver.StubServer.JSON.createObjectNode().put("targetId", "102")
					.put("targetType", "4").put("content", "评论 " + i));
		}
		Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("videoId", "102");
		VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, open).setup().get();
		final ViewGroup commentList = (ViewGroup) player.findViewById(R.id.video_comment_list);
		// a page of 18 comments, newest first, and the footer row
		waitFor(() -> commentList.getChildCount() == 19);
		// Child 18 comes after the 18 comment rows, so it is the footer.
		commentList.getChildAt(18).performClick();
		// Of the 20 comments at 18 a page, page two holds the two oldest, 1 and then 0. They
		// replace the first page and the footer goes, leaving two children.
		waitFor(() -> commentList.getChildCount() == 2);
		assertEquals("评论 1", text(commentList.getChildAt(0), R.id.video_comment_content));
	}

	/** The user opens a news column from the home page's grid, and the video list; the system re-creates each screen: its header slides show again. */
	@Test
	public void theHeaderSlidesOfANewsColumnAndOfTheVideosShowAgainOnARecreatedScreen() throws Exception {
		start();
		FragmentActivity home = openModule(HomeKFragment.class);
		final GridView grid = (GridView) home.findViewById(R.id.hot_news_gridview);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		// The first item of the home grid records an intent to a HomeIntentActivity showing a news
		// column.
		grid.performItemClick(null, 0, 0);
		Intent open = shadowOf(home).getNextStartedActivity();
		// The column's list, once re-created, keeps its slide header at position 1.
		ListView news = recreated(Robolectric.buildActivity(HomeIntentActivity.class, open).setup());
		assertEquals("春茶开采，龙井迎来上市季", text(news.getAdapter().getView(1, null, news), R.id.index_news_header_pager_title));

		// The video list is re-created the same way, with its header at position 0.
		ListView videos = recreated(moduleScreen(VideoFragment.class));
		assertEquals("龙井茶的采摘", text(videos.getAdapter().getView(0, null, videos), R.id.video_header_title));
	}

	/** The user moves into the video list with a keypad and presses its centre key: the first video opens, the header slides are no row to select. */
	@Test
	public void theCentreKeyOnTheVideoListOpensTheFirstVideo() throws Exception {
		start();
		FragmentActivity activity = openModule(VideoFragment.class);
		final ListView list = ((VideoFragment) module(activity)).getListView();
		waitFor(() -> rows(list) == 2);
		// Earlier intents are cleared, so the one read after the key press can only come from it.
		shadowOf(activity).clearNextStartedActivities();
		// The list must hold focus to receive the key.
		list.requestFocus();
		press(list, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals("101", shadowOf(activity).getNextStartedActivity().getStringExtra("videoId"));
	}

	/** The user plays a video that gets to 1:30, and the system re-creates the player: it plays on from 1:30. */
	@Test
	public void aRecreatedPlayerPlaysOnFromWhereTheVideoWas() throws Exception {
		start();
		FragmentActivity activity = openModule(VideoFragment.class);
		final ListView list = ((VideoFragment) module(activity)).getListView();
		waitFor(() -> rows(list) == 2);
		list.performItemClick(null, 1, 1);
		// The controller is kept, not only the activity, so the player can be re-created.
		final ActivityController<VideoPlayActivity> player = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
		waitFor(() -> player.get().findViewById(R.id.pre_play_button).isEnabled());
		player.get().findViewById(R.id.pre_play_button).performClick();
		// the stand-in decodes nothing: the position that playback reached is where it is put
		((BVideoView) player.get().findViewById(R.id.video_view)).seekTo(90000);
		// Re-creation destroys this player and builds a new one from its saved state; 90000 ms is
		// 1:30.
		player.recreate();
		// The new instance's view is looked up again; it must report the saved position and be
		// playing with no further tap.
		BVideoView video = (BVideoView) player.get().findViewById(R.id.video_view);
		assertEquals(90000, video.getCurrentPosition());
		assertTrue(video.isPlaying());
	}

	/** The user plays a video to 1:30 and leaves the player: at its end the player is released and its progress updates stop. */
	@Test
	public void aClosedPlayerIsReleasedAndStopsItsProgressUpdates() throws Exception {
		start();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("videoId", "101");
		final ActivityController<VideoPlayActivity> player = Robolectric.buildActivity(VideoPlayActivity.class, open).setup();
		waitFor(() -> player.get().findViewById(R.id.pre_play_button).isEnabled());
		player.get().findViewById(R.id.pre_play_button).performClick();
		BVideoView video = (BVideoView) player.get().findViewById(R.id.video_view);
		video.seekTo(90000);
		// Runs pause, stop and destroy in that order, as leaving the screen does.
		player.pause().stop().destroy();
		// The view obtained before the teardown is the released one, and its position is back to
		// 0.
		assertEquals(0, video.getCurrentPosition());
		// The player's private progressHandler must have no message with what 1 left queued.
		assertFalse(((android.os.Handler) field(player.get(), "progressHandler")).hasMessages(1));
	}

	/** The user opens the votes and the system re-creates the screen: each vote shows again. */
	@Test
	public void aRecreatedVoteScreenShowsItsVotesAgain() throws Exception {
		start();
		AppData.getInstance().user.setUserId("1");
		ActivityController<HomeIntentActivity> screen = moduleScreen(VoteFragment.class);
		// Waiting for the three votes first means the re-creation comes after they were shown.
		votes(screen.get());
		screen.recreate();
		// votes reads the new instance's pager and waits for its three pages again.
		ViewPager pager = votes(screen.get());
		assertEquals("单选", text(((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView(), R.id.vote_type_text));
		assertEquals("多选", text(((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView(), R.id.vote_type_text));
	}

	@Test
	public void aSingleChoiceVoteIsRecordedAndShowsItsBars() throws Exception {
		start();
		AppData.getInstance().user.setUserId("1");
		ViewPager pager = votes(openModule(VoteFragment.class));
		// instantiateItem gives the page fragment for an index: 0 is the single-choice vote, 1 the
		// multiple-choice one.
		View single = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
		assertEquals("单选", text(single, R.id.vote_type_text));
		View multi = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
		assertEquals("多选", text(multi, R.id.vote_type_text));
		assertEquals(3, ((ViewGroup) multi.findViewById(R.id.vote_multy_group_layout)).getChildCount());
		assertTrue(((ViewGroup) multi.findViewById(R.id.vote_multy_group_layout)).getChildAt(0).findViewById(R.id.vote_multy_checkbox) instanceof CheckBox);

		RadioGroup choices = (RadioGroup) single.findViewById(R.id.vote_single_group_layout);
		((RadioButton) choices.getChildAt(1)).setChecked(true);
		final ViewGroup bars = (ViewGroup) single.findViewById(R.id.vote_result_group_layout);
		waitFor(() -> bars.getChildCount() == 2);
		assertEquals(View.VISIBLE, single.findViewById(R.id.vote_result_layout).getVisibility());
		assertEquals(View.GONE, single.findViewById(R.id.vote_single_layout).getVisibility());
		// The new record is the second one for vote 1, read at index 1 below, so the chosen option
		// holds one of two and its bar stands at 50.
		assertEquals(50, field(bars.getChildAt(1).findViewById(R.id.vote_barview), "percent"));
		// Records come back in store order, and index 1 is the one this vote added, for user 1 and
		// option 12.
		com.fasterxml.jackson.databind.JsonNode record = server.store.where("voteRecords", "voId", "1").get(1);
		assertEquals("1", record.path("userId").asText());
		assertEquals("12", record.path("opId").asText());
	}

	@Test
	public void aMultipleChoiceVoteSentWithNothingCheckedIsRefusedAloud() throws Exception {
		start();
		AppData.getInstance().user.setUserId("1");
		ViewPager pager = votes(openModule(VoteFragment.class));
		View multi = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
		// Submitting with no box checked shows the screen's toast and leaves the result section
		// hidden.
		multi.findViewById(R.id.vote_multy_submit_btn).performClick();
		waitFor(() -> "请选择投票选项".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, multi.findViewById(R.id.vote_result_layout).getVisibility());
	}

	@Test
	public void aVoteAlreadyVotedInShowsItsResultStraightAway() throws Exception {
		start();
		AppData.getInstance().user.setUserId("1");
		ViewPager pager = votes(openModule(VoteFragment.class));
		// Page 2 is a vote user 1 has already taken, so its bars exist as soon as the page does,
		// with no tap.
		pager.setCurrentItem(2);
		View voted = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
		ViewGroup bars = (ViewGroup) voted.findViewById(R.id.vote_result_group_layout);
		assertEquals(2, bars.getChildCount());
		// The first option's bar holds all 100 per cent, and vote_count reports the two voters.
		assertEquals(100, field(bars.getChildAt(0).findViewById(R.id.vote_barview), "percent"));
		assertEquals("2人参与", text(voted, R.id.vote_count));
	}
}
