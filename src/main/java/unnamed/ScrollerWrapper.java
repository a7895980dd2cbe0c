/*
 * Adapts the platform Scroller to the FlingScroller API by forwarding every call to one Scroller
 * created in the constructor.
 */
package unnamed;

import android.content.Context;
import android.widget.Scroller;

public class ScrollerWrapper extends FlingScroller {

	private Scroller scroller;

	public ScrollerWrapper(Context context) {
		scroller = new Scroller(context);
	}

	@Override
	public boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY, int overScrollX,
			int overScrollY) {
		// Scroller.fling has no over-scroll arguments, so overScrollX and overScrollY are dropped
		// and the fling is bounded only by the min and max values.
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
				maxY);
	}

	@Override
	public void forceFinished(boolean finished) {
		scroller.forceFinished(finished);
	}

	@Override
	public boolean isFinished() {
		return scroller.isFinished();
	}

	@Override
	public int getCurrX() {
		return scroller.getCurrX();
	}

	@Override
	public int getCurrY() {
		return scroller.getCurrY();
	}
}
