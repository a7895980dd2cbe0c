/*
 * The loading dialog: a spinner with a message over the screen.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A Dialog subclass with no layout of its own: a ProgressHud made with this constructor alone
 * shows an empty dialog, so callers go through showProgress, which fills in the views.
 */
public class ProgressHud extends Dialog {

	/**
	 * Plain pass-through to Dialog; the content, window background and cancel rules are all set
	 * later by showProgress.
	 */
	public ProgressHud(Context context) {
		super(context);
	}

	/**
	 * Builds the whole view tree in code and shows the dialog before returning it, so the caller
	 * keeps the returned instance to dismiss it. The window feature is requested before
	 * setContentView, as Android requires for window features.
	 */
	public static ProgressHud showProgress(Context context, CharSequence message, boolean indeterminate,
			boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		ProgressHud dialog = new ProgressHud(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// These padding values are raw pixels, not dp.
		layout.setPadding(40, 30, 40, 30);
		// The colour is ARGB: alpha CC (204 of 255) over a dark grey, so the box is slightly
		// see-through.
		layout.setBackgroundColor(Color.parseColor("#CC333333"));
		ProgressBar progress = new ProgressBar(context);
		progress.setIndeterminate(indeterminate);
		layout.addView(progress);
		// A null or empty message gives a spinner alone, with no TextView added.
		if (message != null && message.length() > 0) {
			TextView text = new TextView(context);
			text.setText(message);
			text.setTextColor(Color.WHITE);
			layout.addView(text);
		}
		dialog.setContentView(layout);
		// A transparent window background leaves only the grey layout visible instead of the
		// default dialog frame behind it.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(cancelable);
		// The listener runs when the dialog is cancelled (back key or touch outside, only if
		// cancelable), not when the caller dismisses it.
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
