/*
 * Checkout screen for buying one product. readIntent pulls the product id, price, spec, image and
 * stock from the launching Intent, and initViews shows them next to the delivery address stored on
 * the current user. Every quantity change posts message 0 to handler. That message redraws the
 * count and the total, then recalculates the points offer in updateTotal. A picked address comes
 * back through onActivityResult with request code 0. Submit needs a logged-in user and a complete
 * address, then calls submitOrder with order type "4" and either pointsToUse or 0 points.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.buy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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

public class BuySupplyActivity extends BuyBaseActivity implements View.OnClickListener {
    private TextView numView;
    private EditText remarkInput;
    private ImageView productImageView;
    private TextView totalPriceView;
    private TextView stockView;//库存

    private String productId = "";
    private String productName;
    private String standardId;//规格id
    private String standardText;//规格内容
    private String productImage;
	private double price;
    /**
     * 库存数量
     */
    private int stock;
    /**
     * Set to 1 in bindData. createOrderHelper never raises it past stock and decreaseQuantity
     * never lowers it below 1.
     */
    private int quantity;
    private RelativeLayout addressLayout;
	private ImageView addNumButton;
	private ImageView minusNumButton;
	private Button submitButton;
	private TextView addAddressHint;
	private TextView scoreTotal;
	private TextView scoreUsage;
	private CheckBox scoreCheck;

    /**
     * Points offered as a deduction, recomputed by updateTotal. It is sent with the order only
     * when scoreCheck is ticked.
     */
    private int pointsToUse;

    /**
     * Number of whole point_use blocks in pointsToUse, i.e. pointsToUse divided by the point_use
     * rate.
     */
    private int usableUnits;

	private AddressInfo addressInfo;
	private TextView personView;
	private TextView addressView;
	private TextView nameView;
	private TextView standardView;
	private TextView priceView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buy_product);

        // readIntent has to run first, because initViews reads price, stock and the product fields
        // while building the screen.
        readIntent();
        initViews();
    }

	@Override
	protected String getOrderType() {
		// Same order type that onClick passes literally to submitOrder.
		return "4";
	}

	private void readIntent() {
		// 商品详情传递商品id
		productId = getIntent().getStringExtra("pid");
		// The price arrives as a string. A missing value becomes 0.0, and "12.5" becomes 12.5. An
		// unparsable value also becomes 0.0 and shows a long toast.
		String price = getIntent().getStringExtra("price");
		if (TextUtils.isEmpty(price)) {
			this.price = 0.0;
		} else {
			try {
				this.price = Double.parseDouble(price);
			} catch (NumberFormatException e) {
				this.price = 0.0;
				ToastUtil.showLong(this, "\u4e0d\u652f\u6301\u8d2d\u4e70");
			}
		}
//		产品名称
		productName = getIntent().getStringExtra("productName");
//		规格id
		standardId = getIntent().getStringExtra("standardId");
		standardText = getIntent().getStringExtra("standardText");
		if (TextUtils.isEmpty(standardText)) {}
		productImage = getIntent().getStringExtra("productImg");
		// Defaults to 0 when the extra is absent. With stock 0, createOrderHelper refuses every
		// increase and quantity stays at 1.
		stock = getIntent().getIntExtra("stock", 0);
	}

