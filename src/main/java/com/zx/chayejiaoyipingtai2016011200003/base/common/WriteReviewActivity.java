/*
 * Lets a user type a comment on the item given by the "id" and "type" extras and submit it through
 * a CommentSubmitRequest. The right action bar button checks the text and sends a user without an
 * id to the login screen. Otherwise it shows the loading dialog and submits. A successful submit
 * closes the screen with RESULT_OK, which ReviewActivity passes to its list; after a failure the
 * screen and the typed text stay.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

import unnamed.ActivityTransition;
import unnamed.CommentSubmitRequest;
import unnamed.RequestCallback;
import unnamed.ToastUtil;
import unnamed.UiUtils;

/**
 * 撰写评论界面
 *
 */
public class WriteReviewActivity extends MyActivity implements RequestCallback {

    private String reviewId;
    private String type;

    private Button saveButton;
    private CommentSubmitRequest presenter;
    private EditText contentEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_comment_activity);

        // 保存按钮
        saveButton = (Button) findViewById(R.id.enterprise_save_content);

        reviewId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");

        // 如果类型为1，保存按钮不可见
        if (type.equals("1")) {
            saveButton.setVisibility(View.GONE);
        }

        // The activity is passed as the callback, so the submit result comes back to
        // onRequestSuccess or onRequestFailure.
        presenter = new CommentSubmitRequest(this);
        // 评论内容输入框
        contentEdit = (EditText) findViewById(R.id.content);

    }

    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.enterprise_evaluate);

    }

    @Override
    protected boolean isLeftButtonShown(ImageButton mLeftButton) {
        mLeftButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                ActivityTransition.back(WriteReviewActivity.this);
            }
        });

        return true;
    }


    @Override
    protected boolean isRightButtonShown(Button rightButton) {
        rightButton.setText(R.string.actionbar_ok);
        rightButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEdit.getText().toString();

                // 如果内容为空，提示用户输入
                if (content.equals("")) {
                    ToastUtil.show(WriteReviewActivity.this, "请输入内容");
                    return;
                }
                // 如果未登录，跳转到登录界面
                if (AppData.getInstance().user.getUserId() == null) {
                    try {
                        // The login screen is loaded by class name. If that class is missing, the
                        // exception is printed, the click does nothing more and the comment stays
                        // unsent.
                        Intent intent = new Intent(WriteReviewActivity.this, Class
                                .forName("com.zx.chayejiaoyipingtai2016011200003.library.user.LoginActivity"));
                        intent.putExtra("tag_form", "review");
                        startActivity(intent);
                        ActivityTransition.forwardToLogin(WriteReviewActivity.this);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The dialog is shown before the request so it covers the wait; both result
                    // callbacks dismiss it.
                    showLoading(true);
                    presenter.submitComment(reviewId, type, content);
                }

            }
        });

        return true;
    }

    @Override
    public void onRequestSuccess(int what) {
        showLoading(false);
        ToastUtil.show(this, "提交成功");
        // RESULT_OK must be set before finish so that ReviewActivity receives it for request 0 and
        // forwards it to its list.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRequestFailure(String message, int requestCode) {
        // On failure the screen stays open and the error message is shown.
        UiUtils.dismissDialog(getSupportFragmentManager());
        showLoading(false);
        ToastUtil.show(this, message);

    }

}
