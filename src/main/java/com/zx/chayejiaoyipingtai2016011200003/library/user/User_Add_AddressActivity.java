/*
 * Form screen for adding a delivery address or editing an existing one, with the mode taken from
 * the "mode" and "userId" intent extras. In edit mode it asks the AddressEdit presenter to fetch
 * the address by that id and fills the form when request id 1 succeeds. Submit checks that the
 * five text fields are non-empty, copies them into the shared AddressInfo object, and then either
 * saves it through the presenter or updates it by id. A success with request id 0 or 2 returns
 * RESULT_OK and closes the screen, which makes the address list reload.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.AddressInfo;

import unnamed.ActivityTransition;
import unnamed.AddressEdit;
import unnamed.RequestCallback;
import unnamed.ToastUtil;
import unnamed.UiUtils;

/**
 * 新增地址和编辑收货地址页面
 *
 * 通过intent传递值来区分
 *
 */
public class User_Add_AddressActivity extends MyActivity implements RequestCallback {

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private EditText cityEdit;
    private EditText provinceEdit;
    private CheckBox defaultYesBox;
    private CheckBox defaultNoBox;

    private Button submitButton;
    private AddressEdit presenter;
    /**
     * The one address object that the form is copied into and that the checkbox listeners write
     * the default flag to; it is replaced by the presenter's object when the edit-mode fetch
     * succeeds.
     */
    private AddressInfo address;

    /**
     * Receives the id of the address being edited, taken from AddressInfo.getId() in the list
     * screen; the add button on the list activity passes no "userId" extra.
     */
    private String userId;
    private String mode;

    private boolean isAddMode() {
        // Only the exact value "add" counts as add mode, so a missing extra (null) is treated as
        // edit mode.
        return mode != null && mode.equals("add");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_address_add);
        presenter = new AddressEdit(this);
        address = new AddressInfo();

        // The fallback values apply only if reading the extras throws; a missing extra simply
        // yields null.
        try {
            userId = this.getIntent().getStringExtra("userId");
            mode = this.getIntent().getStringExtra("mode");
        } catch (Exception e) {
            userId = "";
            mode = "add";
        }

        // The views must be bound before the fetch below, because its success callback writes into
        // them.
        initViews();

