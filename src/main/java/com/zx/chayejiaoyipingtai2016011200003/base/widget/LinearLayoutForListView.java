/*
 * LinearLayout that shows an adapter's rows as plain children, for short lists inside a scrolling
 * page. Each row's id is its position, and the click listener given to setOnclickLinstener gets the
 * clicked row. The rows are built when the adapter is set, so callers set it again after a change.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class LinearLayoutForListView extends LinearLayout {
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private View.OnClickListener onClickListener;

	public LinearLayoutForListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Rows stack vertically unless the layout names an orientation.
		if (attrs.getAttributeValue(ANDROID_NS, "orientation") == null) {
			setOrientation(VERTICAL);
		}
	}

	public void setOnclickLinstener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void setAdapter(ListAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, this);
			row.setId(i);
			if (onClickListener != null) {
				row.setOnClickListener(onClickListener);
			}
			addView(row);
		}
	}
}
