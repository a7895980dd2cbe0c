/*
 * Pays a cart batch. It hides the single-product block, submits every order in the batch by batch
 * number with the chosen type, and on success marks the batch paid, returns RESULT_OK and closes
 * at once.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.buy;

import android.os.Bundle;
import android.view.View;

import com.zx.chayejiaoyipingtai2016011200003.R;

import unnamed.ActivityTransition;

public class BuyPayCartActivity extends BuyPayActivity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.product_layout).setVisibility(View.GONE);
	}

	@Override
    public void submitOrder() {
		orderManager.payCartOrders(order.getBatchNo(), payType);
	}

	@Override
    public void onPaySucceeded() {
		orderManager.markOrderPaid(order.getBatchNo());
		setResult(RESULT_OK);
		this.finish();
		ActivityTransition.finishTransition(this);
	}
}
