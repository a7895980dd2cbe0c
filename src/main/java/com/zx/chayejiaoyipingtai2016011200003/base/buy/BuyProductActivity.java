/*
 * Purchase screen for one product. It reads price, stock, freight, spec and image from Intent
 * extras, shows the user's saved address, lets the quantity change within stock, and can offset
 * the total with points. Every quantity change goes through handler message 0, which redraws the
 * quantity, the total and the points offer. OK sends a user without an id to login. Otherwise it
 * validates the address and calls the inherited submitOrder with type "2" and the points to use,
 * or 0.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.buy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.AddressInfo;

import unnamed.ActivityTransition;
import unnamed.PriceUtil;
import unnamed.ToastUtil;

/**
 * 产品购买界面.
 * 
 */
public class BuyProductActivity extends BuyBaseActivity implements OnClickListener {

	// 产品信息
	private TextView nameText; // 产品名称
	private ImageView productImage; // 产品主图
	private TextView standardView; // 产品规格
	private TextView priceText; // 产品单价
	private TextView stockText; // 库存

	// 数量相关
	private TextView numText; // 购买数量显示
	private TextView totalPriceText; // 总价
	private ImageView numAddButton; // 加数量按钮
	private ImageView numMinusButton; // 减数量按钮
	private String standardId;
	private String standardText;
	private String productName;
	private String productImg;
	private double price;
	private double freight; //运费
	private int stock; //产品库存
	private int quantity; //数量
	private String productId = "";

	// 地址
	private TextView personText; // 联系人和手机号
	private TextView addressText; // 联系人地址
	private AddressInfo addressInfo; // 地址信息实体类
	private RelativeLayout addressLayout;
	private TextView addAddressText;

	private EditText remarkEdit; //备注
	private TextView freightText; //活动显示运费

	//积分相关
	private TextView scoreTotalText;
	private TextView scoreUsageText; // 显示可抵扣金额
	private CheckBox scoreCheck;
	private int pointsMoney = 0;
	private int pointsToUse = 0;

	// 底部购买按钮
	private Button okButton;

