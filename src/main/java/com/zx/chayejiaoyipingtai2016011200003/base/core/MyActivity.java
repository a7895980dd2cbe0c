/*
 * Gives each screen built on it a window background from R.color.bg_color and an action bar that
 * shows only its custom view. Its default hooks return false for all five action bar buttons and
 * null for the title, so subclasses override just the hooks they need. It also offers one loading
 * dialog, held in a single field, that showLoading and showLoadingMessage open and close.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.core;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.ProgressHud;

import unnamed.ActivityTransition;

public class MyActivity extends _MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置activity窗口背景颜色
        getWindow().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.bg_color)));
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);// 不显示
    }

    @Override
    protected boolean isFavorButtonShown(ImageView favorButton) {
        return false;
    }

    @Override
    protected boolean isShareButtonShown(ImageButton shareButton) {
        return false;
    }

    @Override
    protected boolean isReviewButtonShown(ImageView reviewButton) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish() is called and ActivityTransition.back runs for
        // this activity, so each subclass that keeps this method exits the same way.
        super.onBackPressed();
        finish();
        ActivityTransition.back(MyActivity.this);
    }

    @Override
    protected String getActionBarTitle() {
        return null;
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton leftButton) {
        return false;
    }

    @Override
    protected boolean isRightButtonShown(Button rightButton) {
        return false;
    }

    /**
     * Only the latest dialog is kept. showLoading(false) or showLoadingMessage(false) dismisses
     * that one, and does nothing if none was ever shown.
     */
    ProgressHud loadingDialog;

    public void showLoading(boolean isShow) {

        if (isShow) {
            // 加载中。。。
            loadingDialog = ProgressHud.showProgress(this, "加载中...", true, true,
                    null);

        } else {
            if (loadingDialog != null)
                loadingDialog.dismiss();
        }

    }

    public void showLoadingMessage(boolean isShow, String Msg) {

        if (isShow) {
            loadingDialog = ProgressHud.showProgress(this, Msg, true, true, null);

        } else {
            if (loadingDialog != null)
                loadingDialog.dismiss();
        }
    }

}
