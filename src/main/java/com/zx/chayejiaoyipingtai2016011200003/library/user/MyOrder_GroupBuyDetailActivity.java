/*
 * Reuses the order detail screen for group-buy orders. It hides the logistics row, shows the code
 * list, and after each detail load fills that list with the order's codes. It also replaces the
 * bottom button's listener so the payment step opens the group-buy payment screen; receipt and
 * comment handling stay the same as the parent's.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zx.chayejiaoyipingtai2016011200003.base.buy.BuyPayGroupbuyActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.Order;

import unnamed.ActivityTransition;
import unnamed.GroupbuyCodeAdapter;

public class MyOrder_GroupBuyDetailActivity extends MyOrder_DetailActivity {

	private GroupbuyCodeAdapter codeListAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These views exist only after super.onCreate has run bindViews.
		logisticsLayout.setVisibility(View.GONE);
		productListView.setVisibility(View.VISIBLE);
	}
	@Override
	protected void updateViews() {
		super.updateViews();
		// A new adapter is built on every load, because onResume fetches the detail again and
		// updateViews runs after each success.
		codeListAdapter = new GroupbuyCodeAdapter(this, orderDetailLoader.getOrderDetail().getCodeList());
		productListView.setAdapter(codeListAdapter);
		// Set after super.updateViews so it replaces the listener from the parent's onCreate,
		// which would open the normal payment screen. It is set again each time the detail loads.
		payButton.setOnClickListener(new View.OnClickListener() {

	      @Override
	      public void onClick(View v) {
	        if (pendingAction.equals("")) {	//付款
	          Intent intent = new Intent(MyOrder_GroupBuyDetailActivity.this, BuyPayGroupbuyActivity.class);
	          Order order = new Order();
	          order.setId(orderDetailLoader.getOrderDetail().getId());
	          order.setNum(orderDetailLoader.getOrderDetail().getNum());
	          order.setOrderId(orderDetailLoader.getOrderDetail().getOrderId());
	          order.setProductName(orderDetailLoader.getOrderDetail().getProductName());
	          order.setTotalMoney(orderDetailLoader.getOrderDetail().getTotalMoney());
	          order.setUnpayMoney(orderDetailLoader.getOrderDetail().getUnpayMoney());
	          intent.putExtra("order", order);
	          startActivity(intent);
	          ActivityTransition.playEnter(MyOrder_GroupBuyDetailActivity.this);
	        }
	        
	        if (pendingAction.equals("")) {	//确定收货
	          orderDetailLoader.updateOrderStatus("order_receiving", orderDetailLoader.getOrderDetail().getId());
	        }
	        if (pendingAction.equals("")) {	//去评论
	          Intent intent = new Intent(MyOrder_GroupBuyDetailActivity.this, MyCommentActivity.class);
	          startActivityForResult(intent, 0);

	        }
	      }
	    });
	}
	

}
