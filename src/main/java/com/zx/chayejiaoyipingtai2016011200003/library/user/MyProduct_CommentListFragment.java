/*
 * Lists items from ProductCommentListRequest, paged through the MyLoadMoreFragment hooks, and
 * opens Product_CommentDetailActivity for a tapped row. A progress bar replaces the list until the
 * first page arrives. Success type 0 copies the presenter's list into the adapter. Types 1 and 2
 * flip a status or remove an item through selectedProduct.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyLoadMoreFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;

import unnamed.ActivityTransition;
import unnamed.ProductCommentListRequest;
import unnamed.ProductListAdapter;
import unnamed.RequestCallback;
import unnamed.UiUtils;

public class MyProduct_CommentListFragment extends MyLoadMoreFragment implements RequestCallback {

    public static MyProduct_CommentListFragment newInstance() {
        MyProduct_CommentListFragment fragment = new MyProduct_CommentListFragment();
        return fragment;
    }

    private ListView listView;
    private ProgressBar progressBar;
    private ProductCommentListRequest presenter;
    private ProductListAdapter commentAdapter;
    /**
     * Read in onRequestSuccess types 1 and 2 to decide which item to update or remove.
     */
    private Product selectedProduct;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ProductCommentListRequest(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comment_list_activity, container, false);

        listView = (ListView) view.findViewById(R.id.comm_list_view);
        progressBar = (ProgressBar) view.findViewById(R.id.swipe_progress);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built on the presenter's comment list, and taps look up rows by position
        // in that list.
        commentAdapter = new ProductListAdapter(getActivity(), presenter.getComments(), this);
        listView.setAdapter(commentAdapter);

        //进入详情
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), Product_CommentDetailActivity.class);
                // The tapped item's id is sent under "productId". Because it uses startActivity,
                // no result comes back to this fragment.
                intent.putExtra("productId", presenter.getComments().get(position).getId());
                getActivity().startActivity(intent);
                ActivityTransition.pushTransition(getActivity());
            }
        });

        listView.setDividerHeight(0);
        // The first page is requested, with the progress bar shown, only when startState returns
        // 0.
        if (startState(savedInstanceState) == 0) {
            setContentVisible(false);
            presenter.refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK for request code 0 reloads the list from its first page, with the progress
        // bar shown meanwhile.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            setContentVisible(false);
            presenter.refresh();
        }
    }

    /**
     * The list and the progress bar are swapped, so exactly one of them is visible.
     */
    private void setContentVisible(boolean value) {
        if (value) {
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadMore() {
        presenter.loadNextPage();
    }

    @Override
    protected boolean hasMore() {
        return presenter.hasMorePages();
    }

    @Override
    protected boolean isRefreshAllowed() {
        return false;
    }

    @Override
    protected boolean isLoading() {
        return presenter.isLoading();
    }

    @Override
    public void onRequestSuccess(int type) {
        // Replies are ignored while the fragment is not resumed.
        if (!isResumed())
            return;
        setContentVisible(true);

        // Type 0 is a page load, type 1 a status change and type 2 a removal.
        if (type == 0) {
            commentAdapter.setItems(presenter.getComments());
            commentAdapter.notifyDataSetChanged();
        } else if (type == 1) {
            UiUtils.dismissDialog(getFragmentManager());
            if (selectedProduct.getStatus().equals("0")) {
                selectedProduct.setStatus("1");
            } else {
                selectedProduct.setStatus("0");
            }
            commentAdapter.notifyDataSetChanged();
        } else if (type == 2) {
            UiUtils.dismissDialog(getFragmentManager());
            presenter.getComments().remove(selectedProduct);

            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFailure(String error, int errorType) {
        // A failure only restores the list view; no message is shown.
        if (!isResumed())
            return;
        setContentVisible(true);
    }
}
