/*
 * Debug log of the app under one tag.
 */
package unnamed;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "tradeclient";

	public static void log(String message) {
		Log.d(TAG, String.valueOf(message));
	}

	public static void info(String message) {
		Log.i(TAG, String.valueOf(message));
	}
}
