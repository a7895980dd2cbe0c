/*
 * Screen change animations. Going forward slides the new screen in from the side, going back
 * slides it out; a modal screen (login, editors) fades in and out. The code asks for these under
 * many names.
 */
package unnamed;

import android.app.Activity;

/**
 * Every public method is static, takes the Activity whose transition is being replaced, and
 * delegates to either slide or fade. Across all these names there are only two animations: 24
 * methods call slide and 15 call fade.
 */
public class ActivityTransition {

	/**
	 * overridePendingTransition changes only the transition of a startActivity or finish call just
	 * made, so each helper must run immediately after one of those. The incoming screen uses
	 * slide_in_left and the outgoing one slide_out_right. Both are platform animations from
	 * android.R, so no app resources are needed.
	 */
	private static void slide(Activity activity) {
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	/**
	 * fade_in applies to the incoming screen and fade_out to the outgoing one, both taken from
	 * android.R.
	 */
	private static void fade(Activity activity) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public static void animateEnter(Activity activity) {
		slide(activity);
	}

	public static void animateForward(Activity activity) {
		slide(activity);
	}

	public static void apply(Activity activity) {
		slide(activity);
	}

	public static void applyEnterTransition(Activity activity) {
		slide(activity);
	}

	public static void enter(Activity activity) {
		slide(activity);
	}

	public static void enterTransition(Activity activity) {
		slide(activity);
	}

	public static void forward(Activity activity) {
		slide(activity);
	}

	public static void forwardTransition(Activity activity) {
		slide(activity);
	}

	public static void openForward(Activity activity) {
		slide(activity);
	}

	public static void playEnter(Activity activity) {
		slide(activity);
	}

	public static void playEnterAnimation(Activity activity) {
		slide(activity);
	}

	public static void pushTransition(Activity activity) {
		slide(activity);
	}

	public static void slideForward(Activity activity) {
		slide(activity);
	}

	public static void slideIn(Activity activity) {
		slide(activity);
	}

	/**
	 * The back-named methods call the same slide as the forward ones. Both directions therefore
	 * play identical slide_in_left and slide_out_right animations.
	 */
	public static void animateBack(Activity activity) {
		slide(activity);
	}

	public static void animateExit(Activity activity) {
		slide(activity);
	}

	public static void back(Activity activity) {
		slide(activity);
	}

	public static void backTransition(Activity activity) {
		slide(activity);
	}

	public static void closeBack(Activity activity) {
		slide(activity);
	}

	public static void finishTransition(Activity activity) {
		slide(activity);
	}

	public static void playExit(Activity activity) {
		slide(activity);
	}

	public static void playExitAnimation(Activity activity) {
		slide(activity);
	}

	public static void slideBack(Activity activity) {
		slide(activity);
	}

	public static void slideOut(Activity activity) {
		slide(activity);
	}

	public static void animateLogin(Activity activity) {
		fade(activity);
	}

	public static void animateOpen(Activity activity) {
		fade(activity);
	}

	public static void animateOpenLogin(Activity activity) {
		fade(activity);
	}

	public static void enterModal(Activity activity) {
		fade(activity);
	}

	public static void forwardToLogin(Activity activity) {
		fade(activity);
	}

	public static void open(Activity activity) {
		fade(activity);
	}

	public static void openModal(Activity activity) {
		fade(activity);
	}

	public static void openTransition(Activity activity) {
		fade(activity);
	}

	public static void playLoginEnterAnimation(Activity activity) {
		fade(activity);
	}

	public static void playOpenAnimation(Activity activity) {
		fade(activity);
	}

	public static void present(Activity activity) {
		fade(activity);
	}

	/**
	 * slideUp calls fade, so despite its name it plays the fade pair rather than a slide.
	 */
	public static void slideUp(Activity activity) {
		fade(activity);
	}

	/**
	 * The close-named methods also use fade, matching the open-named ones, so a modal screen fades
	 * both when opening and when closing.
	 */
	public static void animateClose(Activity activity) {
		fade(activity);
	}

	public static void closeTransition(Activity activity) {
		fade(activity);
	}

	public static void playCloseAnimation(Activity activity) {
		fade(activity);
	}
}
