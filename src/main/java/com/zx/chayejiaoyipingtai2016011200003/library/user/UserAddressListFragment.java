/*
 * Shows the user's saved addresses in a swipeable list backed by an AddressList presenter, and a
 * tap either returns the picked address to the calling screen or opens the edit screen, depending
 * on the "flag_from" argument. The presenter is created in onCreate, the adapter and listeners are
 * wired in onActivityCreated, and a reload starts when startState reports 0. Results arrive
 * through onRequestSuccess and onRequestFailure, which switch between the progress bar and the
 * list. The edit screen is launched through the host activity with request code 0, and an OK
 * result with that code starts a fresh reload.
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
import com.zx.chayejiaoyipingtai2016011200003.entity.AddressInfo;

import unnamed.ActivityTransition;
import unnamed.AddressList;
import unnamed.AddressAdapter;
import unnamed.ProductManageAdapter;
import unnamed.RequestCallback;
import unnamed.UiUtils;

public class UserAddressListFragment extends MyLoadMoreFragment implements RequestCallback {

    private SwipeListView listView;
    private ProgressBar progressBar;
    private AddressList presenter;
    private AddressAdapter adapter;
    //被删除的收货地址
    private AddressInfo selectedAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onActivityCreated runs, so the adapter and listeners built there
        // can read presenter.getAddresses().
        this.presenter = new AddressList(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.swipe_list_activity, container, false);
        listView = (SwipeListView) v.findViewById(R.id.swipe_list_view);
        progressBar = (ProgressBar) v.findViewById(R.id.swipe_progress);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is given the presenter's address list, and every position passed to the
        // callbacks below indexes into that same list.
        adapter = new AddressAdapter(getActivity(), presenter.getAddresses(), this, new ProductManageAdapter.OnProductActionListener() {
            @Override
            public void onChangeStatus(int position) {
                Intent intent = new Intent(getActivity(), User_Add_AddressActivity.class);
                intent.putExtra("userId",presenter.getAddresses().get(position).getId());
                intent.putExtra("mode", "edit");
                // Started on the activity rather than the fragment, so the result reaches
                // User_AddressListActivity.onActivityResult, which forwards it here by fragment
                // tag; request code 0 is the one this fragment's onActivityResult reacts to.
                getActivity().startActivityForResult(intent, 0);
                ActivityTransition.animateEnter(getActivity());
                // Slides the swiped row back closed once its action has been started.
                listView.closeItem(position);
            }

            @Override
            public void onDelete(int position) {
                //删除当前选择的收货地址
                showLoading(true);
                // Remembered so that the success callback can drop this entry locally once the
                // delete succeeds.
                selectedAddress = presenter.getAddresses().get(position);
                presenter.deleteAddress(selectedAddress.getId());

                listView.closeItem(position);
            }
        });

        listView.setSwipeListViewListener(new OnSwipeListener() {
            @Override
            public void onItemClick(int position) {
                //地址列表的实现方法：（分为2个页面 一个是地址编辑，一个是地址选择）
                if (getArguments().getString("flag_from").equals("fromBuy")) {
                    Intent intent = new Intent();
                    intent.putExtra("linkName", presenter.getAddresses().get(position).getLinkName());
                    intent.putExtra("linkPhone", presenter.getAddresses().get(position).getLinkPhone());
                    intent.putExtra("province", presenter.getAddresses().get(position).getProvince());
                    intent.putExtra("city", presenter.getAddresses().get(position).getCity());
                    intent.putExtra("address", presenter.getAddresses().get(position).getAddress());
                    // Picker mode hands the chosen address's contact name, phone, province, city
                    // and street address back as extras, then closes the host activity.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    ActivityTransition.animateExit(getActivity());
                    getActivity().finish();
                } else {
                    Intent intent = new Intent(getActivity(), User_Add_AddressActivity.class);
                    intent.putExtra("userId",presenter.getAddresses().get(position).getId());
                    intent.putExtra("mode", "edit");
                    getActivity().startActivityForResult(intent,0);
                    ActivityTransition.animateEnter(getActivity());
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        // The swipe offset is 160 dp, converted to pixels for the device's screen density.
        listView.setOffsetLeft(UiUtils.dpToPx(getActivity(), 160.0F));

        // Only status 0 from the base class starts a load here, with the progress bar shown first.
        int status = startState(savedInstanceState);
        if (status == 0) {
            showContent(false);
            presenter.reload();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed edit leaves the list untouched; only RESULT_OK with request code 0
        // reloads it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                showContent(false);
                presenter.reload();
            }
        }
    }

    /**
     * Exactly one of the progress bar and the list is visible after each call.
     */
    private void showContent(boolean show) {
        if (show) {
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestSuccess(int requestId) {
        // Results are applied only while the fragment is resumed; otherwise they are dropped.
        if (isResumed()) {
            showContent(true);

            if (requestId == 0) {
                // Request id 0 is the list load, so the adapter is pointed at the presenter's
                // current list.
                adapter.setItems(presenter.getAddresses());
                adapter.notifyDataSetChanged();
            } else if(requestId == 1){
                showLoading(false);
                // Request id 1 is the delete; the remembered entry is removed locally instead of
                // reloading the whole list.
                presenter.getAddresses().remove(selectedAddress);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestFailure(String description, int requestId) {
        // The loading state is cleared whether or not the fragment is resumed, unlike in the
        // success path.
        showLoading(false);
        if (isResumed()) {
            showContent(true);
        }
    }

    @Override
    protected boolean isLoading() {
        // The busy state is taken from whether the presenter has a request in progress.
        return presenter.isRequesting();
    }

    @Override
    protected boolean isRefreshAllowed() {
        return false;
    }

    /**
     * Refresh and load-more are both turned off, so the whole list comes from a single reload and
     * loadMore is left empty.
     */
    @Override
    protected boolean hasMore() {
        return false;
    }

    @Override
    protected void loadMore() {

    }
}
