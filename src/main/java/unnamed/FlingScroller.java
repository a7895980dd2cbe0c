/*
 * The fling scroller a zoomable image view drives: the members it calls, so that the platform
 * Scroller (ScrollerWrapper) or another implementation can stand behind it.
 */
package unnamed;

public abstract class FlingScroller {

	public abstract boolean computeScrollOffset();

	public abstract void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY, int overScrollX, int overScrollY);

	public abstract void forceFinished(boolean finished);

	public abstract boolean isFinished();

	public abstract int getCurrX();

	public abstract int getCurrY();
}
