/*
 * Lists the user's orders page by page, using a loader built from the order type and status passed
 * as arguments. Each resume reloads the loader. onRequestSuccess copies the loader's orders into
 * the adapter, but only while the fragment is resumed. A tap opens the group-buy detail screen for
 * order type "3" and the plain detail screen otherwise, passing the tapped order. The base class
 * drives paging through loadMore and hasMore, and pull refresh is turned off.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyLoadMoreListFragment;

import unnamed.ActivityTransition;
import unnamed.OrderListAdapter;
import unnamed.OrderListRequest;
import unnamed.RequestCallback;

/**
 * 
 * 我的订单列表界面
 *
 */
public class MyOrderListFragment extends MyLoadMoreListFragment implements RequestCallback {
  /**
   * 订单列表的加载器
   */
  private OrderListRequest orderLoader;
  /**
   * 订单列表的适配器
   */
  private OrderListAdapter orderAdapter;

  /**
   * Use this factory to build the fragment: onCreate reads "type" and "orderStatus" from the
   * arguments, so a fragment made with the bare constructor has none and fails there. orderStatus
   * may be null, as MyOrderActivity passes.
   */
  public static MyOrderListFragment newInstance(String orderType , String orderStatus) {
    Bundle bundle = new Bundle();
    bundle.putString("type", orderType);
    bundle.putString("orderStatus", orderStatus);
    MyOrderListFragment fragment = new MyOrderListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    orderLoader = new OrderListRequest(this, getArguments().getString("type"),getArguments().getString("orderStatus"));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    orderAdapter = new OrderListAdapter(getActivity(), orderLoader.getOrders(),this);
    // The divider is drawn in the background colour and given a fixed height, which spaces the
    // order cards apart.
    getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.bg_color)));
    getListView().setDividerHeight((int) getResources().getDimension(R.dimen.pitch16));
    getListView().setAdapter(orderAdapter);

    getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// The order is passed as the "orderInfo" extra, which MyOrder_DetailActivity reads back
    	// with getSerializable; only the target screen depends on the type.
    	if(orderLoader.getOrders().get(position).getOrderType().equals("3")){
    		Intent intent = new Intent(getActivity(), MyOrder_GroupBuyDetailActivity.class);
            intent.putExtra("orderInfo", orderLoader.getOrders().get(position));
            startActivity(intent);
            ActivityTransition.playEnter(getActivity());
    	}else{
    		Intent intent = new Intent(getActivity(), MyOrder_DetailActivity.class);
            intent.putExtra("orderInfo", orderLoader.getOrders().get(position));
            startActivity(intent);
            ActivityTransition.playEnter(getActivity());
    	}
       
      }
    });

    // Only a fresh start hides the list behind the progress view; either request callback shows it
    // again.
    if (savedInstanceState == null) {
      setListShown(false);
    }
  }

  @Override
	public void onResume() {
		super.onResume();
		// The list is fetched again on every resume, so coming back from a detail screen reloads
		// it. The notify call only redraws the items the adapter already holds.
		orderLoader.reload();
		orderAdapter.notifyDataSetChanged();
	}

  @Override
  public void onRequestSuccess(int what) {
    // Results that arrive while the fragment is not resumed are dropped, and the next onResume
    // reloads anyway.
    if (isResumed()) {
      setListShown(true);
      if (what == 0) {
        orderAdapter.setItems(orderLoader.getOrders());
        orderAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onRequestFailure(String errMsg, int action) {
    if (isResumed()) {
      setListShown(true);
    }
  }

  @Override
  protected void loadMore() {
    orderLoader.loadNextPage();
  }

  @Override
  protected boolean hasMore() {
    return orderLoader.hasNextPage();
  }

  @Override
  protected boolean isRefreshAllowed() {
	  // The base class is told not to allow refresh, so new data only comes from resumes and
	  // loadMore.
	  return false;
  }
}
