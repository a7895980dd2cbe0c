/*
 * Registration screen with username, password, confirmation and two checkboxes that choose the
 * account type. The checkbox listeners set userType from whichever box was just checked and
 * uncheck the other box. attemptRegister validates the input before calling
 * RegisterRequest.register. On result code 0 the username and the CipherUtil-encrypted password
 * are saved to preferences and RESULT_OK is set. A Rong connection is opened if AppData holds a
 * user id, and then the screen closes.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.norrolio.arad.Arad;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.RongConnector;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

import unnamed.CipherUtil;
import unnamed.RegisterRequest;
import unnamed.RequestCallback;
import unnamed.ToastUtil;

/**
 * 注册display
 */
public class RegisterActivity extends MyActivity implements RequestCallback {

    private EditText usernameEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private CheckBox userTypeCheck;
    private CheckBox comTypeCheck;

    private Button registerButton;

    private RegisterRequest registerPresenter;
    /**
     * "-1" means no type has been chosen; userTypeCheck sets "1" and comTypeCheck sets "0".
     */
    String userType = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_register_activity);
        registerPresenter = new RegisterRequest(this);

        usernameEdit = (EditText) findViewById(R.id.register_username);
        passwordEdit = (EditText) findViewById(R.id.register_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.register_againPassword);
        registerButton = (Button) findViewById(R.id.register_register);
        userTypeCheck = (CheckBox) findViewById(R.id.user_check);
        comTypeCheck = (CheckBox) findViewById(R.id.com_check);

        userTypeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only checking a box changes userType; unchecking leaves the last value in place.
                if (userTypeCheck.isChecked()) {
                    userType = "1";
                    comTypeCheck.setChecked(false);
                }
            }
        });
        comTypeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comTypeCheck.isChecked()) {
                    userType = "0";
                    userTypeCheck.setChecked(false);
                }
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptRegister();
            }
        });
    }

    private void attemptRegister() {
        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();


        // Checks run in order: a type is chosen, all three fields are non-empty, and the two
        // passwords match. Only the first failure is toasted.
        if (userType.equals("-1")) {
            ToastUtil.showToast(getApplicationContext(), "请选择用户类型");
        } else if (username.equals("") || password.equals("") || confirmPassword.equals("")) ToastUtil.showToast(getApplicationContext(),"信息不能为空");
        else if(!password.equals(confirmPassword)) ToastUtil.showToast(getApplicationContext(),"两次密码不同，请检查");
        else {
            // The indicator is shown after the request is sent; a failure or a code-0 success
            // hides it.
            registerPresenter.register(username, password,userType);
            showLoading(true);
        }

    }

    @Override
    protected String getActionBarTitle() {
        return "";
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

    @Override
    public void onRequestSuccess(int resultCode) {
        if (resultCode == 0) {
            showLoading(false);
            // Values are read from the fields, which still hold what was submitted, and stored
            // under two preference keys before the commit.
            Arad.Preferences.put("_mm", usernameEdit.getText().toString());
            Arad.Preferences.put("_pp", CipherUtil.encrypt(passwordEdit.getText().toString()));
            Arad.Preferences.commit();
            setResult(Activity.RESULT_OK);
            // Connects using the Rong token from AppData's user, and only when that user has a
            // non-empty id.
            if(AppData.getInstance().user.getUserId() != null && !AppData.getInstance().user.getUserId().equals("") ) {
                // 连接融云服务
                RongConnector.connectRong(AppData.getInstance().user.getRong_token());
            }
            finish();
        }
    }

    @Override
    public void onRequestFailure(String errorMessage, int errorCode) {
        // A failure toasts the message and keeps the form filled so the user can try again.
        showLoading(false);
        ToastUtil.showToast(getApplicationContext(), errorMessage);

    }

}
