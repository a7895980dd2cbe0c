/*
 * The fragment form of the shared list screen: onCreateView inflates the pull-to-refresh list, the
 * progress bar, the empty view and a hidden loading footer. Subclasses set their adapter later and
 * switch between the progress bar and the list with showLoading and showContent. They wrap
 * next-page requests in showFooterLoading and hideFooterLoading; ReviewFragment checks the
 * resulting footerLoading flag before asking for another page.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrolio.arad.pulltorefresh.PullToRefreshListView;
import com.zx.chayejiaoyipingtai2016011200003.R;

public class PullToRefreshListFragment extends MyFragment {
    protected PullToRefreshListView listView;
    protected TextView emptyView;
    protected ProgressBar progressBar;


    protected View footerView;
    protected boolean footerLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview_layout, container, false);
        emptyView = (TextView) view.findViewById(R.id.empty);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        listView = (com.norrolio.arad.pulltorefresh.PullToRefreshListView) view.findViewById(R.id.listView);
        listView.setShowIndicator(false);
        footerView = inflater.inflate(R.layout.listview_footer_layout, null);

        // Adding the footer here, before subclasses set an adapter in onActivityCreated, meets the
        // rule of older Android versions that footers must be added before the adapter.
        getListView().addFooterView(footerView);
        getListView().setHeaderDividersEnabled(false);

        // Calling this at creation hides the footer and clears footerLoading, so the first
        // last-item event can start a page load.
        hideFooterLoading();

        return view;
    }


    protected ListView getListView() {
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

    /**
     * Each call looks the footer views up again and starts a fresh copy of R.anim.refresh;
     * hideFooterLoading clears that animation.
     */
    protected void showFooterLoading() {
        TextView listViewFooter = (TextView)footerView.findViewById(R.id.listview_footer);
        listViewFooter.setVisibility(View.VISIBLE);

        listViewFooter.setText(getString(R.string.loading));

        View refreshView= footerView.findViewById(R.id.refresh);
        refreshView.setVisibility(View.VISIBLE);
        Animation refreshAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.refresh);
        refreshView.startAnimation(refreshAnim);
        footerLoading = true;
    }

    protected void hideFooterLoading(){
        footerView.findViewById(R.id.refresh).setVisibility(View.GONE);
        footerView.findViewById(R.id.refresh).clearAnimation();
        footerView.findViewById(R.id.listview_footer).setVisibility(View.GONE);
        footerLoading = false;
    }

}
