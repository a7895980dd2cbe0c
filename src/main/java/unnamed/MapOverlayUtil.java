/*
 * The map's popup and marker overlays draw bitmaps, not views: this lays a view (the
 * pop_text_view label) out at its own size and returns its drawing as a bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

public class MapOverlayUtil {

	public static Bitmap viewToBitmap(View view) {
		view.destroyDrawingCache();
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.setDrawingCacheEnabled(true);
		return view.getDrawingCache(true);
	}
}
