/*
 * Stand-in for the RongCloud IM kit's ActionBar view: a horizontal bar with a back control and a
 * title.
 */
package io.rong.imkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal bar with a clickable back label on the left and a title filling the remaining
 * width.
 */
public class ActionBar extends LinearLayout {
	private TextView backView;
	private TextView titleView;

	public ActionBar(Context context) {
		super(context);
		build(context);
	}

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		build(context);
	}

	private void build(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		backView = new TextView(context);
		backView.setText("返回");
		backView.setClickable(true);
		addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public TextView getTitleTextView() {
		return titleView;
	}

	public void setOnBackClick(View.OnClickListener listener) {
		backView.setOnClickListener(listener);
	}
}
