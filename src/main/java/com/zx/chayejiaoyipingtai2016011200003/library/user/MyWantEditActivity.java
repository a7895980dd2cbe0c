/*
 * Shows a form for one purchase request and either creates a new one or edits an existing one,
 * chosen by the "mode" intent extra. In add mode the contact fields are prefilled from the user
 * held by AppData. In any other mode, onCreate asks the AskBuyEditRequest to load the record by
 * productId, and the callback with result code 1 fills the form. The submit button validates the
 * fields, copies them into a WantInfo and saves it through the same request object. Result code 0
 * then sets RESULT_OK and closes the screen, so the list that started it can reload.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.WantInfo;

import unnamed.ActivityTransition;
import unnamed.AskBuyEditRequest;
import unnamed.RequestCallback;
import unnamed.ToastUtil;
import unnamed.UiUtils;

/**
 * 用户的求购编辑display
 */
public class MyWantEditActivity extends MyActivity implements RequestCallback {

    private EditText titleEdit;
    private EditText priceEdit;
    private EditText numEdit;
    private EditText summaryEdit;
    private EditText addressEdit;
    private EditText emailEdit;
    private EditText mobileEdit;
    private EditText linkmanEdit;

    private Button submitButton;

    /**
     * Loads and saves the record, and reports back to this activity through the RequestCallback
     * methods.
     */
    private AskBuyEditRequest wantController;
    /**
     * In edit mode this stays null until the load succeeds, so a submit before then does nothing.
     */
    private WantInfo wantInfo;

    private String mode;
    private String productId;

