/*
 * Lets the user confirm a cart order, choose a delivery address and one of the enabled payment
 * methods, then submit the order and run the chosen payment. The goods JSON and the total price
 * come from the launching Intent. The address starts from the app's stored user data and can be
 * replaced by the result of the address list screen. The buy button checks login and checkOrder,
 * writes the buyer fields into the order and hands it to PayOrderLoader. onRequestSuccess then
 * starts Alipay, UnionPay, WeChat or cash-on-delivery handling according to payType; payment
 * callbacks ask the loader to update the order status, and status 1 closes the screen with
 * RESULT_OK.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.cart;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.AddressInfo;
import com.zx.chayejiaoyipingtai2016011200003.entity.PayType;
import com.zx.chayejiaoyipingtai2016011200003.entity.PlaceOrderEntity;
import com.zx.chayejiaoyipingtai2016011200003.entity.WXPMapOrder;
import com.zx.chayejiaoyipingtai2016011200003.wxapi.WXPayEntryActivity;

import java.io.IOException;

import unnamed.ActivityTransition;
import unnamed.AliPayHelper;
import unnamed.JsonUtil;
import unnamed.PayOrderLoader;
import unnamed.RequestCallback;
import unnamed.ToastUtil;
import unnamed.UnionPayUtil;

/**
 * 创建订单
 */
