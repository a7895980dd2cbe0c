/*
 * Collects a contact name, phone and application text and submits them as an agent application
 * through AgentApplyRequest. The submit button checks the three fields, sends the request and
 * shows a loading indicator. The request reports back through onRequestSuccess or
 * onRequestFailure, which hide the indicator and toast the outcome.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.more;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

import unnamed.AgentApplyRequest;
import unnamed.RequestCallback;
import unnamed.ToastUtil;

public class MoreApplyAgentActivity extends MyActivity implements RequestCallback {

    EditText nameEdit;
    EditText phoneEdit;
    EditText contentEdit;
    Context appContext;
    private AgentApplyRequest applyPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_apply_agent_activity);
        appContext = getApplicationContext();
        applyPresenter = new AgentApplyRequest(this);

        nameEdit = (EditText) findViewById(R.id.more_applyagent_contact);
        phoneEdit = (EditText) findViewById(R.id.more_applyagent_phone);
        contentEdit = (EditText) findViewById(R.id.more_applyagent_content);
        final Button applyButton = (Button) findViewById(R.id.more_applyagent_button);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are sent exactly as typed, without trimming.
                String contactStr = nameEdit.getText().toString();
                String phoneStr = phoneEdit.getText().toString();
                String contentStr = contentEdit.getText().toString();
                // Only fields that are exactly empty are rejected; a name of a single space counts
                // as filled and is submitted.
                if (contactStr.equals("") || phoneStr.equals("") || contentStr.equals("")) {
                    ToastUtil.showToast(MoreApplyAgentActivity.this,"输入信息不能为空，请填写完整");
                }else {
                    applyPresenter.applyAgent(contactStr,phoneStr,contentStr);//提交申请
                    // The loading indicator is hidden again in onRequestSuccess or onRequestFailure
                    // once the request answers.
                    showLoading(true);
                }

            }
        });
    }

    @Override
    protected String getActionBarTitle() {
        return "申请代理";
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    public void onRequestSuccess(int from) {
        showLoading(false);
        switch (from){
            // Code 0 is the application submission; other codes only clear the loading state.
            case 0:
                ToastUtil.showToast(this,"提交成功");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(String errorMsg, int errorCode) {
        showLoading(false);
        // The server's errorMsg and errorCode are not shown; every failure gives the same generic
        // toast.
        ToastUtil.showToast(this,"提交失败");
    }
}
