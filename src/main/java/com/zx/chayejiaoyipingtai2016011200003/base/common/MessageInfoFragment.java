/*
 * Pull-to-refresh list of messages whose data lives in a MessageListRequest that reports back
 * through RequestCallback. onActivityCreated wires the refresh and last-item listeners and an
 * adapter over the request's message list. It starts the first refresh only when startState
 * returns 0. Pulling down calls refresh, and reaching the last row calls loadNextPage unless a
 * footer load is already running. Both callbacks touch views only while the fragment is resumed.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.norrolio.arad.pulltorefresh.PullToRefreshLayout;
import com.zx.chayejiaoyipingtai2016011200003.base.core.PullToRefreshListFragment;

import unnamed.RequestCallback;
import unnamed.MessageReviewAdapter;
import unnamed.MessageListRequest;

public class MessageInfoFragment extends PullToRefreshListFragment implements RequestCallback, PullToRefreshLayout.LastItemListener, PullToRefreshLayout.RefreshListener<ListView> {

    private MessageListRequest presenter;
    private MessageReviewAdapter adapter;

    /**
     * Stores the type id and the type in the arguments bundle. onCreate reads the type id back.
     */
    public static MessageInfoFragment newInstance(String messageType, String type) {
        Bundle args = new Bundle();
        args.putString("_typeId_", messageType);
        args.putString("_type_" , type);
        MessageInfoFragment f = new MessageInfoFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless arguments were set, as newInstance does, so this line
        // needs them.
        presenter = new MessageListRequest(this, getArguments().getString("_typeId_"));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setDividerHeight(0);
        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);
        adapter =  new MessageReviewAdapter(getActivity(), presenter.getMessages());
        getListView().setAdapter(adapter);

        // A state of 0 means a fresh start: the loading view is shown and a refresh is requested.
        int state = startState(savedInstanceState);
        if (state == 0){
            showLoading();
            presenter.refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 coming back with RESULT_OK triggers the refresh animation, which reloads the
        // list.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK){
            listView.setRefreshing();
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh(PullToRefreshLayout<ListView> refreshView) {
        presenter.refresh();
    }

    // 滑到最后一项时加载下一页
    @Override
    public void onLastItemVisible() {
        // footerLoading blocks repeated next-page requests while one is still in flight.
        if (!footerLoading){
            showFooterLoading();
            presenter.loadNextPage();
        }
    }

    @Override
    public void onRequestSuccess(int loadType) {
        if (isResumed()){
            // Only load type 0 rebinds the adapter and stops both the refresh and footer
            // indicators. Every other load type just shows the content.
            if (loadType == 0){
                adapter.setMessages(presenter.getMessages());
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
                hideFooterLoading();
            }
            showContent();
        }
    }

    @Override
    public void onRequestFailure(String msg, int code) {
        if (isResumed()){
            // Failure stops both indicators and shows whatever content is already loaded.
            listView.onRefreshComplete();
            hideFooterLoading();
            showContent();
        }
    }
}
