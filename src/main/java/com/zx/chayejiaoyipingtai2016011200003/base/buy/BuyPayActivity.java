/*
 * Shows an order passed in the Intent, lets the user pick one of the payment methods enabled in
 * AppData.payTypes, and then pays. The OK button calls the subclass's submitOrder, whose
 * PayOrderRequest reports back through onRequestSuccess; flag 0 starts submitPayment, which
 * branches on payType to cash on delivery, Alipay, UnionPay or WeChat. Each provider reports
 * through its own path: the AliPayHelper listener, onActivityResult with request code 10, or the
 * WXPayEntryActivity callback. On success each path calls the subclass's onPaySucceeded. A request
 * success with flag 1 sets RESULT_OK and finishes. payType and orderManager are the state shared
 * between the selection UI and the payment step.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.Order;
import com.zx.chayejiaoyipingtai2016011200003.entity.PayType;
import com.zx.chayejiaoyipingtai2016011200003.entity.WXPMapOrder;
import com.zx.chayejiaoyipingtai2016011200003.wxapi.WXPayEntryActivity;

import unnamed.ActivityTransition;
import unnamed.AliPayHelper;
import unnamed.PayOrderRequest;
import unnamed.RequestCallback;
import unnamed.ToastUtil;
import unnamed.UnionPayUtil;

/**
 * 商品支付界面基类
 * 
 * 
 */