        //编辑地址 如果自动加载 地址信息到页面
        if (!isAddMode() && userId != null && !userId.equals("")) {
            showLoading(true);
            presenter.preUpdateAddress(userId);
        }
    }

    private void initViews() {

        //姓名
        nameEdit = (EditText) findViewById(R.id.user_name);
        //电话
        phoneEdit = (EditText) findViewById(R.id.iuser_address_phone);
        //省份
        provinceEdit = (EditText) findViewById(R.id.user_address_province);
        //详细地址
        addressEdit = (EditText) findViewById(R.id.use_address_address);
        //提交按钮
        submitButton = (Button) findViewById(R.id.index_user_information_submit);
        //城市
        cityEdit = (EditText) findViewById(R.id.user_address_city);
        //默认收货地址选项框
        defaultYesBox = (CheckBox) findViewById(R.id.checkBox_yes);
        // The two checkboxes work as a yes/no pair for the default-address flag.
        defaultNoBox = (CheckBox) findViewById(R.id.checkBox_no);

        //编辑模式：读取表单到地址对象
        if (!isAddMode())
            readFormToAddress();

        defaultYesBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking this box clears the other one, and every click on it sets the flag to
                // "1", whatever its resulting checked state.
                if (defaultYesBox.isChecked()) {
                    defaultNoBox.setChecked(false);
                }
                address.setIsDefault("1");
            }
        });
        defaultNoBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (defaultNoBox.isChecked()) {
                    defaultYesBox.setChecked(false);
                }
                address.setIsDefault("0");
            }
        });


        //提交按钮的实现方法：1，新增（把填写的数据提交到address对象，并提交后台数据库）
        //                  2，编辑（把填写的数据提交到address对象，并把address提交到后台数据库）
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateForm()){
                    if (isAddMode()){
                        // The form is copied into address before it is handed to the presenter;
                        // the copy also resets the checkboxes from the default flag.
                        readFormToAddress();

                        presenter.setAddress(address);
                        //执行添加方法
                        showLoading(true);
                        // saveAddress gets null because the address was already supplied through
                        // setAddress just above.
                        presenter.saveAddress(null);


                    }else {
                        //执行编辑方法
                        readFormToAddress();
                        showLoading(true);
                        // After a successful fetch, address is the object returned by
                        // presenter.getAddress(); the form is copied into it before the update is
                        // requested by id.
                        presenter.updateAddress(userId);

                    }
                }
            }
        });
    }

    /**
     * 姓名 电话 详细地址 所在省份 所在城市 不能为空
     */
    private boolean validateForm() {
        // The fields are checked in the order shown and the check stops at the first empty one, so
        // at most one toast appears; a field holding only spaces counts as filled.
        boolean isValidated = false;
        if (nameEdit.getText().toString().equals("")){
            ToastUtil.show(getApplicationContext(), "姓名不能为空");
            return isValidated;
        }
        if (phoneEdit.getText().toString().equals("")){
            ToastUtil.show(getApplicationContext(), "电话不能为空");
            return isValidated;
        }
        if (addressEdit.getText().toString().equals("")){
            ToastUtil.show(getApplicationContext(), "详细地址不能为空");
            return isValidated;
        }
        if (provinceEdit.getText().toString().equals("")){
            ToastUtil.show(getApplicationContext(), "所在省份不能为空");
            return isValidated;
        }
        if (cityEdit.getText().toString().equals("")){
            ToastUtil.show(getApplicationContext(), "所在城市不能为空");
            return isValidated;
        }
        isValidated = true;
        return  isValidated;
    }

    /**
     * 把表单内容写入地址对象，并同步默认地址选项框
     */
    private void readFormToAddress(){
        address.setLinkName(nameEdit.getText().toString());
        address.setLinkPhone(phoneEdit.getText().toString());
        address.setAddress(addressEdit.getText().toString());
        address.setProvince(provinceEdit.getText().toString());
        address.setCity(cityEdit.getText().toString());
        // A null default flag is treated like "0", and any value other than "0" or "1" leaves both
        // checkboxes as they are.
        if (address.getIsDefault()==null||address.getIsDefault().equals("0")){
                defaultNoBox.setChecked(true);
                defaultYesBox.setChecked(false);
        }else if (address.getIsDefault().equals("1")){
                defaultYesBox.setChecked(true);
                defaultNoBox.setChecked(false);
        }
    }

    /**
     * 编辑地址时 页面有相对应的数据显示
     */
    private void fillFormFromAddress(){
        nameEdit.setText(address.getLinkName());
        phoneEdit.setText(address.getLinkPhone());
        addressEdit.setText(address.getAddress());
        provinceEdit.setText(address.getProvince());
        cityEdit.setText(address.getCity());
        // Follows the same checkbox rule as readFormToAddress: a null flag counts as "0", and an
        // unknown value changes nothing.
        if (address.getIsDefault()==null||address.getIsDefault().equals("0")){
            defaultNoBox.setChecked(true);
            defaultYesBox.setChecked(false);
        }else if (address.getIsDefault().equals("1")){
            defaultYesBox.setChecked(true);
            defaultNoBox.setChecked(false);
        }

    }

    @Override
    public void onRequestSuccess(int requestId) {
        showLoading(false);
        // Ids 0 and 2 both end the screen with RESULT_OK, so the list screen reloads; id 1 is the
        // edit-mode fetch.
        if (requestId == 0) {
            ToastUtil.show(getApplicationContext(), "" );
            setResult(Activity.RESULT_OK);
            finish();
            ActivityTransition.animateExit(this);
        } else if (requestId == 1) {
            // From here on, submits and checkbox clicks change the presenter's fetched object.
            address = presenter.getAddress();
            fillFormFromAddress();
        }else if (requestId == 2){
            ToastUtil.show(getApplicationContext(), "");
            setResult(Activity.RESULT_OK);
            finish();
            ActivityTransition.animateExit(this);
        }
    }

    @Override
    public void onRequestFailure(String description, int requestId) {
        // On failure only the dialog fragment is dismissed, and the form stays open so the user
        // can try again.
        UiUtils.dismissDialog(getSupportFragmentManager());
    }

    @Override
    protected String getActionBarTitle() {
        return isAddMode() ? "" : "";
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton btn) {
        // The left action-bar button behaves the same as the back key.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one on the back path, plays the exit transition.
        ActivityTransition.animateExit(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }


}