	/**
	 * Message 0 is the single redraw path; both bindProductData and the quantity buttons send it.
	 * A NumberFormatException from PriceUtil.calculateTotal shows an error toast instead of a
	 * total.
	 */
	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				numText.setText("" + quantity);
				try {
					totalPriceText.setText("" + PriceUtil.calculateTotal(price, quantity));
					refreshPoints();
				} catch (NumberFormatException e) {
					ToastUtil.showErrorToast(BuyProductActivity.this, "");
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_product);
		readIntentExtras();
		initViews();
	}

	@Override
    protected String getOrderType() {
		// The same "2" is passed literally to submitOrder in onClick.
		return "2";
	}

	/** 读取Intent附带参数 */
	private void readIntentExtras() {
		productId = getIntent().getStringExtra("pid");
		String stringPrice = getIntent().getStringExtra("price");
		// A missing or empty price extra gives a price of 0.
		if (TextUtils.isEmpty(stringPrice)) {
			price = 0;
		} else {
			price = Double.parseDouble(stringPrice);
		}
		productName = getIntent().getStringExtra("productName");
		standardId = getIntent().getStringExtra("standardId");
		standardText = getIntent().getStringExtra("standardText");
		// Freight defaults to 0 when the extra is missing.
		freight = getIntent().getDoubleExtra("freight", 0);
		if (TextUtils.isEmpty(standardText)) {

		}
		productImg = getIntent().getStringExtra("productImg");
		// Stock defaults to 0. With stock 0, increaseQuantity refuses every increase, because the
		// starting quantity of 1 is already at least 0.
		stock = getIntent().getIntExtra("stock", 0);
	}

	private void initViews() {

		// 绑定后台返回的地址
		addressInfo = AppData.getInstance().user.getAddressMap();
		personText = (TextView) findViewById(R.id.buy_product_person);
		addressText = (TextView) findViewById(R.id.buy_product_address);
		nameText = (TextView) findViewById(R.id.buy_product_name);
		standardView = (TextView) findViewById(R.id.buy_product_standard);
		priceText = (TextView) findViewById(R.id.buy_product_price);
		addAddressText = (TextView) findViewById(R.id.buy_product_address_add);
		numText = (TextView) findViewById(R.id.buy_product_num);
		remarkEdit = (EditText) findViewById(R.id.buy_product_buy_remark); // 备注
		productImage = (ImageView) findViewById(R.id.buy_product_img);
		totalPriceText = (TextView) findViewById(R.id.buy_product_total_price);
		stockText = (TextView) findViewById(R.id.buy_product_stock);

		addressLayout = (RelativeLayout) findViewById(R.id.buy_product_address_btn);
		addressLayout.setOnClickListener(this);
		numAddButton = (ImageView) findViewById(R.id.buy_product_num_add_btn);
		numMinusButton = (ImageView) findViewById(R.id.buy_product_num_minus_btn);
		freightText = (TextView) findViewById(R.id.buy_product_freight);
		numAddButton.setOnClickListener(this);
		numMinusButton.setOnClickListener(this);
		okButton = (Button) findViewById(R.id.buy_product_button_ok);
		okButton.setOnClickListener(this);

		// initScoreViews must run before bindProductData: it assigns scoreCheck, which the redraw
		// message reaches through refreshPoints.
		initScoreViews();
		refreshAddress();
		bindProductData();
		// Zero freight shows as blank text.
		freightText.setText(""+(freight==0.0?"":(""+freight)));
	}

	/** 填写后台返回的商品数据 */
	private void bindProductData() {

		nameText.setText(productName);

		standardView.setText(standardText);

		com.norrolio.arad.Arad.Images.load("" + productImg, productImage, R.drawable.icon_default);
		priceText.setText("" + price);

		// A negative stock leaves the stock text unchanged.
		if(stock >=0){
			stockText.setText("" + stock);
		}
		quantity = 1;
		handler.sendEmptyMessage(0);
	}

	/** 初始化积分视图 */
	private void initScoreViews(){
		scoreTotalText = (TextView)findViewById(R.id.buy_product_score_total);
		scoreUsageText = (TextView)findViewById(R.id.buy_product_score_useage);
		scoreCheck = (CheckBox)findViewById(R.id.buy_product_score_check);
		// The total-points text is filled but stays hidden.
		scoreTotalText.setVisibility(View.GONE);
		scoreTotalText.setText("当前可用积分：" + AppData.getInstance().user.getPoint());
		// 如果支付方式中已配置了积分付款
		if (AppData.getInstance().payTypes != null) {
			for (int i = 0; i < AppData.getInstance().payTypes.size(); i++) {
				if (AppData.getInstance().payTypes.get(i).getType().equals("point_switch")) {
					findViewById(R.id.score_layout).setVisibility(View.VISIBLE);
				}
			}
		}

		refreshPoints();
	}

	/** 由于产品数量改变而刷新积分相关UI */
	private void refreshPoints(){
		// 至少使用一个积分的情况下
		if (AppData.getInstance().pointMap.getPoint_use() > 0) {
			scoreCheck.setVisibility(View.VISIBLE);

			int enoughPoint = AppData.getInstance().user.getPoint()
					/ AppData.getInstance().pointMap.getPoint_use();

			// 如果够抵扣货款
			if (enoughPoint > PriceUtil.calculateTotal(price, quantity)) {
				pointsToUse = (int) Math.floor(PriceUtil.calculateTotal(price, quantity))
						* AppData.getInstance().pointMap.getPoint_use();
			} else {
				pointsToUse = enoughPoint * AppData.getInstance().pointMap.getPoint_use();
			}

			pointsMoney = pointsToUse / AppData.getInstance().pointMap.getPoint_use();

			scoreUsageText.setText("" + pointsToUse + "" + pointsMoney + "");
		} else {
			scoreCheck.setVisibility(View.GONE);
		}
	}


	/** 增加产品数量 */
	protected void increaseQuantity(){
		// Quantity may never exceed stock.
		if (quantity >= stock) {
			ToastUtil.showErrorToast(this,"");
		} else {
			quantity = quantity + 1;
			handler.sendEmptyMessage(0);
		}
	}

	/** 减少产品数量 */
	protected void decreaseQuantity(){
		// Quantity never drops below 1; a tap at 1 does nothing.
		if (quantity > 1) {
			quantity = quantity - 1;
			handler.sendEmptyMessage(0);
		}
	}

	/** 刷新界面上地址的显示 */
	private void refreshAddress(){
		// The "add address" prompt is shown only when the address text is missing or empty.
		addAddressText.setVisibility(View.GONE);
		if (addressInfo != null && addressInfo.getAddress() != null && !addressInfo.getAddress().equals("")) {
			personText.setText(addressInfo.getLinkName() + "   " + addressInfo.getLinkPhone());
			addressText.setText(addressInfo.getProvince() + addressInfo.getCity()
					+ addressInfo.getAddress());
		} else {
			addAddressText.setVisibility(View.VISIBLE);
		}
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 matches the address picker started in onClick. The five returned fields
		// overwrite the current address, which is created first if none exists.
		if (resultCode == RESULT_OK && requestCode == 0) {
			// 存入用户输入的地址
			if (addressInfo == null) {
				addressInfo = new AddressInfo();
			}
			addressInfo.setLinkName(data.getStringExtra("linkName"));
			addressInfo.setLinkPhone(data.getStringExtra("linkPhone"));
			addressInfo.setProvince(data.getStringExtra("province"));
			addressInfo.setCity(data.getStringExtra("city"));
			addressInfo.setAddress(data.getStringExtra("address"));
			refreshAddress();
		}
	}

	@Override
    public void onClick(View v) {
		if (v == addressLayout) {//跳转到增加地址界面
			Intent intent;
			try {
				// The target is found by class name. If it is not found, only a stack trace is
				// printed and no screen opens.
				intent = new Intent(BuyProductActivity.this, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.User_AddressListActivity"));
				intent.putExtra("flag_from", "fromBuy");
				startActivityForResult(intent, 0);
				ActivityTransition.forwardTransition(this);
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			}
		}
		if (v == numAddButton) {
			increaseQuantity();
		}
		if (v == numMinusButton) {
			decreaseQuantity();
		}
		if (v == okButton) {
			// 如果未登录，则跳转至登陆页面
			if (AppData.getInstance().user.getUserId() == null) {
				try {
					startActivity(new Intent(BuyProductActivity.this, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity")));
					ActivityTransition.forwardTransition(this);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				// checkOrderInfo guarantees a non-null address with address, name and phone set,
				// so the getters below are safe to call.
				if (checkOrderInfo()) {
					// Points are sent only if the box is checked; pointsToUse holds the value from
					// the last refreshPoints.
					if (scoreCheck.isChecked()) {
						submitOrder(productId, quantity, addressInfo.getLinkName(), addressInfo.getLinkPhone(),addressInfo.getAddress(),standardId,remarkEdit.getText().toString(),"2",pointsToUse);
					} else {
						submitOrder(productId, quantity, addressInfo.getLinkName(), addressInfo.getLinkPhone(),addressInfo.getAddress(),standardId,remarkEdit.getText().toString(),"2",0);
					}
				}
			}
		}
	}

	/**
	 * Checks in order: a missing address, then an empty address, contact name or phone. The first
	 * failure shows a toast and returns false.
	 */
	protected boolean checkOrderInfo(){
		boolean check = false;

		if (addressInfo == null) {
			ToastUtil.showToast(this.getApplicationContext(), "请选择收货地址");
		} else {
			if (addressInfo.getAddress() == null || addressInfo.getAddress().equals("")) {
				ToastUtil
				        .showErrorToast(this.getApplicationContext(),
						        "收货地址不能为空");
			} else if (addressInfo.getLinkName() == null || addressInfo.getLinkName().equals("")) {
				ToastUtil.showErrorToast(this.getApplicationContext(),
						"收货人不能为空");
			} else if (addressInfo.getLinkPhone() == null || addressInfo.getLinkPhone().equals("")) {
				ToastUtil.showErrorToast(this.getApplicationContext(),
						"联系电话不能为空");
			} else {
				check = true;
			}
		}

		return check;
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
				ActivityTransition.backTransition(BuyProductActivity.this);
			}
		});
		return true;
	}
}
