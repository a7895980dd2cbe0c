/*
 * Lists group-buy offers in a paged list. onCreate asks GroupBuyListApi for the first page, and
 * onViewCreated wraps the presenter's own item list in the adapter, so each successful response
 * only has to call notifyDataSetChanged. The base class's scroll handling drives paging through
 * loadMore, hasMore and isLoading, which all defer to the presenter. Tapping a row opens
 * GroupBuyDetailActivity with that row's groupId.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.groupbuy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyLoadMoreFragment;

import unnamed.ActivityTransition;
import unnamed.GroupBuyAdapter;
import unnamed.GroupBuyListApi;
import unnamed.RequestCallback;
import unnamed.ToastUtil;

public class GroupBuyFragment extends MyLoadMoreFragment implements RequestCallback{

    private ListView listView;
    private GroupBuyAdapter adapter;
    private GroupBuyListApi presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new GroupBuyListApi(this);
        presenter.reload();
        showLoading(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.groupbuy_fragment,null);
        listView = (ListView) view.findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(getActivity(), GroupBuyDetailActivity.class);
                // Row index i is used directly in presenter.getItems(), the same list the adapter
                // displays.
                intent.putExtra("groupId",presenter.getItems().get(i).getGroupId());
                startActivity(intent);
                ActivityTransition.animateEnter(getActivity());
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The adapter and the presenter share one item list, so new pages need no copying into the
        // adapter.
        adapter = new GroupBuyAdapter(getActivity(),presenter.getItems(),this);
        listView.setAdapter(adapter);
        // This fragment is passed as the scroll listener; scrolling near the end leads the base
        // class to call loadMore.
        listView.setOnScrollListener(this);//列表滚动时，自动加载更多
    }

    @Override
    public void onRequestSuccess(int emptyFlag) {

        showLoading(false);

        // The list is refreshed only while the fragment is resumed and the flag is 0.
        if (isResumed() && emptyFlag == 0) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFailure(String error, int code) {

        showLoading(false);
        ToastUtil.show(getActivity(), error);
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.nav_indexAK);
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
        // Returns false, which tells the base class that refreshing is not allowed for this list.
        return false;
    }

    @Override
    protected boolean isLoading() {
        return presenter.isLoading();
    }
}
