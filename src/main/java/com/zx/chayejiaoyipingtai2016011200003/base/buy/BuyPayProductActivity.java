/*
 * Pays one product order by its id, offering every payment method the base screen enables.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.buy;

/**
 * 购买模块产品支付界面
 * 
 * 
 */
public class BuyPayProductActivity extends BuyPayActivity {
	@Override
    public void submitOrder() {
		orderManager.payOrder(order.getId(), payType);
	}

	@Override
    public void onPaySucceeded() {
		orderManager.markOrderPaid(order.getId());
	}
}
