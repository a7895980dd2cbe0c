/*
 * Short and long toasts; the code shows the same short toast under several names.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * show and showLong are the only methods that call Toast. The other eight all go through show, so
 * a change to show changes every one of them.
 */
public class ToastUtil {

	/**
	 * Toast.makeText needs a thread with a Looper, so callers on background threads must post to
	 * the main thread first.
	 */
	public static void show(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The only method that uses LENGTH_LONG.
	 */
	public static void showLong(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void showShort(Context context, CharSequence text) {
		show(context, text);
	}

	public static void showToast(Context context, CharSequence text) {
		show(context, text);
	}

	public static void showMessage(Context context, CharSequence text) {
		show(context, text);
	}

	public static void showErrorToast(Context context, CharSequence text) {
		show(context, text);
	}

	public static void showError(Context context, CharSequence text) {
		show(context, text);
	}

	public static void showInfo(Context context, CharSequence text) {
		show(context, text);
	}

	public static void showTip(Context context, CharSequence text) {
		show(context, text);
	}

	/**
	 * Like those above, this shows a short toast and puts up no progress view.
	 */
	public static void showProgress(Context context, CharSequence text) {
		show(context, text);
	}
}
