/*
 * Builds the shared list screen from listview_layout: a pull-to-refresh list, a progress bar and
 * an empty view. A footer row shows a spinning loading indicator while another page loads.
 * Subclasses switch between the progress bar and the list with showLoading and showContent. Around
 * page requests they call showFooterLoading and hideFooterLoading, and footerLoading records which
 * of the two ran last.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrolio.arad.pulltorefresh.PullToRefreshListView;
import com.zx.chayejiaoyipingtai2016011200003.R;

/**
 * 带有上下拉刷新+滚动到底部加载更多的Activity
 *
 */
public class PullToRefreshListActivity extends MyActivity {
    protected PullToRefreshListView listView;
    protected TextView emptyView;
    protected ProgressBar progressBar;
    protected View footerView;
    /**
     * True only between showFooterLoading and the next hideFooterLoading.
     */
    protected boolean footerLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_layout);
        emptyView = (TextView) findViewById(R.id.empty);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setShowIndicator(false);
        footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer_layout, null);
        // The footer is added before any adapter is set, which older Android versions require for
        // addFooterView.
        getListView().addFooterView(footerView);
        getListView().setHeaderDividersEnabled(false);
        // Starting hidden also sets footerLoading to false.
        hideFooterLoading();

    }


    protected ListView getListView() {
        // Footers and adapters go to the plain ListView inside the pull-to-refresh wrapper.
        return listView.getRefreshableView();
    }

    protected void showContent() {
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    protected void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    protected void showFooterLoading() {
        TextView listViewFooter = (TextView) footerView.findViewById(R.id.listview_footer);
        listViewFooter.setVisibility(View.VISIBLE);

        listViewFooter.setText(getString(R.string.loading));

        View refreshView = footerView.findViewById(R.id.refresh);
        refreshView.setVisibility(View.VISIBLE);
        Animation refreshAnim = AnimationUtils.loadAnimation(this, R.anim.refresh);
        refreshView.startAnimation(refreshAnim);
        footerLoading = true;
    }

    protected void hideFooterLoading() {
        footerView.findViewById(R.id.refresh).setVisibility(View.GONE);
        footerView.findViewById(R.id.refresh).clearAnimation();
        footerView.findViewById(R.id.listview_footer).setVisibility(View.GONE);
        footerLoading = false;
    }

}