//    init views and events
    private void initViews() {
		// Prefilled from the logged-in user. It may be null or have an empty address, and
		// refreshAddress and checkOrderInfo both handle that case.
		addressInfo = AppData.getInstance().user.getAddressMap();
		personView = (TextView) findViewById(R.id.buy_product_person);//收货人信息
		addressView = (TextView) findViewById(R.id.buy_product_address);//地址
		nameView = (TextView) findViewById(R.id.buy_product_name);//产品名
		standardView = (TextView) findViewById(R.id.buy_product_standard);//规格
		priceView = (TextView) findViewById(R.id.buy_product_price);//价格
		addAddressHint = (TextView) findViewById(R.id.buy_product_address_add);//添加地址文字
        numView = (TextView) findViewById(R.id.buy_product_num);//购买数量
        remarkInput = (EditText) findViewById(R.id.buy_product_buy_remark);//购买备注
        productImageView = (ImageView) findViewById(R.id.buy_product_img);//产品图象
        totalPriceView = (TextView) findViewById(R.id.buy_product_total_price);//总价
        stockView = (TextView) findViewById(R.id.buy_product_stock);//库存
		addressLayout = (RelativeLayout) findViewById(R.id.buy_product_address_btn);//添加地址布局
		addressLayout.setOnClickListener(this);
		addNumButton = (ImageView) findViewById(R.id.buy_product_num_add_btn);//增加数量
		minusNumButton = (ImageView) findViewById(R.id.buy_product_num_minus_btn);
		addNumButton.setOnClickListener(this);
		minusNumButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.buy_product_button_ok);
		submitButton.setOnClickListener(this);

		// initScore runs before bindData, so its first updateTotal sees quantity 0. The handler
		// message posted by bindData redoes the calculation with quantity 1.
		initScore();
		refreshAddress();
        bindData();
    }

    private void bindData() {
        nameView.setText(productName);
        standardView.setText(standardText);
        // Concatenating with "" makes a null image path reach the loader as the text "null" rather
        // than as null.
        com.norrolio.arad.Arad.Images.load("" + productImage, productImageView, R.drawable.icon_default);
        priceView.setText(price + "");
        // Stock text is filled only for non-negative values, so a negative stock leaves the view
        // unchanged.
        if (stock >= 0) {
            stockView.setText(stock + "");
        }
        quantity = 1;// 数量
        // The redraw is posted rather than done inline, so count, total and points update on the
        // next main-loop pass.
        handler.sendEmptyMessage(0);
    }

	/**
	 * 积分
	 */
	private void initScore() {
		scoreTotal = (TextView) findViewById(R.id.buy_product_score_total);//积分文字
		scoreUsage = (TextView) findViewById(R.id.buy_product_score_useage);//积分抵用

		scoreCheck = (CheckBox) findViewById(R.id.buy_product_score_check);//积分选框

		scoreTotal.setVisibility(View.GONE);
		// The whole points section stays hidden unless AppData.payTypes contains an entry whose
		// type is "point_switch".
		scoreTotal.setText("\u5f53\u524d\u53ef\u7528\u79ef\u5206\uff1a" + AppData.getInstance().user.getPoint());
		//判断是否有积分并显示出积分界面
		if (AppData.getInstance().payTypes != null) {
			for (int i = 0; i < AppData.getInstance().payTypes.size(); i++) {
//            point_switch积分业务开关
				if (AppData.getInstance().payTypes.get(i).getType().equals("point_switch")) {
					findViewById(R.id.score_layout).setVisibility(View.VISIBLE);
				}
			}
		}

		updateTotal();
	}

    /**
     * 计算积分
     */
    private void updateTotal() {
        // point_use is the number of points per unit of price. The > 0 guard also keeps the three
        // divisions below from dividing by zero. Example: with 1050 points and a rate of 100 the
        // user has 10 units. A total of 7.5 gives pointsToUse = floor(7.5) * 100 = 700 and
        // usableUnits 7. A total of 25 gives 10 * 100 = 1000 and usableUnits 10.
        if (AppData.getInstance().appConfig.getPoint_use() > 0) {
            scoreCheck.setVisibility(View.VISIBLE);
//            用户积分/系统积分
            int mUserPointUnits = AppData.getInstance().user.getPoint() / AppData.getInstance().appConfig.getPoint_use();
			if (mUserPointUnits > PriceUtil.calculateTotal(price, quantity)) {
//                总价剩余价格
				pointsToUse = (int) Math.floor(PriceUtil.calculateTotal(price, quantity)) * AppData.getInstance().appConfig.getPoint_use();
			} else {
				pointsToUse = mUserPointUnits * AppData.getInstance().appConfig.getPoint_use();
			}

			usableUnits = pointsToUse / AppData.getInstance().appConfig.getPoint_use();
			scoreUsage.setText("" + pointsToUse + "" + usableUnits + "");
		} else {
			// With no positive rate the checkbox is hidden and pointsToUse keeps its previous
			// value.
			scoreCheck.setVisibility(View.GONE);
		}

	}

    /**
     * Adds one to quantity when it is below stock. At or above stock it shows a toast and returns
     * without posting a redraw.
     */
    protected void createOrderHelper() {
        // 增加产品数量
        if (quantity >= stock) {
            ToastUtil.showMessage(this, "");
            return;
        }
        quantity++;
        handler.sendEmptyMessage(0);
    }

    /**
     * Lowers quantity by one but never below 1. At 1 the click is ignored silently.
     */
    protected void decreaseQuantity() {
        if (quantity > 1) {
            quantity--;
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Only message 0 is handled. It redraws the count and total and recomputes points. A
     * NumberFormatException from the price calculation is caught here and turned into a toast,
     * leaving the views partly updated.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    numView.setText(quantity + "");

                    try {
                        totalPriceView.setText(PriceUtil.calculateTotal(price, quantity) + "");
						updateTotal();
                    } catch (NumberFormatException e) {
						ToastUtil.showMessage(BuySupplyActivity.this, "");
					}

                    break;
                default:
                    break;
            }
        }
    };

	/**
	 * Shows the add-address hint when there is no address text. Otherwise it writes name and phone
	 * on one line and province, city and address run together on the other. When the hint is
	 * shown, both text views keep whatever text they already had.
	 */
	private void refreshAddress() {
//		隐藏添加地址
		addAddressHint.setVisibility(View.GONE);
		if (addressInfo == null || addressInfo.getAddress() == null || addressInfo.getAddress().equals("")) {
			addAddressHint.setVisibility(View.VISIBLE);
		} else {
			personView.setText(addressInfo.getLinkName() + "   " + addressInfo.getLinkPhone());
			addressView.setText(addressInfo.getProvince() + addressInfo.getCity() + addressInfo.getAddress());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
//		请求码
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 0://添加地址
					if (addressInfo == null) {
						addressInfo = new AddressInfo();
					}
					addressInfo.setLinkName(data.getStringExtra("linkName"));
					addressInfo.setLinkPhone(data.getStringExtra("linkPhone"));
					addressInfo.setProvince(data.getStringExtra("province"));
					addressInfo.setCity(data.getStringExtra("city"));
					addressInfo.setAddress(data.getStringExtra("address"));
					refreshAddress();
					break;

				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The checks are separate ifs, not else-ifs. Each view matches at most one of them.
		if (v == addressLayout) {
			try {
//          收货地址
				Intent intent = new Intent(this, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.User_AddressListActivity"));
				intent.putExtra("flag_from", "fromBuy");
				startActivityForResult(intent, 0);
				ActivityTransition.animateForward(this);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		}
//        添加数量
		if (v == addNumButton) {
			createOrderHelper();
		}
		if (v == minusNumButton) {
			decreaseQuantity();
		}
		if (v == submitButton) {
//            提交

            if (AppData.getInstance().user.getUserId() == null) {
                try {
                    startActivity(new Intent(BuySupplyActivity.this, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity")));
                    ActivityTransition.animateForward(this);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                if (checkOrderInfo()) {

                    // Points are sent only when the checkbox is ticked, using the value computed
                    // for the current quantity. Otherwise 0 is sent.
                    if (scoreCheck.isChecked()) {
                        submitOrder(productId, quantity, addressInfo.getLinkName(), addressInfo.getLinkPhone(),
                              addressInfo.getAddress(), standardId, remarkInput.getText().toString(), "4",
                                pointsToUse);
                    } else {
                        submitOrder(productId, quantity, addressInfo.getLinkName(), addressInfo.getLinkPhone(),
                              addressInfo.getAddress(), standardId, remarkInput.getText().toString(), "4", 0);
                    }
				}
			}
		}
	}

	/**
	 * Checks, in order, the address object, the address text, the contact name and the contact
	 * phone. The first failure shows a toast and returns false. Province and city are not checked.
	 */
	protected boolean checkOrderInfo() {
		boolean result = false;// checkOrderInfo返回的结果
		if (addressInfo == null) {
			ToastUtil.showToast(getApplicationContext(), "\u8bf7\u9009\u62e9\u6536\u8d27\u5730\u5740");
		} else {
			if (addressInfo.getAddress() == null || addressInfo.getAddress().equals("")) {
				ToastUtil.showMessage(getApplicationContext(), "\u6536\u8d27\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a");
			} else {
				if (addressInfo.getLinkName() == null || addressInfo.getLinkName().equals("")) {
					ToastUtil.showMessage(getApplicationContext(), "\u6536\u8d27\u4eba\u4e0d\u80fd\u4e3a\u7a7a");
				} else {
					if (addressInfo.getLinkPhone() == null || addressInfo.getLinkPhone().equals("")) {
						ToastUtil.showMessage(getApplicationContext(), "\u8054\u7cfb\u7535\u8bdd\u4e0d\u80fd\u4e3a\u7a7a");
					} else {
						result = true;
					}
				}
			}
		}

		return result;
	}

	@Override
	protected String getActionBarTitle() {
		return "";
	}

	@Override
	protected boolean isLeftButtonShown(ImageButton leftBtn) {
		// The left button closes this screen and plays the backward transition.
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				ActivityTransition.animateBack(BuySupplyActivity.this);
			}
		});
		return true;
	}
}
