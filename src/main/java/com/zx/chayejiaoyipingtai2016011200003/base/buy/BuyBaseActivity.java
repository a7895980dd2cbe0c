/*
 * Base for purchase screens. Subclasses collect order details and call submitOrder, and the shared
 * OrderRequest reports back through the RequestCallback methods here. A created order with money
 * still owed opens the payment screen that matches getOrderType, and an order with nothing owed is
 * marked paid. A result of 1 shows a toast and closes the screen.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.buy;

import android.content.Intent;
import android.os.Bundle;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

import unnamed.ActivityTransition;
import unnamed.OrderRequest;
import unnamed.RequestCallback;
import unnamed.ToastUtil;

public abstract class BuyBaseActivity extends MyActivity implements
		RequestCallback {
	OrderRequest orderHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_product);
		// The helper must exist before submitOrder runs; it is given this activity, which
		// implements RequestCallback.
		createOrderHelper();
	}

	private void createOrderHelper() {
		orderHelper = new OrderRequest(this);
	}

	protected void submitOrder(String goodsId, int goodsNumber,
			String redeemId, String addr, String addrName, String areaCode,
			String userRemark, String orderType, int pointUsed) {
		// The loading indicator stays on until onRequestSuccess or onRequestFailure hides it.
		showLoading(true);
		orderHelper.createOrder(goodsId, goodsNumber, redeemId, addr, addrName,
				areaCode, userRemark, orderType, pointUsed);
	}

	protected abstract String getOrderType();

	@Override
	public void onRequestSuccess(int result) {
		showLoading(false);
		if (result == 0) {
			// create order success
			if (orderHelper.getOrder().getUnpayMoney() > 0) {
				// not paid yet, jump to payment activity
				if (getOrderType().equals("3")) {
					// jump to groupbuy payment interface
					Intent intent = new Intent(this,
							BuyPayGroupbuyActivity.class);
					intent.putExtra("order", orderHelper.getOrder());
					startActivityForResult(intent, 100);
					ActivityTransition.slideForward(this);
				} else {
					// if normal, jump to common payment interface
					Intent intent = new Intent(this, BuyPayProductActivity.class);
					intent.putExtra("order", orderHelper.getOrder());
					startActivityForResult(intent, 100);
					ActivityTransition.slideForward(this);
				}
			} else {
				// set the order as paid
				showLoading(true);
				// Nothing is owed, so the order is marked paid directly, and loading is shown
				// again for that call.
				orderHelper.markOrderPaid(orderHelper.getOrder().getId());
			}
		}
		if (result == 1) {
			ToastUtil.show(getApplication(), "支付成功");
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 is used for both payment screens started above, so an OK result from
		// either one also closes this screen.
		if (resultCode == RESULT_OK && requestCode == 100) {
			finish();
		}
	}

	@Override
	public void onRequestFailure(String msg, int errorCode) {
		showLoading(false);
		ToastUtil.show(getApplicationContext(), msg);
	}
}
