/*
 * Shows the user's own products in a swipe list, paged through MyLoadMoreFragment's loadMore,
 * hasMore and isLoading hooks that delegate to MySupplyListRequest. Swiping a row offers a status
 * toggle and a delete. The chosen row is kept in selectedProduct so that success types 1 and 2 can
 * update the local list instead of reloading. Tapping a row opens the editor through the host
 * activity with request code 0. The host passes the result back here, and RESULT_OK refreshes the
 * list.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyLoadMoreFragment;
import com.zx.chayejiaoyipingtai2016011200003.base.support.swipelistveiw.OnSwipeListener;
import com.zx.chayejiaoyipingtai2016011200003.base.support.swipelistveiw.SwipeListView;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;

import unnamed.ActivityTransition;
import unnamed.MySupplyListRequest;
import unnamed.ProductManageAdapter;
import unnamed.RequestCallback;
import unnamed.ToastUtil;
import unnamed.UiUtils;

public class MyProductListFragment extends MyLoadMoreFragment implements RequestCallback {

    public static MyProductListFragment newInstance() {
        MyProductListFragment fragment = new MyProductListFragment();
        return fragment;
    }

    private SwipeListView listView;
    private ProgressBar progressBar;
    private MySupplyListRequest presenter;
    private ProductManageAdapter productAdapter;
    /**
     * The row targeted by the last status change or delete, read back in onRequestSuccess.
     * Starting a second action before the first replies overwrites it.
     */
    private Product selectedProduct;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MySupplyListRequest(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.swipe_list_activity, container, false);

        listView = (SwipeListView) view.findViewById(R.id.swipe_list_view);
        progressBar = (ProgressBar) view.findViewById(R.id.swipe_progress);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built on the presenter's list, and the swipe callbacks look up rows by
        // position in that same list.
        productAdapter = new ProductManageAdapter(getActivity(), presenter.getSupplyList(), this, new ProductManageAdapter.OnProductActionListener() {
            @Override
            public void onChangeStatus(int position) {
                showLoading(true);
                selectedProduct = presenter.getSupplyList().get(position);
                // A status of "1" requests "0"; any other value, such as "0", requests "1".
                if (selectedProduct.getStatus().equals("1")) {
                    presenter.updateProductState(selectedProduct.getId(), "0");
                } else {
                    presenter.updateProductState(selectedProduct.getId(), "1");
                }
                // The swiped row is closed at once so its action buttons hide while the request
                // runs.
                listView.closeItem(position);
            }

            @Override
            public void onDelete(int position) {
                showLoading(true);
                selectedProduct = presenter.getSupplyList().get(position);
                presenter.deleteProduct(selectedProduct.getId());
                listView.closeItem(position);
            }
        });
        listView.setAdapter(productAdapter);

        //修改选项
        listView.setSwipeListViewListener(new OnSwipeListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), MyProductEditActivity.class);
                intent.putExtra("productId", presenter.getSupplyList().get(position).getId());
                intent.putExtra("mode", "edit");
                // Started through the activity, so the result reaches the activity's
                // onActivityResult, which forwards it here by tag.
                getActivity().startActivityForResult(intent, 0);

                ActivityTransition.pushTransition(getActivity());
            }
        });

        listView.setDividerHeight(0);
        // The swipe offset is 160dp, converted to pixels for the current screen density.
        listView.setOffsetLeft(UiUtils.dpToPx(getActivity(), 160.0F));
        listView.setOnScrollListener(this);

        // The first page is fetched, with the progress bar shown, only when startState returns 0.
        if (startState(savedInstanceState) == 0) {
            setContentVisible(false);
            presenter.refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 covers both adding, from the host's button, and editing, from a row tap.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            setContentVisible(false);
            presenter.refresh();
        }
    }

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
        // Refreshing the list from the base class is turned off for this screen.
        return false;
    }

    @Override
    protected boolean isLoading() {
        return presenter.isLoading();
    }

    @Override
    public void onRequestSuccess(int type) {
        // Replies that arrive while the fragment is not resumed are dropped, including the switch
        // back to showing content.
        if (!isResumed())
            return;
        setContentVisible(true);

        if (type == 0) {
            productAdapter.setItems(presenter.getSupplyList());
            productAdapter.notifyDataSetChanged();
        } else if (type == 1) {
            showLoading(false);
            // The local status is flipped on success without a reload: "0" becomes "1", and any
            // other value becomes "0".
            if (selectedProduct.getStatus().equals("0")) {
                selectedProduct.setStatus("1");
            } else {
                selectedProduct.setStatus("0");
            }
            productAdapter.notifyDataSetChanged();
        } else if (type == 2) {
            showLoading(false);
            // The deleted item is removed from the presenter's list, which the adapter also
            // displays.
            presenter.getSupplyList().remove(selectedProduct);

            productAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFailure(String error, int errorType) {
        // The loading indicator is hidden before the resume check, so it clears even when the rest
        // of the failure handling is skipped.
        showLoading(false);
        if (!isResumed())
            return;
        setContentVisible(true);
        ToastUtil.showToast(getActivity(), error);
    }
}
