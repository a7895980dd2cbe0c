/*
 * Collects an order against a buy request (price, quantity, contact name and phone, and a payment
 * choice) and sends it through AskBuyOrderApi. The request id, product name and shop name come
 * from the intent that DealBuyDetailActivity builds, and the contact fields are prefilled from the
 * logged-in user. The OK button sends a user with no user id to login instead. A successful submit
 * closes the screen through onBackPressed.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.deal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

import unnamed.ActivityTransition;
import unnamed.AskBuyOrderApi;
import unnamed.RequestCallback;
import unnamed.ToastUtil;

public class DealBuyToSupplyActivity extends MyActivity implements View.OnClickListener, RequestCallback {

    private Button okButton;
    private AskBuyOrderApi presenter;
    /**
     * Id of the buy request, passed in as the supplyid extra and sent back with the order.
     */
    private String supplyId;
    private TextView productView, shopView;
    private EditText priceInput, numInput, contactNameInput, contactPhoneInput;
    private String productName, shopName;
    private RadioGroup payGroup;
    private RadioButton onlineButton;
    /**
     * 支付方式：0线上支付，1线下
     */
    private int payType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deal_buy_fillin_info);
        initViews();
    }

    private void initViews() {
        supplyId = getIntent().getStringExtra("supplyid");
        productName = getIntent().getStringExtra("productName");
        // Same extra key DealBuyDetailActivity uses for the linkman, so the shop line shows the
        // request's contact person.
        shopName = getIntent().getStringExtra("");

        productView = (TextView) findViewById(R.id.deal_buy_product);
        productView.setText(productName);

        shopView = (TextView) findViewById(R.id.buy_product_shop);
        shopView.setText(shopName);

        okButton = (Button) findViewById(R.id.deal_buy_product_button_ok);
        okButton.setOnClickListener(this);

        priceInput = (EditText) findViewById(R.id.deal_buy_prices);
        numInput = (EditText) findViewById(R.id.deal_buy_num);
        contactNameInput = (EditText) findViewById(R.id.deal_buy_contect_name);
        contactPhoneInput = (EditText) findViewById(R.id.deal_buy_contect_phone);
        contactNameInput.setText(AppData.getInstance().user.getLinkMan());
        contactPhoneInput.setText(AppData.getInstance().user.getTelphone());

        onlineButton = (RadioButton) findViewById(R.id.buy_product_buy_online);
        // The online option is offered only when AppData's needUpdate flag is set; otherwise it is
        // hidden.
        if (AppData.getInstance().needUpdate) {
            onlineButton.setVisibility(View.VISIBLE);
        }else {
            onlineButton.setVisibility(View.GONE);
        }

        payGroup = (RadioGroup) findViewById(R.id.buy_product_radiogroup);
        payGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to payType: online gives 0 and offline gives 1. Any
                // other id leaves the previous value.
                if (checkedId == R.id.buy_product_buy_online) {
                    payType = 0;
                }
                if (checkedId == R.id.buy_product_buy_offline) {
                    payType = 1;
                }
            }
        });

        presenter = new AskBuyOrderApi(this);
        // These lines run after the earlier prefill and overwrite it, so the phone field ends up
        // with getPhone rather than getTelphone.
        contactNameInput.setText(AppData.getInstance().user.getLinkMan());
        contactPhoneInput.setText(AppData.getInstance().user.getPhone());
    }

    @Override
    public void onClick(View view) {
        if (view == okButton) {

            // Same login check as the detail screen; the entered values stay in the form while
            // login opens.
            if (AppData.getInstance().user.getUserId() == null) {
                try {
                    Intent intent = new Intent(DealBuyToSupplyActivity.this, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity"));
                    startActivity(intent);
                    ActivityTransition.animateOpenLogin(DealBuyToSupplyActivity.this);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {

                String price = priceInput.getText().toString();
                String num = numInput.getText().toString();
                String contactName = contactNameInput.getText().toString();
                String contactPhone = contactPhoneInput.getText().toString();

                if (validateInput(price, num, contactName, contactPhone)) {
                    // payType is sent as text, so offline goes out as "1".
                    presenter.submitOrder(supplyId, price, num, contactName, contactPhone, payType + "");
                }
            }
        }
    }

    /**
     * Checks the fields in order and stops at the first empty one with a single toast, so one tap
     * shows at most one message. Whitespace-only input counts as filled.
     */
    private boolean validateInput(String price, String num, String contactName, String contactPhone) {
        if (price.equals("")) {
            ToastUtil.show(this, "");
            return false;
        }
        if (num.equals("")) {
            ToastUtil.show(this, "");
            return false;
        }
        if (contactName.equals("")) {
            ToastUtil.show(this, "请输入联系人");
            return false;
        }
        if (contactPhone.equals("")) {
            ToastUtil.show(this, "");
            return false;
        }
        if (payType == -1){
            ToastUtil.show(this, "请选择支付方式");
            return false;
        }
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "";
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ActivityTransition.animateClose(DealBuyToSupplyActivity.this);
            }
        });
        return true;
    }

    @Override
    public void onRequestSuccess(int actionTag) {
        // Every successful action closes the screen; actionTag is not checked.
        ToastUtil.show(this, "");
        onBackPressed();
    }

    @Override
    public void onRequestFailure(String msg, int actionTag) {
        // A failure leaves the screen open with the entered values, so the user can submit again.
        ToastUtil.show(this, "");
    }

}
