/*
 * Shows the current user's messages in a pull-to-refresh list whose rows come from a paging
 * message loader. onCreate creates the loader, binds an adapter to the loader's message list, and
 * starts the first reload behind a loading view. Every later load, whether a pull refresh or the
 * next page asked for when the last row shows, ends in onRequestSuccess or onRequestFailure, which
 * close the refresh and footer spinners and show the content. Tapping a row of type "2" with an
 * empty reply time opens another activity, looked up by class name, with the sender id and message
 * id.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.norrolio.arad.pulltorefresh.PullToRefreshLayout;
import com.zx.chayejiaoyipingtai2016011200003.base.core.PullToRefreshListActivity;

import unnamed.MessageAdapter;
import unnamed.MessageListRequest2;
import unnamed.RequestCallback;

/**
 * 我的消息列表界面
 *
 */
public class MyMessageListActivity extends PullToRefreshListActivity implements RequestCallback,
		PullToRefreshLayout.LastItemListener, PullToRefreshLayout.RefreshListener<ListView> {

	private MessageAdapter messageAdapter;
	private MessageListRequest2 messageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		messageLoader = new MessageListRequest2(this);

		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);

		// The adapter starts with the loader's list; onRequestSuccess passes it the loader's list
		// again before redrawing.
		messageAdapter = new MessageAdapter(this, messageLoader.getMessages());

		getListView().setAdapter(messageAdapter);

		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows are read at position-1, so the list's first position is not a message row.
				// getType and getReplyTime must be non-null for equals to be called, and the reply
				// time must be exactly the empty string.
				if (messageLoader.getMessages().get(position-1).getType().equals("2")&& messageLoader.getMessages().get(position-1).getReplyTime().equals("")) {//如果是企业留言且企业还没有回复的话
					Intent intent;
					try {
						// The target class is resolved by name at run time; if it cannot be found,
						// the exception is only printed and nothing opens.
						intent = new Intent(MyMessageListActivity.this,Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.enterprise.EnterpriseLeaveMessageActivity"));
						intent.putExtra("companyID", messageLoader.getMessages().get(position-1).getSendId());
						intent.putExtra("messageID", messageLoader.getMessages().get(position-1).getId());
						startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					
				}

			}
		});

		showLoading();
		// The loading view shown just before stays up until the first reload reports success or
		// failure.
		messageLoader.reload();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	}

	@Override
	public void onRequestSuccess(int what) {
		// Only result code 0 copies the messages into the adapter and hides the spinners.
		if (what == 0) {
			messageAdapter.setMessages(messageLoader.getMessages());
			messageAdapter.notifyDataSetChanged();
			listView.onRefreshComplete();
			hideFooterLoading();
			showContent();
		}
	}

	@Override
	public void onRequestFailure(String message, int code) {
		listView.onRefreshComplete();
		hideFooterLoading();
		showContent();
	}

	@Override
	public void onLastItemVisible() {
		// footerLoading stops a second page request while the footer spinner is showing, and the
		// spinner is only shown when loadNextPage returns true.
		if (!footerLoading && messageLoader.loadNextPage()) {
			showFooterLoading();
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout<ListView> refreshView) {
		messageLoader.reload();
	}

	@Override
	protected boolean isLeftButtonShown(ImageButton leftBtn) {
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		return true;
	}

}
