/*
 * The account: register, log in (saved for the next start) and social login, change password,
 * the profile screens with a picked and cropped image, favourites, messages, points, the QR code
 * and the industry list, each through its screen and the server stand-in.
 */
package com.zx.chayejiaoyipingtai2016011200003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norrolio.arad.pulltorefresh.PullToRefreshListView;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.SearchType;
import com.zx.chayejiaoyipingtai2016011200003.entity.User;
import com.zx.chayejiaoyipingtai2016011200003.library.user.ChangePasswordActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.IndustryListSelectedActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.MyFavoriteActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.MyFavoriteFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.user.MyInformationActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.MyMessageListActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.MyMutiEditActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.MyQRCodeActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.MyScoreActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.RegisterActivity;
import com.zx.chayejiaoyipingtai2016011200003.library.user.User_InformationActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.CipherUtil;

/**
 * server, logIn, waitFor and theLoadingDialogShowsAndGoes come from AppTestBase. After a click,
 * each test waits with waitFor for the result the screen reaches, or asserts at once when no
 * request is involved.
 */
public class AccountTest extends AppTestBase {

	/**
	 * setup takes the activity through create, start, resume and visible, so its views are laid
	 * out and its first requests are sent.
	 */
	private <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	private void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Answers -1 while no adapter is set, so a waitFor comparing it with a real count stays false
	 * instead of failing on null.
	 */
	private int count(Activity activity, int listId) {
		ListView list = (ListView) activity.findViewById(listId);
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	/**
	 * Taps user_check before filling the fields and tapping register. The screen is returned so
	 * callers can check whether it finished.
	 */
	private RegisterActivity register(String name, String password, String again) {
		RegisterActivity screen = open(RegisterActivity.class);
		screen.findViewById(R.id.user_check).performClick();
		type(screen, R.id.register_username, name);
		type(screen, R.id.register_password, password);
		type(screen, R.id.register_againPassword, again);
		screen.findViewById(R.id.register_register).performClick();
		return screen;
	}

	@Test
	public void registerCreatesTheUserLogsInAndSavesTheLogin() throws Exception {
		// The screen finishing is the sign that registration went through.
		final RegisterActivity screen = register("newbie", "leaf1", "leaf1");
		waitFor(() -> screen.isFinishing());
		assertEquals("1", server.store.find("users", "loginName", "newbie").path("loginState").asText());
		assertEquals("newbie", AppData.getInstance().user.getLoginName());
		assertEquals("newbie", com.norrolio.arad.Arad.Preferences.get("_mm"));
		// _pp holds the password as CipherUtil encrypted it, so decrypting must give back the
		// typed password.
		assertEquals("leaf1", CipherUtil.decrypt(com.norrolio.arad.Arad.Preferences.get("_pp")));
	}

	/** The user registers a name that is taken: the server's message shows and the loading dialog goes. */
	@Test
	public void registerWithATakenNameShowsTheServersMessage() throws Exception {
		register("buyer", "leaf1", "leaf1");
		// The latest dialog right after the tap is the loading dialog. It is captured now so the
		// same dialog can be checked once the toast arrives.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		waitFor(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!loading.isShowing());
	}

	@Test
	public void registerRefusesPasswordsThatDiffer() throws Exception {
		RegisterActivity screen = register("newbie", "leaf1", "leaf2");
		// The mismatch is caught before any request: the toast is already there without waiting,
		// and the store never gets the name.
		assertEquals("两次密码不同，请检查", ShadowToast.getTextOfLatestToast());
		assertTrue(!screen.isFinishing());
		assertNull(server.store.find("users", "loginName", "newbie"));
	}

	@Test
	public void loginSavesWhatTheNextStartLogsInWith() throws Exception {
		final LoginActivity screen = open(LoginActivity.class);
		type(screen, R.id.login_username, "buyer");
		type(screen, R.id.login_password, "tea123");
		// the field typed into keeps the focus, whose keyboard the login hides
		shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.login_password));
		screen.findViewById(R.id.login_submit).performClick();
		waitFor(() -> screen.isFinishing());
		assertEquals("1", AppData.getInstance().user.getUserId());

