/*
 * Shows a pull-to-refresh list of comments, fetched page by page through a CommentListRequest
 * built from the "_type_" and "_typeId_" arguments. The request object owns the review list: the
 * adapter starts from it and is handed it again after each successful load. A pull or a refresh
 * reloads from the start, and reaching the last item loads the next page. Both paths end in
 * onRequestSuccess or onRequestFailure, which reset the spinners.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.norrolio.arad.pulltorefresh.PullToRefreshLayout;
import com.zx.chayejiaoyipingtai2016011200003.base.core.PullToRefreshListFragment;

import unnamed.CommentListRequest;
import unnamed.RequestCallback;
import unnamed.ReviewAdapter;

/**
 * 评论列表
 *
 */
public class ReviewFragment extends PullToRefreshListFragment implements RequestCallback,
        PullToRefreshLayout.LastItemListener, PullToRefreshLayout.RefreshListener<ListView> {

    private CommentListRequest presenter;
    private ReviewAdapter adapter;

    /**
     * The arguments go into a Bundle rather than fields, so the fragment keeps them when the
     * system recreates it.
     */
    public static ReviewFragment newInstance(String typeId, String type) {
        Bundle args = new Bundle();
        args.putString("_typeId_", typeId);
        args.putString("_type_", type);
        ReviewFragment f = new ReviewFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化presenter，用来加载评论列表
        presenter = new CommentListRequest(this, getArguments().getString("_type_"), getArguments().getString("_typeId_"));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listeners and adapter need the views from onCreateView and the request from
        // onCreate, so they are set up here, after both.
        getListView().setDividerHeight(0);
        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);

        adapter = new ReviewAdapter(getActivity(), presenter.getReviews());
        getListView().setAdapter(adapter);
        // Loads only when startState(savedInstanceState) returns 0. Any other value skips the first load
        // and the loading spinner.
        if (startState(savedInstanceState) == 0) {
            showLoading();
            presenter.loadComments();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 with RESULT_OK is what WriteReviewActivity sends after a successful submit, as
        // forwarded by ReviewActivity. The list is then put into its refreshing state.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            listView.setRefreshing();
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout<ListView> refreshView) {
        //加载列表
        presenter.loadComments();
    }

    @Override
    public void onLastItemVisible() {
        //加载更多评论
        if (footerLoading == false) {
            showFooterLoading();
            presenter.loadNextPage();
        }
    }

    @Override
    public void onRequestSuccess(int what) {
        // Results that arrive while the fragment is not resumed change no views.
        if (isResumed()) {
            if (what == 0) {
                adapter.setReviews(presenter.getReviews());
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
                hideFooterLoading();
            }
            showContent();
        }
    }

    @Override
    public void onRequestFailure(String message, int requestCode) {
        if (isResumed()) {
            listView.onRefreshComplete();
            hideFooterLoading();
            showContent();
        }
    }

}