    /**
     * Only the exact text "add" counts as add mode; null or any other value, such as "edit", means
     * editing.
     */
    private boolean isAddMode() {
        return mode != null && mode.equals("add");
    }

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.user_want_edit);
        wantController = new AskBuyEditRequest(this);
        // If reading the extras throws, the screen falls back to add mode with an empty id.
        try {
            productId = getIntent().getStringExtra("productId");
            mode = getIntent().getStringExtra("mode");
        } catch (Exception e) {
            productId = "";
            mode = "add";
        }

        bindViews();

        // A load is started only for edit mode with a non-empty id; its result arrives in
        // onRequestSuccess with code 1.
        if (!isAddMode() && productId != null && !productId.equals("")) {
            showLoading(true);
            wantController.loadWantInfo(productId);
        }
    }

    private void bindViews() {
        // 产品总量
        numEdit = (EditText) findViewById(R.id.index_user_want_detail_num);
        titleEdit = (EditText) findViewById(R.id.index_user_want_detail_askbuyName);
        // 产品单价
        priceEdit = (EditText) findViewById(R.id.index_user_want_detail_price);
        summaryEdit = (EditText) findViewById(R.id.index_user_want_detail_summary);
        addressEdit = (EditText) findViewById(R.id.index_user_want_detail_address);
        // 联系邮箱
        emailEdit = (EditText) findViewById(R.id.index_user_want_detail_email);
        // 联系手机
        mobileEdit = (EditText) findViewById(R.id.index_user_want_detail_mobilephone);
        // 联系人
        linkmanEdit = (EditText) findViewById(R.id.index_user_want_detail_linkman);

        submitButton = (Button) findViewById(R.id.user_want_button_ok);

        // Contact details are prefilled only when adding; when editing they come from the loaded
        // record.
        if (isAddMode()) {
            addressEdit.setText(AppData.getInstance().user.getAddress());
            emailEdit.setText(AppData.getInstance().user.getEmail());
            mobileEdit.setText(AppData.getInstance().user.getPhone());
            linkmanEdit.setText(AppData.getInstance().user.getLinkMan());
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation must pass first, because fillWantInfo parses the price and quantity
                // and would throw on the text these checks reject.
                if (!validateInput())
                    return;
                if (isAddMode()) {
                    // A new record is given to the request before saving, and the save passes a
                    // null id. Edits pass the loaded productId instead.
                    wantInfo = new WantInfo();
                    fillWantInfo();
                    wantController.setWantInfo(wantInfo);
                    showLoading(true);
                    wantController.saveWantInfo(null);
                } else if (wantInfo != null) {
                    fillWantInfo();
                    showLoading(true);
                    wantController.saveWantInfo(productId);
                }
            }
        });
    }

    /**
     * Copies every form field into wantInfo. Float.valueOf and Integer.parseInt throw
     * NumberFormatException on malformed text, which validateInput rules out beforehand.
     */
    private void fillWantInfo() {
        wantInfo.setTitle(titleEdit.getText().toString());
        wantInfo.setAskContent(summaryEdit.getText().toString());
        wantInfo.setAddress(addressEdit.getText().toString());
        wantInfo.setEmail(emailEdit.getText().toString());
        wantInfo.setLinkMobile(mobileEdit.getText().toString());
        wantInfo.setLinkMan(linkmanEdit.getText().toString());
        wantInfo.setPrice(Float.valueOf(priceEdit.getText().toString()));
        wantInfo.setNum(Integer.parseInt(numEdit.getText().toString()));
    }

    /**
     * The reverse of fillWantInfo. Price and quantity become text by string concatenation, so a
     * price of 12.5f shows as "12.5".
     */
    private void showWantInfo() {
        titleEdit.setText(wantInfo.getTitle());
        priceEdit.setText(wantInfo.getPrice() + "");
        numEdit.setText(wantInfo.getNum() + "");
        summaryEdit.setText(wantInfo.getAskContent());
        linkmanEdit.setText(wantInfo.getLinkMan());
        emailEdit.setText(wantInfo.getEmail());
        mobileEdit.setText(wantInfo.getLinkMobile());
        addressEdit.setText(wantInfo.getAddress());
    }

    /**
     * Checks the fields in a fixed order and toasts only the first failure. For example, "12." and
     * "1.5E3" pass the price pattern but "1.2.3" fails. Quantity allows one to nine digits, so
     * "1000000000" is rejected before Integer.parseInt could overflow.
     */
    private boolean validateInput() {
        if (titleEdit.getText().toString().equals(""))
            ToastUtil.showToast(getApplicationContext(), "产品名称不能为空");
        else if (priceEdit.getText().toString().equals(""))
            ToastUtil.showToast(getApplicationContext(), "产品价格不能为空");
        // a float's text, as showWantInfo writes it (large prices in the E form)
        else if (!priceEdit.getText().toString().matches("\\d*\\.?\\d+(E-?\\d+)?|\\d+\\."))
            ToastUtil.showToast(getApplicationContext(), "产品价格格式不正确");
        else if (numEdit.getText().toString().equals(""))
            ToastUtil.showToast(getApplicationContext(), "产品数量不能为空");
        else if (!numEdit.getText().toString().matches("\\d{1,9}"))
            ToastUtil.showToast(getApplicationContext(), "产品数量须为整数");
        else if (summaryEdit.getText().toString().equals(""))
            ToastUtil.showToast(getApplicationContext(), "产品简介不能为空");
        else if (linkmanEdit.getText().toString().equals(""))
            ToastUtil.showToast(getApplicationContext(), "联系人不能为空");
        else if (emailEdit.getText().toString().equals(""))
            ToastUtil.showToast(getApplicationContext(), "邮箱不能为空");
        else if (mobileEdit.getText().toString().equals(""))
            ToastUtil.showToast(getApplicationContext(), "手机不能为空");
        else if (addressEdit.getText().toString().equals(""))
            ToastUtil.showToast(getApplicationContext(), "联系地址不能为空");
        else
            return true;
        // Reached only after one of the checks above has shown its toast.
        return false;
    }

    @Override
    public void onRequestSuccess(int resultCode) {
        showLoading(false);
        // Code 0 follows a save and code 1 follows a load; any other code only hides the loading
        // indicator.
        if (resultCode == 0) {
            ToastUtil.showToast(getApplicationContext(), "");
            // RESULT_OK tells the list screen, which started this screen with request code 0, to
            // reload.
            setResult(Activity.RESULT_OK);
            finish();
            ActivityTransition.animateExit(MyWantEditActivity.this);
        } else if (resultCode == 1) {
            // The loaded record is read back from the request object and kept for the later save.
            wantInfo = wantController.getWantInfo();
            showWantInfo();
        }
    }

    @Override
    public void onRequestFailure(String errorMessage, int errorCode) {
        // A failure hides the indicator and any dialog, and keeps the form input so the user can
        // retry.
        showLoading(false);
        UiUtils.dismissDialog(getSupportFragmentManager());
    }

    @Override
    protected String getActionBarTitle() {
        return isAddMode() ? "" : "";
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton imageButton) {
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    /**
     * Every finish plays the exit animation, including the back-button path.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityTransition.animateExit(MyWantEditActivity.this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
