/*
 * Dialog for writing a comment: a title, a text field (pre-filled with the given content, with the
 * message as its hint) and a send button that hands the text to the CommentSubmitListener. The
 * dialog stays open on send; the caller dismisses it when it has taken the comment.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

public class CommentDialogFragment extends DialogFragment {
	private static final String ARG_TITLE = "title";
	private static final String ARG_CONTENT = "content";
	private static final String ARG_MESSAGE = "message";

	public interface CommentSubmitListener {
		void onCommentSubmit(String content);
	}

	private CommentSubmitListener listener;
	private EditText contentEdit;

	public static CommentDialogFragment newInstance(String title, String content, String message) {
		CommentDialogFragment fragment = new CommentDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CONTENT, content);
		args.putString(ARG_MESSAGE, message);
		fragment.setArguments(args);
		return fragment;
	}

	public void setListener(CommentSubmitListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		contentEdit = new EditText(getActivity());
		contentEdit.setMinLines(3);
		contentEdit.setText(args.getString(ARG_CONTENT));
		contentEdit.setHint(args.getString(ARG_MESSAGE));
		return new AlertDialog.Builder(getActivity())
				.setTitle(args.getString(ARG_TITLE))
				.setView(contentEdit)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The send button is wired here, once the dialog exists, so that a press does not close it.
		((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onCommentSubmit(contentEdit.getText().toString());
						}
					}
				});
	}
}
