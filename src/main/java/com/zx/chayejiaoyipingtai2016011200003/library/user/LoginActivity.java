/*
 * Shows a username/password login form plus Weibo and QQ social login, and sends both kinds of
 * login through one LoginRequest whose results come back through onRequestSuccess and
 * onRequestFailure. onCreate prefills the form from the preference keys "_mm" and "_pp", passing
 * the stored password through CipherUtil.decrypt, and a successful login writes both back, the
 * password through CipherUtil.encrypt. Social login arrives as a JSON string in onUserInfo, which
 * stores the media id and login type and then calls the same login method with empty credentials.
 * The "tag_form" extra read at creation decides whether the activity reports RESULT_OK before
 * closing.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.RongConnector;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.support.sociallogin.SocialLoginActivity;

import java.io.IOException;

import unnamed.ActivityTransition;
import unnamed.CipherUtil;
import unnamed.JsonUtil;
import unnamed.LogUtil;
import unnamed.LoginRequest;
import unnamed.RequestCallback;
import unnamed.ToastUtil;

public class LoginActivity extends SocialLoginActivity implements RequestCallback {
    private Button loginButton;
    private EditText usernameField;
    private EditText passwordField;
    private LoginRequest loginPresenter;
    private TextView loginPromptView;
    private LinearLayout sinaLoginButton;
    private LinearLayout qqLoginButton;

    /**
     * Starts as "login" but onCreate overwrites it with the "tag_form" extra, so it can end up
     * null; both checks against it test for null first, and only the exact value "login" makes the
     * activity return RESULT_OK.
     */
    private String formTag = "login";

    /**
     * One listener serves the submit button and both social-login containers; it picks the action
     * by the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.login_submit) {
                submitLogin();
            }
            if (id == R.id.memberlogin_sina) {
                loginWithWeibo();
            }
            if (id == R.id.memberlogin_qq) {
                loginWithQq();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_login_activity);
        loginPresenter = new LoginRequest(this);

        // A missing extra yields null rather than an exception, so formTag becomes null in that
        // case; the catch supplies "not_login" only if the lookup itself throws.
        try {
            formTag = getIntent().getStringExtra("tag_form");
        } catch (Exception e) {
            formTag = "not_login";
        }

        loginButton = (Button) findViewById(R.id.login_submit);
        usernameField = (EditText) findViewById(R.id.login_username);
        passwordField = (EditText) findViewById(R.id.login_password);
        sinaLoginButton = (LinearLayout) findViewById(R.id.memberlogin_sina);
        qqLoginButton = (LinearLayout) findViewById(R.id.memberlogin_qq);
        sinaLoginButton.setOnClickListener(clickListener);
        qqLoginButton.setOnClickListener(clickListener);

        loginPromptView = (TextView) findViewById(R.id.login_loginPrompt);
        // The prompt is an asterisk followed by the partner id held in AppData, run through
        // Html.fromHtml so any markup in the id is rendered.
        loginPromptView.setText(Html.fromHtml("*" + AppData.getInstance().partnerId));
        // Prefills the form with the credentials saved by the last successful login in
        // onRequestSuccess; the password was stored in encrypted form, so it is decrypted before
        // it is shown.
        usernameField.setText(com.norrolio.arad.Arad.Preferences.get("_mm", ""));
        String password = com.norrolio.arad.Arad.Preferences.get("_pp", "");
        password = CipherUtil.decrypt(password);
        passwordField.setText(password);

        loginButton.setOnClickListener(clickListener);

        // The social-login block is hidden unless AppData reports ready, so the Weibo and QQ
        // buttons can only be clicked when that flag is set.
        LinearLayout memberLogin = (LinearLayout) findViewById(R.id.member_login);
        if (!AppData.getInstance().ready) {
            memberLogin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only request code 1, the RegisterActivity started from the right action-bar button, is
        // handled. When registration returns RESULT_OK the login screen closes too, and it passes
        // RESULT_OK on only when formTag is "login". Any other result code or request code is
        // ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        if (formTag != null && formTag.equals("login")) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            finish();
                        }

                        break;
                }
                break;
        }
    }

    /**
     * Both fields must be non-empty before a request is sent. The request uses login type "0" with
     * an empty nickname and open id, whereas onUserInfo sends "1" or "2" with empty credentials.
     * The loading indicator stays on until one of the callbacks hides it.
     */
    private void submitLogin() {
        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();
        if (!username.equals("") & !password.equals("")) {
            showLoading(true);
            loginPresenter.login(username, password, "0", "", "");
        } else {
            // Empty fields only produce a toast, and no request is made.
            ToastUtil.showToast(this, "\u7528\u6237\u540d\u6216\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
        }
    }

    /**
     * Every way out goes through here: back, the Up button, a successful login and a finished
     * registration. So the back animation runs each time.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityTransition.animateBack(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Routes the back key through finish() so that the exit animation is applied.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected String getActionBarTitle() {
        return "";
    }

    /**
     * Returning true shows the left action-bar button, and wiring it to onBackPressed makes it
     * close the screen the same way the back key does.
     */
    @Override
    protected boolean isLeftButtonShown(ImageButton back) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    protected boolean isRightButtonShown(Button register) {
        // The right button opens RegisterActivity with request code 1, which onActivityResult
        // watches for.
        register.setText("");
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this,
                        RegisterActivity.class);

                LoginActivity.this.startActivityForResult(intent, 1);
                ActivityTransition.animateForward(LoginActivity.this);
            }
        });
        return true;
    }

    @Override
    public void onRequestSuccess(int response) {
        // The loading indicator is hidden for every response code, but only code 0 counts as a
        // successful login; any other code leaves the screen open without a message.
        showLoading(false);
        if (response == 0) {

            // RongConnector.connectRong is called only when the logged-in user has a non-empty
            // user id, using the token stored on that same AppData user.
            if (AppData.getInstance().user.getUserId() != null && (!AppData.getInstance().user.getUserId().equals(""))) {
                RongConnector.connectRong(AppData.getInstance().user.getRong_token());
            }

            // Saves the field contents for the next prefill. After a social login these fields
            // hold whatever was typed or prefilled, not the social account.
            com.norrolio.arad.Arad.Preferences.put("_mm", usernameField.getText().toString());
            com.norrolio.arad.Arad.Preferences.put("_pp", CipherUtil.encrypt(passwordField.getText().toString()));
            com.norrolio.arad.Arad.Preferences.commit();

            // Hides the soft keyboard before closing so it is not left open over the previous
            // screen.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

            if (formTag != null && formTag.equals("login")) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onRequestFailure(String message, int failCode) {
        // Shows the server's message and leaves the form as it is for another attempt.
        showLoading(false);
        ToastUtil.showToast(this, message);
    }

    @Override
    public void onUserInfo(String authInfo) {
        LogUtil.log(authInfo);
        try {
            JsonNode jn = JsonUtil.parse(authInfo);
            String openid = jn.findValue("media_uid").asText();
            String nickname = jn.findValue("username").asText();
            String type = jn.findValue("media_type").asText();
            String loginType;
            if (type.equals("sinaweibo")) {
                loginType = "1";
            } else {
                loginType = "2";
            }

            // The open id and login type are saved to preferences before the login request is
            // made.
            com.norrolio.arad.Arad.Preferences.put("_uuid",openid);
            com.norrolio.arad.Arad.Preferences.put("_loginType",loginType);
            com.norrolio.arad.Arad.Preferences.commit();

            showLoading(true);
            loginPresenter.login("", "", loginType, nickname, openid);

        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginError(String err) {
        LogUtil.log(err);
        ToastUtil.showMessage(this, err);
    }
}
