/*
 * Pays a wholesale order by its id. It keeps the base flow but hides cash on delivery and its
 * separator after the base setup may have shown them, so only online methods remain.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.buy;

import android.os.Bundle;
import android.view.View;

import com.zx.chayejiaoyipingtai2016011200003.R;

/**
 * 批发模块产品支付界面
 * 
 * 
 */
public class BuyPayGroupbuyActivity extends BuyPayActivity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cashDeliveryLayout.setVisibility(View.GONE);
		findViewById(R.id.pay_layout_underline_line).setVisibility(View.GONE);
	}

	@Override
    public void submitOrder() {
		orderManager.payOrder(order.getId(), payType);
	}

	@Override
    public void onPaySucceeded() {
		orderManager.markOrderPaid(order.getId());
	}
}
