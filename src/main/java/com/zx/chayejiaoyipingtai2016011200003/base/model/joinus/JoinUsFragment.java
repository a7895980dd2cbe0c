/*
 * Lists open positions as table rows. onCreate starts a PositionListRequest, and once the list is
 * loaded refreshList rebuilds the TableLayout with one tappable row per JoinUs entry. Each row
 * opens JoinUsDetailActivity with that entry's pid. Drawing is skipped while the fragment is not
 * resumed, and onResume redraws whenever the loader already holds entries, so the table is filled
 * either by the callback or on the next resume.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.joinus;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.JoinUs;

import unnamed.PositionListRequest;
import unnamed.RequestCallback;

public class JoinUsFragment extends MyFragment implements RequestCallback {
	private TableLayout tableLayout;
	LayoutInflater inflater;

	PositionListRequest listLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Kept for addRow, which inflates each row's text item outside onCreateView.
		inflater = getLayoutInflater(savedInstanceState);
		listLoader = new PositionListRequest(this);
		// Loading starts before onCreateView, so tableLayout can still be null when the request
		// begins; the isResumed check in onRequestSuccess keeps drawing from running until the
		// view exists.
		listLoader.loadPositions();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.joinus_fragment, container, false);
		tableLayout = (TableLayout) view.findViewById(R.id.index_home_joinus_tablelayout);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Covers the case where the list finished loading while the fragment was not resumed and
		// onRequestSuccess skipped drawing.
		if (listLoader.getJoinUsList().size() > 0) {
			refreshList();
		}
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.nav_indexW);
	}

	/**
	 * The id is final so the click listener can capture it; it is passed to the detail screen
	 * under the "id" key.
	 */
	private void addRow(final String id, String name) {
		TableRow tableRow = new TableRow(getActivity());
		TableRow.LayoutParams params = new TableRow.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT
		);
		tableRow.setLayoutParams(params);

		View contentView = inflater.inflate(R.layout.item_with_text, tableRow, false);
		TextView tv = (TextView) contentView.findViewById(R.id.item_with_text_textView);
		tv.setText(name);

		tableRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), JoinUsDetailActivity.class);
				Bundle data = new Bundle();
				data.putString("id", id);
				intent.putExtras(data);
				startActivity(intent);
			}
		});

		tableRow.addView(contentView);
		tableLayout.addView(tableRow);
	}

	@Override
	public void onRequestSuccess(int flag) {
		if (isResumed()) {
			// 0: the position list has been loaded
			if (flag == 0) {
				refreshList();
			}
		}
	}

	@Override
	public void onRequestFailure(String error, int flag) {
	}

	private void refreshList() {
		// Clearing first keeps repeated refreshes, from both onResume and the callback, from
		// adding the same rows twice.
		tableLayout.removeAllViews();
		for (JoinUs item : listLoader.getJoinUsList()) {
			addRow(item.getPid(), item.getPname());
		}
	}
}