public abstract class BuyPayActivity extends MyActivity implements OnClickListener,
		RequestCallback {

	// 产品信息
	private TextView productNameText;
	private TextView productNumText;
	private TextView totalPriceText;
	private TextView realTotalPriceText;
	private TextView freightText;

	// 支付方式
	protected LinearLayout cashDeliveryLayout;
	private LinearLayout alipayLayout;
	private LinearLayout unionPayLayout;
	private LinearLayout wechatLayout;
	private ImageView cashDeliveryCheck;
	private ImageView alipayCheck;
	private ImageView unionPayCheck;
	private ImageView wechatCheck;

	// 下一步
	private Button okButton;

	// 微信api
	protected IWXAPI wxApi;
	/**
	 * One request object, refilled from the server's WeChat data each time submitPayment takes the
	 * WeChat branch.
	 */
	protected PayReq payReq = new PayReq();

	//网络请求
	protected PayOrderRequest orderManager;
	//订单
	protected Order order;
	// 支付方式
	protected String payType = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_pay);
		// The order must be loaded before initViews, because bindOrder reads it at once.
		loadOrder();
		initViews();
		initWxApi();
		orderManager = new PayOrderRequest(this);
	}

	private void initWxApi() {
		wxApi = WXAPIFactory.createWXAPI(this, null);
		// The app is registered with WeChat only when an app id is configured; createWXAPI still
		// runs either way.
		if (AppData.getInstance().wxpMap.getWeixin_APP_ID() != null) {
			wxApi.registerApp(AppData.getInstance().wxpMap.getWeixin_APP_ID());
		}
		// Routes the WeChat result code back into this screen's handleWxPayResult.
		WXPayEntryActivity.registerCallback(new WXPayEntryActivity.WXPayCallback() {
			@Override
			public void onResult(int resultCode) {
				handleWxPayResult(resultCode);
			}
		});
	}

	private void loadOrder() {
		// The caller must put a serializable Order under "order"; bindOrder dereferences it
		// without a null check.
		order = (Order) getIntent().getSerializableExtra("order");
	}

	private void initViews() {
		productNameText = (TextView) findViewById(R.id.productName);
		productNumText = (TextView) findViewById(R.id.productNum);
		totalPriceText = (TextView) findViewById(R.id.productTotalPrice);
		realTotalPriceText = (TextView) findViewById(R.id.real_total_price);
		freightText = (TextView) findViewById(R.id.productFrieight);
		okButton = (Button) findViewById(R.id.buy_product_button_ok);
		okButton.setOnClickListener(this);
		bindOrder();
		initPayTypes();
	}

	private void bindOrder() {
		productNameText.setText(order.getProductName());
		totalPriceText.setText("" + order.getTotalMoney());
		productNumText.setText(String.valueOf(order.getNum()));
		realTotalPriceText.setText("" + order.getUnpayMoney());
		// Zero freight is shown as blank text instead of "0.0".
		if (order.getTransMoney() == 0) {
			freightText.setText("");
		} else {
			freightText.setText("" + order.getTransMoney());
		}
	}

	private void initPayTypes() {
		cashDeliveryLayout = ((LinearLayout) findViewById(R.id.pay_layout_underline));
		alipayLayout = (LinearLayout) findViewById(R.id.pay_layout_zfb);
		unionPayLayout = (LinearLayout) findViewById(R.id.pay_layout_yinlian);
		wechatLayout = (LinearLayout) findViewById(R.id.pay_layout_weixin);

		cashDeliveryCheck = (ImageView) findViewById(R.id.pay_layout_underline_check);
		alipayCheck = (ImageView) findViewById(R.id.pay_layout_zfb_check);
		unionPayCheck = (ImageView) findViewById(R.id.pay_layout_yinlian_check);
		wechatCheck = (ImageView) findViewById(R.id.pay_layout_weixin_check);

		// A layout becomes visible only if its key appears in payTypes; a null list changes
		// nothing. The WeChat option has no separator line to show.
		if (AppData.getInstance().payTypes != null) {
			for (int i = 0; i < AppData.getInstance().payTypes.size(); i++) {
				PayType type = AppData.getInstance().payTypes.get(i);
				if (type.getType().equals("cash_delivery_switch")) {
					cashDeliveryLayout.setVisibility(View.VISIBLE);
					findViewById(R.id.pay_layout_underline_line).setVisibility(View.VISIBLE);
				}
				if (type.getType().equals("alipy_switch")) {
					alipayLayout.setVisibility(View.VISIBLE);
					findViewById(R.id.pay_layout_zfb_line).setVisibility(View.VISIBLE);
				}
				if (type.getType().equals("upmp_switch")) {
					unionPayLayout.setVisibility(View.VISIBLE);
					findViewById(R.id.pay_layout_yinlian_line).setVisibility(View.VISIBLE);
				}
				if (type.getType().equals("weixin_switch")) {
					wechatLayout.setVisibility(View.VISIBLE);
				}
			}
		}

		// Each listener stores the same key string that submitPayment later matches, so the keys
		// here and there must stay identical.
		cashDeliveryLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payType = "cash_delivery_switch";
				selectPayType(cashDeliveryCheck);
			}
		});
		alipayLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payType = "alipy_switch";
				selectPayType(alipayCheck);
			}
		});
		unionPayLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payType = "upmp_switch";
				selectPayType(unionPayCheck);
			}
		});
		wechatLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payType = "weixin_switch";
				selectPayType(wechatCheck);
			}
		});
	}

	/**
	 * Acts as a radio group: all four marks are cleared first, then only the tapped one is set.
	 */
	private void selectPayType(ImageView checkView) {
		cashDeliveryCheck.setImageResource(R.drawable.check_off);
		alipayCheck.setImageResource(R.drawable.check_off);
		unionPayCheck.setImageResource(R.drawable.check_off);
		wechatCheck.setImageResource(R.drawable.check_off);
		checkView.setImageResource(R.drawable.check_on);
	}

	@Override
	public void onClick(View v) {
		// Only the OK button uses this listener; the payment rows have their own listeners.
		if (v == okButton) {
			if (!TextUtils.isEmpty(payType)) {
				// The loading state is cleared again in onRequestSuccess or onRequestFailure.
				showLoading(true);
				submitOrder();
			} else {
				ToastUtil.showToast(getApplicationContext(), "请选择支付方式");
			}
		}

	}

	/** 银联支付回调 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK result with request code 10 is treated as a UnionPay result; anything
		// else is ignored here.
		if (resultCode == RESULT_OK && requestCode == 10) {
			handleUnionPayResult(data);
		}
	}

	/** 阿里支付回调 */
	private void onPayResult(boolean success) {
		// On success, onPaySucceeded runs only if the request already holds a pay order; otherwise
		// only a toast is shown.
		if (success) {
			ToastUtil.showToast(getApplicationContext(), "");
			if (orderManager.getPayOrder() != null) {
				onPaySucceeded();
				showLoading(true);
			}
		} else {
			ToastUtil.showToast(getApplicationContext(), "");
		}
	}

	/** 银联支付回调 */
	private void handleUnionPayResult(Intent data) {
		// The "pay_result" extra is compared case-insensitively against success, fail and cancel.
		// Only success continues to onPaySucceeded; any other value shows an empty message.
		if (data != null) {
			String msg = "";
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				msg = "";
				onPaySucceeded();
				showLoading(true);
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
			}
			ToastUtil.showToast(getApplicationContext(), msg);
		}
	}

	/** 微信支付回调 */
	private void handleWxPayResult(int resultCode) {
		// Follows the WeChat SDK codes: 0 is success, -1 is an error and -2 is a user cancel. Any
		// other code is ignored.
		if (resultCode == 0) {
			ToastUtil.showToast(getApplicationContext(), "");
			if (orderManager.getPayOrder() != null) {
				onPaySucceeded();
				showLoading(true);
			}
		} else if (resultCode == -1) {
			ToastUtil.showToast(getApplicationContext(), "");
		} else if (resultCode == -2) {
			ToastUtil.showToast(getApplicationContext(), "");
		}
	}

	/** 在订单数据提交到服务端后进行支付的提交 */
	private void submitPayment() {
		// Runs after the submitOrder request succeeds with flag 0, so orderManager already holds
		// the server's pay order for the online branches.
		if (payType.equals("cash_delivery_switch")) {
			ToastUtil.showToast(getApplicationContext(), "订单提交成功");
			// Cash on delivery needs no provider step, so the order is treated as paid at once.
			onPaySucceeded();
			showLoading(true);
		} else if (payType.equals("alipy_switch")) {
			AliPayHelper alipay = new AliPayHelper(this, new AliPayHelper.AliPayListener() {
				@Override
				public void onResult(boolean success) {
					onPayResult(success);
				}
			});
			if (orderManager.getPayOrder() != null) {
				// If the server's pay order has nothing left to pay, Alipay is skipped and the
				// order is marked paid directly. For example, an unpaid amount of 0 goes straight
				// to onPaySucceeded. The amount sent to Alipay comes from the Intent's order, not
				// from the pay order.
				if (orderManager.getPayOrder().getUnpayMoney() == 0) {
					onPaySucceeded();
					showLoading(true);
				} else {
					alipay.pay(orderManager.getPayOrder().getOrderId(),"http://app.example/http://app.example/notify_url.jsp",
							order.getProductName(), order.getProductName(), order.getUnpayMoney());
				}
			} else {
				ToastUtil.showToast(getApplicationContext(), "");
			}
		} else if (payType.equals("upmp_switch")) {
			// UnionPay needs the transaction number (tn) from the pay order; an empty one only
			// shows a toast.
			if (TextUtils.isEmpty(orderManager.getPayOrder().getTn())) {
				ToastUtil.showToast(getApplicationContext(), "");
			} else {
				UnionPayUtil.startUnionPay(this, PayActivity.class, null, null,
						orderManager.getPayOrder().getTn(), "01");
			}
		} else if (payType.equals("weixin_switch")) {
			if (orderManager.getPayOrder() != null) {
				WXPMapOrder wmap = orderManager.getPayOrder().getWxpMap();
				// Copies the seven fields the server prepared into payReq and sends it. The result
				// comes back asynchronously through the callback registered in initWxApi.
				if (wmap != null) {
					payReq.appId = wmap.getAppid();
					payReq.partnerId = wmap.getPartnerid();
					payReq.prepayId = wmap.getPrepayid();
					payReq.packageValue = wmap.getPackageValue();
					payReq.nonceStr = wmap.getNoncestr();
					payReq.timeStamp = wmap.getTimestamp();
					payReq.sign = wmap.getSign();
					wxApi.sendReq(payReq);
				} else {
					ToastUtil.showToast(getApplicationContext(), "");
				}
			} else {
				ToastUtil.showToast(getApplicationContext(), "");
			}
		}
	}

	/** 提交订单,更新界面 */
	public abstract void submitOrder();

	/**
	 * Called after a method reports success; each subclass decides how to mark its order paid.
	 */
	public abstract void onPaySucceeded();

	@Override
	public void onRequestSuccess(int flag) {
		showLoading(false);
		// Flag 0 is the order-submission reply and leads to the payment step. Flag 1 closes the
		// screen with RESULT_OK.
		if (flag == 0) {
			submitPayment();
		}
		if (flag == 1) {
			setResult(RESULT_OK);
			this.finish();
		}
	}

	@Override
	public void onRequestFailure(String msg, int flag) {
		// Any failed request clears the loading state and shows the server's message.
		showLoading(false);
		ToastUtil.showToast(getApplicationContext(), msg);
	}

	@Override
	protected String getActionBarTitle() {
		// An empty title is shown in the action bar.
		return "";
	}

	@Override
	protected boolean isLeftButtonShown(ImageButton leftBtn) {
		// Back closes the screen with the back animation.
		leftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				ActivityTransition.backTransition(BuyPayActivity.this);
			}
		});
		return true;
	}
}