		// An empty User and a disconnected chat put the app back to a fresh start, so
		// StartActivity must log in again from the saved _mm and _pp. The chat is disconnected
		// only when getInstance returns one.
		AppData.getInstance().user = new User();
		if (io.rong.imkit.RongIM.getInstance() != null) {
			io.rong.imkit.RongIM.getInstance().disconnect(false);
		}
		Robolectric.buildActivity(StartActivity.class).setup();
		waitFor(() -> "1".equals(AppData.getInstance().user.getUserId()));
		// the start connects the chat as the user, with the user's token
		waitFor(() -> "1".equals(org.robolectric.util.ReflectionHelpers.getField(io.rong.imkit.RongIM.getInstance(), "userId")));
	}

	/** The user logs in while no view holds the focus: the login still hides the keyboard and closes the screen. */
	@Test
	public void loginWithNothingFocusedFinishes() throws Exception {
		final LoginActivity screen = open(LoginActivity.class);
		type(screen, R.id.login_username, "buyer");
		type(screen, R.id.login_password, "tea123");
		screen.findViewById(R.id.login_submit).performClick();
		// Confirms the precondition: no view holds focus when the login hides the keyboard.
		assertNull(screen.getCurrentFocus());
		waitFor(() -> screen.isFinishing());
		assertEquals("1", AppData.getInstance().user.getUserId());
	}

	@Test
	public void wrongPasswordShowsTheFailureAndStaysLoggedOut() throws Exception {
		LoginActivity screen = open(LoginActivity.class);
		type(screen, R.id.login_username, "buyer");
		type(screen, R.id.login_password, "nope");
		screen.findViewById(R.id.login_submit).performClick();
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!screen.isFinishing());
		assertNull(AppData.getInstance().user.getUserId());
		// The failed login left nothing saved for the next start.
		assertEquals("", com.norrolio.arad.Arad.Preferences.get("_mm"));
	}

	@Test
	public void socialLoginIsNeverAuthorised() throws Exception {
		// The start screen is let finish first so its start-up is complete before the login screen
		// decides whether to show member_login.
		final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		waitFor(() -> start.isFinishing());
		LoginActivity screen = open(LoginActivity.class);
		// the site turns social login on: the login screen offers it
		assertEquals(View.VISIBLE, screen.findViewById(R.id.member_login).getVisibility());
		screen.findViewById(R.id.memberlogin_qq).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("not available"));
		assertNull(AppData.getInstance().user.getUserId());
	}

	@Test
	public void changedPasswordLogsIn() throws Exception {
		logIn("buyer", "tea123");
		final ChangePasswordActivity screen = open(ChangePasswordActivity.class);
		type(screen, R.id.et_old_password, "tea123");
		type(screen, R.id.et_new_password, "green9");
		type(screen, R.id.et_new_password_again, "green9");
		screen.findViewById(R.id.change_password_ensure).performClick();
		waitFor(() -> screen.isFinishing());

		// Dropping the signed-in user and logging in with green9 shows the server now holds the
		// new password.
		AppData.getInstance().user = new User();
		logIn("buyer", "green9");
		assertEquals("1", AppData.getInstance().user.getUserId());
	}

	@Test
	public void wrongOldPasswordShowsTheServersMessage() throws Exception {
		logIn("buyer", "tea123");
		ChangePasswordActivity screen = open(ChangePasswordActivity.class);
		type(screen, R.id.et_old_password, "guess");
		type(screen, R.id.et_new_password, "green9");
		type(screen, R.id.et_new_password_again, "green9");
		screen.findViewById(R.id.change_password_ensure).performClick();
		waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The stored password is unchanged, so a wrong old password changes nothing.
		assertEquals("tea123", server.store.find("users", "userId", "1").path("password").asText());
	}

	@Test
	public void profileEditsSaveAndShowAgain() throws Exception {
		logIn("buyer", "tea123");
		final User_InformationActivity screen = open(User_InformationActivity.class);
		// The edit is typed only once the loaded nickname shows, so the test edits loaded data.
		waitFor(() -> "茶客".equals(text(screen, R.id.index_user_information_detail_nickname)));
		type(screen, R.id.index_user_information_detail_nickname, "老茶客");
		screen.findViewById(R.id.index_user_information_submit).performClick();
		waitFor(() -> screen.isFinishing());
		assertEquals("老茶客", AppData.getInstance().user.getNickname());

		final User_InformationActivity again = open(User_InformationActivity.class);
		waitFor(() -> "老茶客".equals(text(again, R.id.index_user_information_detail_nickname)));
	}

	/** The profile fails to load (the server no longer has the user) and the user taps submit: nothing happens. */
	@Test
	public void profileSubmitAfterTheProfileFailedToLoadDoesNothing() throws Exception {
		logIn("buyer", "tea123");
		// With the user gone from the store, the profile request fails.
		server.store.remove("users", "userId", "1");
		final User_InformationActivity screen = open(User_InformationActivity.class);
		final Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		screen.findViewById(R.id.index_user_information_submit).performClick();
		// No new dialog appeared on submit: the latest is still the loading dialog, and it is
		// hidden.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		assertTrue(!screen.isFinishing());
	}

	/** The company's profile fails to load (the server no longer has the user): the loading dialog goes. */
	@Test
	public void companyProfileThatFailedToLoadHidesTheLoadingDialog() throws Exception {
		logIn("seller", "tea456");
		server.store.remove("users", "userId", "2");
		open(MyInformationActivity.class);
		final Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
	}

	@Test
	public void companyProfileSavesItsIntroAndAPickedCroppedImage() throws Exception {
		logIn("seller", "tea456");
		// Registers an app that answers ACTION_PICK for images, so the screen finds something to
		// start for the pick.
		Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		ResolveInfo gallery = new ResolveInfo();
		gallery.activityInfo = new ActivityInfo();
		gallery.activityInfo.packageName = "gallery";
		gallery.activityInfo.name = "gallery.Pick";
		gallery.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
		gallery.activityInfo.applicationInfo.packageName = "gallery";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, gallery);
		// The picked URI reads back as a real 64 by 48 PNG, so the cropper has an image to decode.
		Uri photo = Uri.parse("content://media/external/images/media/7");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		shadowOf(resolver).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));

		final MyInformationActivity screen = open(MyInformationActivity.class);
		waitFor(() -> "龙井茶庄".equals(text(screen, R.id.index_user_information_detail_cname)));
		screen.findViewById(R.id.index_user_information_detail_img).performClick();
		AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 0 of the chooser starts the pick for a result; answering it with the photo URI
		// opens the cropper dialog.
		shadowOf(chooser).clickOnItem(0);
		Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(photo));
		Dialog cropper = ShadowDialog.getLatestDialog();
		cropper.findViewById(com.norrolio.arad.widget.crop.R.id.save).performClick();
		screen.findViewById(R.id.index_user_information_detail_summary).performClick();
		// The summary opens MyMutiEditActivity for a result, and the "content" extra of that
		// result becomes the intro.
		Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MyMutiEditActivity.class.getName(), edit.getComponent().getClassName());
		shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("content", "明前新茶"));
		screen.findViewById(R.id.index_user_information_submit).performClick();
		waitFor(() -> screen.isFinishing());

		assertEquals("明前新茶", server.store.find("users", "userId", "2").path("companyIntro").asText());
		final String path = server.store.find("users", "userId", "2").path("photo").asText();
		// The saved path carries the user id 2 after "photo-".
		assertTrue(path.startsWith("upload/photo-2-"));
		final MyInformationActivity again = open(MyInformationActivity.class);
		// The image view's tag holds the path it loaded, so a reopened screen shows the saved
		// image.
		waitFor(() -> path.equals(again.findViewById(R.id.index_user_information_detail_img).getTag()));
	}

	@Test
	public void favouritesOfEachKindFilterAndDelete() throws Exception {
		logIn("buyer", "tea123");
		// Taken from the store so the test does not depend on how many favourites are seeded.
		final int all = server.store.where("favourites", "userId", "1").size();
		final MyFavoriteActivity screen = open(MyFavoriteActivity.class);
		waitFor(() -> count(screen, R.id.swipe_list_view) == all);
		MyFavoriteFragment favourites = (MyFavoriteFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment");
		favourites.filterBy(SearchType.enterprise);
		// The enterprise filter leaves two of buyer's favourites. Deleting one leaves one row and
		// one fewer in the store.
		waitFor(() -> count(screen, R.id.swipe_list_view) == 2);

		ListView list = (ListView) screen.findViewById(R.id.swipe_list_view);
		// getView builds a fresh row for position 0. Its delete button's listener acts on that
		// item even though the row is not attached to the list.
		list.getAdapter().getView(0, null, list).findViewById(R.id.user_favorite_list_delete).performClick();
		waitFor(() -> count(screen, R.id.swipe_list_view) == 1);
		assertEquals(all - 1, server.store.where("favourites", "userId", "1").size());
	}

	/** The user deletes a favourite the server no longer has: the delete fails and the loading dialog goes. */
	@Test
	public void failedDeleteOfAFavouriteHidesTheLoadingDialog() throws Exception {
		logIn("buyer", "tea123");
		final int all = server.store.where("favourites", "userId", "1").size();
		final MyFavoriteActivity screen = open(MyFavoriteActivity.class);
		waitFor(() -> count(screen, R.id.swipe_list_view) == all);
		// Removed only after the list has loaded, so the row is still shown but the server can no
		// longer find it.
		server.store.remove("favourites", "userId", "1");

		ListView list = (ListView) screen.findViewById(R.id.swipe_list_view);
		list.getAdapter().getView(0, null, list).findViewById(R.id.user_favorite_list_delete).performClick();
		theLoadingDialogShowsAndGoes();
		assertEquals("收藏不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void messagesComePageByPage() throws Exception {
		logIn("buyer", "tea123");
		// Adds 18 copies of message 1 with their id put to "".
		for (int i = 0; i < 18; i++) {
			server.store.add("messages", "id", (com.fasterxml.jackson.databind.node.ObjectNode) server.store
					.find("messages", "id", "1").deepCopy().put("id", ""));
		}
		final MyMessageListActivity screen = open(MyMessageListActivity.class);
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
		// The wrapped adapter of the pull-to-refresh list also counts header and footer views, so
		// they are subtracted from every count.
		final int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
		// The first page shows 18 messages. Scrolling to the end, called directly as
		// onLastItemVisible, brings the list to 20.
		waitFor(() -> list.getAdapter().getCount() - extra == 18);
		screen.onLastItemVisible();
		waitFor(() -> list.getAdapter().getCount() - extra == 20);
	}

	@Test
	public void pointsListTheUsersOwn() throws Exception {
		logIn("buyer", "tea123");
		final MyScoreActivity screen = open(MyScoreActivity.class);
		// The total is checked without waiting, while the rows come later.
		assertEquals("120", text(screen, R.id.total_score));
		waitFor(() -> count(screen, R.id.listView) == 2);
		ListView list = (ListView) screen.findViewById(R.id.listView);
		assertEquals("+100", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.score)).getText().toString());
	}

	/** The points fail to load (the server no longer has the user): the loading dialog goes and the server's message shows. */
	@Test
	public void failedPointsLoadHidesTheLoadingDialogAndSaysWhy() throws Exception {
		logIn("buyer", "tea123");
		server.store.remove("users", "userId", "1");
		open(MyScoreActivity.class);
		final Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!loading.isShowing());
	}

	@Test
	public void qrCodeShowsTheUsersImageAndSharesTheLink() throws Exception {
		logIn("seller", "tea456");
		MyQRCodeActivity screen = open(MyQRCodeActivity.class);
		assertEquals("http://127.0.0.1/qr/seller.png", screen.findViewById(R.id.user_information_pic_matrix).getTag());
		screen.findViewById(R.id.usr_information_share).performClick();
		// ShareUtil starts a chooser, so the started intent is the chooser and the ACTION_SEND
		// intent with the text is its EXTRA_INTENT.
		Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("龙井茶庄"));
	}

	@Test
	public void industryListReturnsTheChosenSubcategory() throws Exception {
		final IndustryListSelectedActivity screen = open(IndustryListSelectedActivity.class);
		final ListFragment one = (ListFragment) screen.getSupportFragmentManager().findFragmentByTag("one");
		waitFor(() -> one.getListAdapter().getCount() == 2);
		// Idling the main looper lets the fragment change to "two" run before "two" is looked up.
		one.onListItemClick(one.getListView(), null, 0, 0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListFragment two = (ListFragment) screen.getSupportFragmentManager().findFragmentByTag("two");
		assertEquals("碧螺春", two.getListAdapter().getItem(1));
		two.onListItemClick(two.getListView(), null, 1, 1);
		Intent chosen = shadowOf(screen).getResultIntent();
		assertEquals("碧螺春", chosen.getStringExtra("name"));
		assertEquals("12", chosen.getStringExtra(""));
	}

	/** The industry list is re-created with saved state: tapping a category in its first list opens the second level. */
	@Test
	public void industryListRecreatedStillOpensTheSecondLevel() throws Exception {
		ActivityController<IndustryListSelectedActivity> controller = Robolectric.buildActivity(IndustryListSelectedActivity.class).setup();
		final ListFragment first = (ListFragment) controller.get().getSupportFragmentManager().findFragmentByTag("one");
		waitFor(() -> first.getListAdapter().getCount() == 2);

		// After re-creation the container must hold a single child.
		controller.recreate();
		IndustryListSelectedActivity screen = controller.get();
		assertEquals(1, ((ViewGroup) screen.findViewById(R.id.fragment)).getChildCount());
		ListFragment one = (ListFragment) screen.getSupportFragmentManager().findFragmentByTag("one");
		// The restored "one" fragment still opens the second level, which lists 碧螺春 second.
		one.onListItemClick(one.getListView(), null, 0, 0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListFragment two = (ListFragment) screen.getSupportFragmentManager().findFragmentByTag("two");
		assertEquals("碧螺春", two.getListAdapter().getItem(1));
	}
}
