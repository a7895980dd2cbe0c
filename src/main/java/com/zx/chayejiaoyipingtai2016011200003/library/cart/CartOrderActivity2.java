/*
 * Collects a delivery address and an optional remark for a cart order, submits the order through
 * CartOrderLoader and then hands the created order to BuyPayCartActivity for payment. The goods
 * JSON and price come from the launching Intent. The address starts from stored user data and can
 * be replaced by the address list result (request 0). Status 0 in onRequestSuccess opens the
 * payment screen with request code 100; a RESULT_OK from it, or status 1, finishes this screen
 * with RESULT_OK.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.buy.BuyPayCartActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.AddressInfo;
import com.zx.chayejiaoyipingtai2016011200003.entity.PlaceOrderEntity;

import java.io.IOException;

import unnamed.ActivityTransition;
import unnamed.CartOrderLoader;
import unnamed.JsonUtil;
import unnamed.RequestCallback;
import unnamed.ToastUtil;

/**
 * 购物车下单，提交后跳转到付款页面
 */
public class CartOrderActivity2 extends MyActivity implements OnClickListener,RequestCallback {
    private Button buyButton;            //点击付款

    private double price;                        //总价格
    /**
     * Parsed from the "goods" extra and null if parsing throws; buyer fields and the remark are
     * written in on submit.
     */
    private PlaceOrderEntity order;
    /**
     * After creation, getOrder() returns the created order, which onRequestSuccess passes on as
     * the "order" extra.
     */
    private CartOrderLoader orderManager;
    private AddressInfo address;
    private TextView personView;
    private TextView addressView;
    private TextView addAddressView;
    private RelativeLayout addressLayout;
    private TextView totalPriceView;            //总价格
    private EditText remarkEdit;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_order_activity2);
        initViews();
    }

    private void initViews(){
        orderManager = new CartOrderLoader(this);
        String orderInfo = getIntent().getStringExtra("goods");
        try {
            order = JsonUtil.fromJson(JsonUtil.readTree(orderInfo), PlaceOrderEntity.class);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Defaults to 0 when the extra is missing; it is only displayed and not sent with the
        // order.
        price = getIntent().getDoubleExtra("price", 0);
        address = AppData.getInstance().user.getAddressMap();

        buyButton = (Button) findViewById(R.id.buy_product_button_ok);
        buyButton.setOnClickListener(this);

        addAddressView = (TextView) findViewById(R.id.buy_product_address_add);
        personView = (TextView) findViewById(R.id.buy_product_person);
        addressView = (TextView) findViewById(R.id.buy_product_address);
        addressLayout = (RelativeLayout) findViewById(R.id.buy_product_address_btn);
        remarkEdit = (EditText) findViewById(R.id.remark);
        addressLayout.setOnClickListener(this);

        totalPriceView = (TextView) findViewById(R.id.buy_product_total_price);
        totalPriceView.setText(price+"");

        // 刷新地址
        refreshAddress();
    }

    /**
     * Shows the contact and full address only when the address text is non-empty; otherwise it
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
        if(resultCode==RESULT_OK){
            switch (requestCode) {
                // The payment screen returned RESULT_OK, so that result is passed on to this
                // screen's caller and this screen closes.
                case 100:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 0:
                    // Copies the five address extras into the address, creating it when none
                    // exists yet, then redraws it.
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
                // The screen is loaded by class name; a missing class only prints the stack trace.
                Intent i = new Intent(this, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.User_AddressListActivity"));
                i.putExtra("flag_from", "fromBuy");
                startActivityForResult(i,0);
                ActivityTransition.slideIn(this);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if(v == buyButton){
            // A logged-out user is redirected to login and nothing is submitted.
            if(AppData.getInstance().user.getUserId()==null){
                try {
                    startActivity(new Intent(this,Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity")));
                    ActivityTransition.slideIn(this);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                return;
            }
            // There is no payment method check here, because payment is chosen on the next screen.
            if(checkOrder()){
                order.setBuyerId(AppData.getInstance().user.getUserId());
                order.setBuyerLinkMan(address.getLinkName());
                order.setBuyerLinkMobile(address.getLinkPhone());
                order.setShippingAddress(address.getAddress());
                // The remark is sent as typed, and it is an empty string when the field is left
                // blank.
                order.setRemark(remarkEdit.getText().toString());

                if(order != null){
                    try {
                        orderManager.createCartOrder(JsonUtil.toJson(order));
                        showLoading(true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The address fields are checked in order and the first empty one shows its toast. For
     * example, a filled address with an empty phone shows "联系电话不能为空" and returns false.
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
    public void onRequestSuccess(int step) {
        showLoading(false);
        switch (step) {
            case 0:
                // Request code 100 lets onActivityResult close this screen once payment reports
                // RESULT_OK.
                Intent intent = new Intent(this, BuyPayCartActivity.class);
                intent.putExtra("order", orderManager.getOrder());
                startActivityForResult(intent, 100);
                ActivityTransition.slideOut(this);
                break;
            case 1:
                // Status 1 closes the screen with RESULT_OK and the slide-out transition.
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
        // Closes the screen with the back transition and sets no result.
        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CartOrderActivity2.this.finish();
                ActivityTransition.slideBack(CartOrderActivity2.this);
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
}
