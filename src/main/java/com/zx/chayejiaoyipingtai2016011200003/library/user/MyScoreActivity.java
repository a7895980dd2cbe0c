/*
 * Shows the user's point total and a list of point records. The total is read from the cached user
 * in AppData; the list is filled from UserPointListRequest when success type 0 arrives. Tapping
 * the explanation text opens a web page with the point rules.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.common.ProgressWebViewActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

import unnamed.ActivityTransition;
import unnamed.Constants;
import unnamed.RequestCallback;
import unnamed.ScoreListAdapter;
import unnamed.ToastUtil;
import unnamed.UserPointListRequest;

/**
 * 我的积分
 */
public class MyScoreActivity extends MyActivity implements View.OnClickListener, RequestCallback {

    private TextView totalScoreView, explainView;
    private ListView listView;
    private UserPointListRequest presenter;
    private ScoreListAdapter scoreAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_score_activity);

        // The views and the adapter are set up before the request starts, because the success
        // callback writes into scoreAdapter.
        initViews();
        presenter = new UserPointListRequest(this);
        presenter.loadPointList();
        showLoading(true);
    }

    private void initViews() {
        totalScoreView = (TextView) findViewById(R.id.total_score);
        explainView = (TextView) findViewById(R.id.score_explain);
        listView = (ListView) findViewById(R.id.listView);

        explainView.setOnClickListener(this);

        // The total comes from the cached user object, not from the list request, so it does not
        // change when the list loads.
        totalScoreView.setText("" + AppData.getInstance().user.getPoint());
        scoreAdapter = new ScoreListAdapter(this);
        listView.setAdapter(scoreAdapter);
    }

    @Override
    public void onRequestSuccess(int type) {
        showLoading(false);
        // Only type 0 fills the list; other success types just hide the loading indicator.
        if (type == 0) {
            scoreAdapter.setScores(presenter.getPointList());
        }
    }

    @Override
    public void onRequestFailure(String error, int errorType) {
        showLoading(false);
        ToastUtil.show(this, error);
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
                onBackPressed();
            }
        });

        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the explanation view is registered with this listener; clicks on other views do
        // nothing here.
        if (v == explainView) {//跳转web—积分使用说明
            Intent intent = new Intent();
            intent.setClass(this, ProgressWebViewActivity.class);
            // The page address is SERVER_URL with the act and subsiteCode query parameters, and
            // the subsite code is AppData's appId.
            intent.putExtra("url", Constants.SERVER_URL + "?act=pointDescContent&subsiteCode=" + AppData.getInstance().appId);
            intent.putExtra("title", "积分使用说明");
            startActivity(intent);

            ActivityTransition.openTransition(this);
        }
    }

}
