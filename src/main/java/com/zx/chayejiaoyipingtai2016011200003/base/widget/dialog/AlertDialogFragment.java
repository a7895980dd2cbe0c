/*
 * Two-button alert shown as a DialogFragment: a title, a message and positive and negative buttons
 * with the texts and listeners the caller gives.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * The four texts go into the argument Bundle, which the fragment manager keeps when it re-creates
 * the fragment; the two listeners are plain fields and are not kept.
 */
public class AlertDialogFragment extends DialogFragment {
	/**
	 * Bundle keys shared by newInstance and onCreateDialog; a key renamed in one place and not the
	 * other gives a null text.
	 */
	private static final String ARG_TITLE = "title";
	private static final String ARG_MESSAGE = "message";
	private static final String ARG_POSITIVE = "positive";
	private static final String ARG_NEGATIVE = "negative";

	/**
	 * Both start null; a null listener still leaves a working button that just closes the dialog.
	 */
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;

	/**
	 * The texts are put into the arguments here, before the fragment is added, so onCreateDialog
	 * finds them.
	 */
	public static AlertDialogFragment newInstance(String title, String message, String positiveTitle,
			String negativeTitle) {
		AlertDialogFragment fragment = new AlertDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		args.putString(ARG_MESSAGE, message);
		args.putString(ARG_POSITIVE, positiveTitle);
		args.putString(ARG_NEGATIVE, negativeTitle);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Must be called before the dialog is built: onCreateDialog reads the field once, so a later
	 * call does not reach the button.
	 */
	public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
		this.positiveListener = positiveListener;
	}

	public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
		this.negativeListener = negativeListener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// getActivity() is used as the builder context, so this only works while the fragment is
		// attached.
		return new AlertDialog.Builder(getActivity())
				.setTitle(args.getString(ARG_TITLE))
				.setMessage(args.getString(ARG_MESSAGE))
				.setPositiveButton(args.getString(ARG_POSITIVE), positiveListener)
				.setNegativeButton(args.getString(ARG_NEGATIVE), negativeListener)
				.create();
	}
}
