/*
 * ViewPager that animates page changes with a transition effect (b). The adapter tells it which
 * page object sits at which position with a(object, position); while the pager scrolls, the two
 * pages in view are found through that and turned. CubeOut turns them as the outer faces of a
 * cube: the leaving page about its right edge, the coming one about its left edge.
 */
package com.norrolio.arad.widget.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

public class JazzyViewPager extends ViewPager {

	/**
	 * Transition effects.
	 */
	public enum b {
		CubeOut
	}

	private static final float CUBE_ANGLE = 90f;

	private b effect;
	private final SparseArray<Object> objects = new SparseArray<Object>();

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(b effect) {
		this.effect = effect;
	}

	/**
	 * Records the page object the adapter made for a position.
	 */
	public void setObjectForPosition(Object object, int position) {
		objects.put(position, object);
	}

	private View findViewFromObject(int position) {
		Object object = objects.get(position);
		PagerAdapter adapter = getAdapter();
		if (object == null || adapter == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (adapter.isViewFromObject(child, object)) {
				return child;
			}
		}
		return null;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		if (effect == b.CubeOut) {
			View left = findViewFromObject(position);
			View right = findViewFromObject(position + 1);
			if (left != null) {
				left.setPivotX(left.getMeasuredWidth());
				left.setPivotY(left.getMeasuredHeight() * 0.5f);
				left.setRotationY(-CUBE_ANGLE * offset);
			}
			if (right != null) {
				right.setPivotX(0);
				right.setPivotY(right.getMeasuredHeight() * 0.5f);
				right.setRotationY(CUBE_ANGLE * (1 - offset));
			}
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}
}
