/*
 * Platform-level checks for the shop tab strips: View.setScrollX, which they use to centre the
 * selected tab, exists from Android 3.0 (API 11) on.
 */
package unnamed;

import android.os.Build;

public class ApiCompat {

	public static boolean supportsScrollX() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