public class CartOrderActivity extends MyActivity implements OnClickListener,RequestCallback,
		com.zx.chayejiaoyipingtai2016011200003.wxapi.WXPayEntryActivity.WXPayCallback,AliPayHelper.AliPayListener{
	private Button buyButton;			//点击付款
	
	/**
	 * Read from the "price" extra and 0 when it is absent; it is shown as the total and passed as
	 * the amount of the Alipay request.
	 */
	private double price;						//总价格
	/**
	 * Parsed from the "goods" extra and stays null if parsing throws; buyer, contact, address and
	 * payType are written into it just before submission.
	 */
	private PlaceOrderEntity order;
	/**
	 * Sends the create and status-update requests back to this activity as RequestCallback; after
	 * creation, getPayOrder() supplies the order id, the UnionPay tn and the WeChat parameters.
	 */
	private PayOrderLoader orderManager;
	/**
	 * May be null until an address is picked; case 0 of onActivityResult creates it in that case.
	 */
	private AddressInfo address;
	private TextView personView;
	private TextView addressView;
	private TextView addAddressView;
	private RelativeLayout addressLayout;
	private TextView totalPriceView;			//总价格
	
	//支付方式
	private String payType = null;
	/**
	 * Code only ever sets these rows to VISIBLE, so a row shows only when initPayViews finds its
	 * type string in AppData.payTypes; payType holds the tapped row's string and stays null until
	 * a row is tapped.
	 */
	private LinearLayout underlineLayout;
	private LinearLayout alipayLayout;
	private LinearLayout unionPayLayout;		//银联
	private LinearLayout weixinLayout;			//微信
	/**
	 * selectPayType keeps exactly one of these four marks showing check_on.
	 */
	private ImageView underlineCheck;
	private ImageView alipayCheck;
	private ImageView unionPayCheck;
	private ImageView weixinCheck;
	
	private IWXAPI wxApi;
	/**
	 * One request object is reused; onRequestSuccess overwrites all seven of its fields from the
	 * server's WXPMapOrder before each sendReq.
	 */
	private PayReq payReq = new PayReq();
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart_order_activity);
		
		// 微信支付初始化
		wxApi = WXAPIFactory.createWXAPI(this, null);
		// Registration is skipped when no app id is configured.
		if (AppData.getInstance().wxpMap.getWeixin_APP_ID() != null)
			wxApi.registerApp(AppData.getInstance().wxpMap.getWeixin_APP_ID());
		// Registers this activity so WXPayEntryActivity can report the WeChat result to
		// onPayCallback.
		WXPayEntryActivity.registerCallback(this);
		
		initViews();
	}

	private void initViews(){
		orderManager = new PayOrderLoader(this);
		String orderInfo = getIntent().getStringExtra("goods");
		try {
			// When parsing throws, only the stack trace is printed and order stays null.
			order = JsonUtil.fromJson(JsonUtil.readTree(orderInfo), PlaceOrderEntity.class);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		price = getIntent().getDoubleExtra("price", 0);
		address = AppData.getInstance().user.getAddressMap();
		
		buyButton = (Button) findViewById(R.id.buy_product_button_ok);
		buyButton.setOnClickListener(this);
		
		addAddressView = (TextView) findViewById(R.id.buy_product_address_add);
        personView = (TextView) findViewById(R.id.buy_product_person);
        addressView = (TextView) findViewById(R.id.buy_product_address);
        addressLayout = (RelativeLayout) findViewById(R.id.buy_product_address_btn);
        addressLayout.setOnClickListener(this);
        
        totalPriceView = (TextView) findViewById(R.id.buy_product_total_price);
        // Uses Java's double-to-string form, so a price of 12 shows as "12.0" and 12.5 shows as
        // "12.5".
        totalPriceView.setText(price+"");
		
        initPayViews();
		// 刷新地址
		refreshAddress();
	}
		
	private void initPayViews(){
		// 初始化各个支付方式的nextview
    	underlineLayout = (LinearLayout) findViewById(R.id.pay_layout_underline);
    	alipayLayout = (LinearLayout) findViewById(R.id.pay_layout_zfb);
    	unionPayLayout = (LinearLayout)findViewById(R.id.pay_layout_yinlian);
    	weixinLayout = (LinearLayout) findViewById(R.id.pay_layout_weixin);
    	
    	underlineCheck = (ImageView)findViewById(R.id.pay_layout_underline_check);
    	alipayCheck = (ImageView)findViewById(R.id.pay_layout_zfb_check);
    	unionPayCheck = (ImageView)findViewById(R.id.pay_layout_yinlian_check);
    	weixinCheck = (ImageView)findViewById(R.id.pay_layout_weixin_check);
    	
    	// Each listed PayType is compared against the four known type strings and unknown strings
    	// are ignored; only the WeChat row has no divider line to reveal.
    	if(AppData.getInstance().payTypes != null){
    		for(int i=0;i<AppData.getInstance().payTypes.size();i++){
        		PayType ptype = AppData.getInstance().payTypes.get(i);
        		if(ptype.getType().equals("cash_delivery_switch")){
        			underlineLayout.setVisibility(View.VISIBLE);
        			findViewById(R.id.pay_layout_underline_line).setVisibility(View.VISIBLE);
        		}
        		if(ptype.getType().equals("alipy_switch")){
        			alipayLayout.setVisibility(View.VISIBLE);
        			findViewById(R.id.pay_layout_zfb_line).setVisibility(View.VISIBLE);
        		}
        		if(ptype.getType().equals("upmp_switch")){
        			unionPayLayout.setVisibility(View.VISIBLE);
        			findViewById(R.id.pay_layout_yinlian_line).setVisibility(View.VISIBLE);
        		}
        		if(ptype.getType().equals("weixin_switch")){
        			weixinLayout.setVisibility(View.VISIBLE);
        		}
        	}
    	}
    	
    	// 设置各个支付的监听
    	underlineLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each row listener stores its type string first, so payType always matches the
				// check mark that is shown.
				payType = "cash_delivery_switch";
				selectPayType(underlineCheck);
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
    	weixinLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				payType = "weixin_switch";
				selectPayType(weixinCheck);
			}
		});
	}
	
	/**
	 * Clearing all four marks before setting the target keeps at most one method shown as
	 * selected.
	 */
	private void selectPayType(ImageView target){
		underlineCheck.setImageResource(R.drawable.check_off);
		alipayCheck.setImageResource(R.drawable.check_off);
		unionPayCheck.setImageResource(R.drawable.check_off);
		weixinCheck.setImageResource(R.drawable.check_off);
		target.setImageResource(R.drawable.check_on);
	}
	
	/**
	 * Fills the name, phone and full address only when the address text is non-empty; otherwise it
	 * shows the prompt to add an address.
	 */
	private void refreshAddress(){
		addAddressView.setVisibility(View.GONE);
		if(address != null && address.getAddress() != null && !address.getAddress().equals("")){
			personView.setText(address.getLinkName()+"   "+address.getLinkPhone());
			addressView.setText(address.getProvince() + address.getCity() + address.getAddress());
		}else{
			addAddressView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; any other result leaves the address and order state
		// untouched.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			// The pay_result extra is compared ignoring case. "success" also requests a status
			// update, which comes back as status 1 in onRequestSuccess; any other value shows the
			// dialog with an empty message.
			case 10:	// 银联支付回调
				if(data != null){
					String str = "";
					Bundle bundle = data.getExtras();
					String msg = bundle.getString("pay_result");
					if (msg.equalsIgnoreCase("success")) {
						str = "支付成功！";
						
						orderManager.updateOrderStatus(orderManager.getPayOrder().getOrderId());
						showLoading(true);
					} else if (msg.equalsIgnoreCase("fail")) {
						str = "支付失败！";
					} else if (msg.equalsIgnoreCase("cancel")) {
						str = "用户取消了支付";
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("支付结果通知");
					builder.setMessage(str);
					builder.setInverseBackgroundForced(true);
					builder.setNegativeButton("确定",new DialogInterface.OnClickListener() {
								public void onClick(	DialogInterface dialog,	int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
				break;
			case 0:
				// Copies the five extras returned by the address list screen into the address,
				// creating it first when none exists, then redraws it.
				if(address == null) address = new AddressInfo();
				address.setLinkName(data.getStringExtra("linkName"));
				address.setLinkPhone(data.getStringExtra("linkPhone"));
				address.setProvince(data.getStringExtra("province"));
				address.setCity(data.getStringExtra("city"));
				address.setAddress(data.getStringExtra("address"));
				refreshAddress();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// 跳转到地址列表，选择地址
		if(v == addressLayout){
			try {
				// The screen is loaded by class name; if the class is missing, only the stack
				// trace is printed and nothing opens.
				Intent i = new Intent(this, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.User_AddressListActivity"));
				i.putExtra("flag_from", "fromBuy");
				startActivityForResult(i,0);
				ActivityTransition.slideIn(this);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			
		}
		
		if(v == buyButton){
    		// A logged-out user is sent to login and nothing is submitted; the buy button must be
    		// tapped again afterwards.
    		if(AppData.getInstance().user.getUserId()==null){
    			try {
    				startActivity(new Intent(this,Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity")));
    				ActivityTransition.slideIn(this);
    			} catch (ClassNotFoundException e) {
    				e.printStackTrace();
    			}
    			return;
    		}
    		if(checkOrder()){
    			// Only the getAddress text is copied into shippingAddress; the province and city
    			// are shown on screen but not copied into the order.
    			order.setBuyerId(AppData.getInstance().user.getUserId());
	    		order.setBuyerLinkMan(address.getLinkName());
	    		order.setBuyerLinkMobile(address.getLinkPhone());
	    		order.setShippingAddress(address.getAddress());
	    		order.setPayType(payType);
	    		
	    		if(order != null){
	    			try {
	    				orderManager.createOrder(JsonUtil.toJson(order));
	    				showLoading(true);
	    			} catch (IOException e) {
	    				e.printStackTrace();
	    			}
	    		}
    		}
    	}
	}
	
	/**
	 * The checks run in order and the first failure shows its toast. For example, a non-empty
	 * address with an empty link name shows "收货人不能为空" and returns false. It returns true only when
	 * all four address fields are set and a payment method is chosen.
	 */
	private boolean checkOrder(){
		if(address==null){
			ToastUtil.show(getApplicationContext(), "请选择收货地址");
		}else
		if(address.getAddress()==null||address.getAddress().equals("")){
        	ToastUtil.showLong(getApplicationContext(), "收货地址不能为空");
        }else
		if(address.getLinkName()==null||address.getLinkName().equals("")){
			ToastUtil.showLong(getApplicationContext(), "收货人不能为空");
		}else
		if(address.getLinkPhone()==null||address.getLinkPhone().equals("")){
			ToastUtil.showLong(getApplicationContext(), "联系电话不能为空");
		}else 
		if(TextUtils.isEmpty(payType)){
			ToastUtil.showLong(getApplicationContext(), "请选择支付方式");
		}
		else{
			return true;
		}
		return false;
	}

	@Override
	protected String getActionBarTitle() {
		return "下订单";
	}

	@Override
	public void onRequestSuccess(int status) {
		showLoading(false);
		// Status 0 is handled as a created order and starts the step for payType; status 1 closes
		// the screen with RESULT_OK.
		switch (status) {
		case 0:
			if(payType.equals("alipy_switch")){
				// The order id, the fixed subject and body strings and this.price are passed to
				// AliPayHelper; this activity is passed as both context and listener.
				AliPayHelper aliPay=new AliPayHelper(this, this);
				if (orderManager.getPayOrder() != null){
					aliPay.pay(orderManager.getPayOrder().getOrderId(), "http://app.example/http://app.example/notify_url.jsp", 
							"购物车商品","购物车商品", this.price);
				}else{
					ToastUtil.show(getApplicationContext(), "订单信息获取失败");
				}
			}
			if(payType.equals("upmp_switch")){
				// Passes the tn from the created pay order to UnionPayUtil.pay together with
				// PayActivity.
				UnionPayUtil.pay(this, PayActivity.class, null, null, orderManager.getPayOrder().getTn(), "01");
			}
			if(payType.equals("cash_delivery_switch")){
				// Cash on delivery has no payment step, so a created order closes the screen at
				// once.
				ToastUtil.showLong(this, "订单提交成功");
				setResult(RESULT_OK);
				finish();
				ActivityTransition.slideOut(this);
			}
			if(payType.equals("weixin_switch")){
				if(orderManager.getPayOrder() != null){
					// Without a pay order or its WXPMapOrder, only a toast is shown and no request
					// is sent.
					WXPMapOrder wmo = orderManager.getPayOrder().getWxpMap();
					if (wmo != null) {
						payReq.appId = wmo.getAppid();
						payReq.partnerId = wmo.getPartnerid();
						payReq.prepayId = wmo.getPrepayid();
						payReq.packageValue = wmo.getPackageValue();
						payReq.nonceStr = wmo.getNoncestr();
						payReq.timeStamp = wmo.getTimestamp();
						payReq.sign = wmo.getSign();
						// The WeChat result comes back through the callback registered in
						// onCreate, into onPayCallback.
						wxApi.sendReq(payReq);
					} else {
						ToastUtil.show(getApplicationContext(), "订单获取失败");
					}
				}else{
					ToastUtil.show(getApplicationContext(), "订单获取失败");
				}
			}
			break;
		case 1:
				setResult(RESULT_OK);
				finish();
				ActivityTransition.slideOut(this);
			break;
		default:
			break;
		}
	}
	/**
	 * ActionBar专用
	 */
	@Override
	protected boolean isLeftButtonShown(ImageButton button) {
		// The left action bar button closes the screen with the back transition and sets no
		// result.
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CartOrderActivity.this.finish();
				ActivityTransition.slideBack(CartOrderActivity.this);
			}
		});
		return true;
	}
	
	@Override
	public void onRequestFailure(String msg, int type) {
		// Hides the loading state and shows the message passed to the callback.
		showLoading(false);
		ToastUtil.showLong(this, msg);
	}

	/** 支付结果处理 */
	@Override
	public void handlePayResult(boolean isSuc) {
		// On success, the status update is requested only when a pay order exists, and its
		// completion arrives as status 1.
		if (isSuc) {
			ToastUtil.show(getApplicationContext(), "支付成功");
			if (orderManager.getPayOrder() != null) {
				orderManager.updateOrderStatus(orderManager.getPayOrder()
						.getOrderId());
				showLoading(true);
			}
		} else {
			ToastUtil.show(getApplicationContext(), "支付失败");
		}
	}

	@Override
	public void onPayCallback(int errCode) {
		// 0 means success and triggers the status update, -1 means failure and -2 means cancelled;
		// any other code is ignored.
		if (errCode == 0) {
			ToastUtil.show(getApplicationContext(), "支付成功");
			if (orderManager.getPayOrder() != null) {
				orderManager.updateOrderStatus(orderManager.getPayOrder()
						.getOrderId());
				showLoading(true);
			}
		} else if (errCode == -1) {
			ToastUtil.show(getApplicationContext(), "支付失败");
		} else if (errCode == -2) {
			ToastUtil.show(getApplicationContext(), "支付已取消");
		}
	}
}
