/*
 * Confirms a group-buy order. It reads the product id, name and price from the intent, lets the
 * user change the quantity, and shows the total along with how many points can offset it. Each
 * quantity change posts message 0, which redraws the quantity, total and points. Confirming opens
 * login when there is no user id; otherwise it submits a type "3" order, with or without the
 * computed points.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.buy;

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
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;

import unnamed.ActivityTransition;
import unnamed.PriceUtil;
import unnamed.ToastUtil;

public class BuyGroupbuyActivity extends BuyBaseActivity implements View.OnClickListener {
	
	/**
	 * Only message 0 is handled. A NumberFormatException while computing the total or the points
	 * shows a toast instead of updating.
	 */
	protected Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				quantityView.setText(quantity + "");
				try {
					totalPriceView.setText("￥" + PriceUtil.calculateTotal(price, quantity));
					refreshScoreUsage();
				} catch (NumberFormatException e) {
					ToastUtil.showLong(BuyGroupbuyActivity.this, "不支持购买");
				}
				break;
			}

		};
	};
	private EditText remarkEdit;
	private TextView priceView;
	private TextView totalPriceView;
	private int quantity;
	private double price;
	private ImageView addButton;
	private ImageView minusButton;
	private TextView quantityView;
	private Button okButton;
	private TextView productNameView;
	private String productId = "";
	private String productName;
	private TextView scoreTotalView;
	private TextView scoreUsageView;
	private CheckBox scoreCheck;
	private int usableScore;
	private int usableMoney;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout replaces the one set by the base onCreate, so the views looked up below come
		// from activity_buy_groupbuy.
		setContentView(R.layout.activity_buy_groupbuy);
		readIntentExtras();
		initViews();
	}

	@Override
	protected String getOrderType() {
		return "3";
	}

	private void readIntentExtras() {
		productId = getIntent().getStringExtra("pid");
		String priceStr = getIntent().getStringExtra("price");

		// A missing, empty or unparsable price falls back to 0, so the later calculations run with
		// a price of 0.
		if (TextUtils.isEmpty(priceStr)) {
			price = 0;
		} else {
			try {
				price = Double.parseDouble(priceStr);
			} catch (NumberFormatException e) {
				price = 0;
				ToastUtil.showLong(this, "不支持购买");
			}
		}
		productName = getIntent().getStringExtra("productName");
	}

	private void initViews() {
		productNameView = (TextView) findViewById(R.id.buy_product_name);
		priceView = (TextView) findViewById(R.id.buy_product_price);
		quantityView = (TextView) findViewById(R.id.buy_product_num);
		remarkEdit = (EditText) findViewById(R.id.buy_product_buy_remark);

		totalPriceView = (TextView) findViewById(R.id.buy_product_total_price);
		addButton = (ImageView) findViewById(R.id.buy_product_num_add_btn);
		minusButton = (ImageView) findViewById(R.id.buy_product_num_minus_btn);
		addButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);

		okButton = (Button) findViewById(R.id.buy_product_button_ok);
		okButton.setOnClickListener(this);
		// The order of these calls matters. initScoreViews does its first points calculation while
		// quantity is still 0. bindProductInfo then sets quantity to 1 and posts message 0, which
		// recalculates.
		initScoreViews();
		bindProductInfo();
	}

	private void bindProductInfo() {
		productNameView.setText(productName);
		priceView.setText("￥" + price);
		quantity = 1;
		handler.sendEmptyMessage(0);
	}

	private void initScoreViews() {
		scoreTotalView = (TextView) findViewById(R.id.buy_product_score_total);
		scoreUsageView = (TextView) findViewById(R.id.buy_product_score_useage);
		scoreCheck = (CheckBox) findViewById(R.id.buy_product_score_check);
		scoreTotalView.setVisibility(View.GONE);
		scoreTotalView.setText("当前可用积分：" + AppData.getInstance().user.getPoint());

		// The points row is made visible when any payment type has type "point_switch"; if
		// payTypes is null, the row keeps its layout visibility.
		if (AppData.getInstance().payTypes != null) {
			for (int i = 0; i < AppData.getInstance().payTypes.size(); i++) {
				if (AppData.getInstance().payTypes.get(i).getType()
						.equals("point_switch"))
					findViewById(R.id.score_layout).setVisibility(View.VISIBLE);
			}
		}

		refreshScoreUsage();
	}

	private void refreshScoreUsage() {
		// Points are offered only when a pointMap exists with point_use above 0, which also keeps
		// the divisions below from dividing by zero.
		if (AppData.getInstance().pointMap != null
				&& AppData.getInstance().pointMap.getPoint_use() > 0) {
			scoreCheck.setVisibility(View.VISIBLE);
			// points counts the whole point_use units the user holds. Example: 250 points at
			// point_use 100 gives 2, and with a total of 3.5 that is not above the total, so
			// usableScore is 200 and usableMoney is 2. With 1000 points, 10 exceeds 3.5, so
			// usableScore is floor(3.5) * 100 = 300 and usableMoney is 3.
			int points = AppData.getInstance().user.getPoint()
					/ AppData.getInstance().pointMap.getPoint_use();
			if (points > PriceUtil.calculateTotal(price, quantity)) {
				usableScore = (int) Math.floor(PriceUtil.calculateTotal(price, quantity))
						* AppData.getInstance().pointMap.getPoint_use();
			} else {
				usableScore = points
						* AppData.getInstance().pointMap.getPoint_use();
			}
			usableMoney = usableScore
					/ AppData.getInstance().pointMap.getPoint_use();
			scoreUsageView.setText("可用" + usableScore + "积分抵扣" + usableMoney + "元");
		} else {
			scoreCheck.setVisibility(View.GONE);
		}
	}

	protected void increaseQuantity() {
		quantity += 1;
		handler.sendEmptyMessage(0);
	}

	protected void decreaseQuantity() {
		// This check keeps the quantity from going below 1.
		if (quantity > 1) {
			quantity -= 1;
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == addButton) {
			increaseQuantity();
		}

		if (v == minusButton) {
			decreaseQuantity();
		}

		if (v == okButton) {
			// A null user id means no one is logged in. The login screen is opened by class name,
			// and if that class cannot be loaded, only the stack trace is printed.
			if (AppData.getInstance().user.getUserId() == null) {
				// 跳转至登录界面

				try {
					Intent intent = new Intent(this, Class
							.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity"));
					startActivity(intent);
					ActivityTransition.slideUp(this);

				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				// 生成订单
				if (scoreCheck.isChecked()) {
					// The redeem id, address, address name and area code are passed as null, and
					// usableScore is sent only when the box is checked.
					submitOrder(productId, quantity, null, null, null, null,
							remarkEdit.getText().toString(), "3", usableScore);
				} else {
					submitOrder(productId, quantity, null, null, null, null,
							remarkEdit.getText().toString(), "3", 0);
				}
			}
		}
	}

	@Override
	protected boolean isLeftButtonShown(ImageButton backButton) {
		// The back button closes this screen with a slide-back animation.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				ActivityTransition.slideBack(BuyGroupbuyActivity.this);
			}
		});
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return "确认订单";
	}
}
