/*
 * Size of the screen in pixels, read from the window's display (the video player sizes itself
 * with it in full screen).
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

	public static int getScreenWidth(WindowManager windowManager) {
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public static int getScreenHeight(WindowManager windowManager) {
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}
}
