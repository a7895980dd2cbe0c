/*
 * Shows a paged list of companies: onCreate asks EnterpriseListApi for the first page and builds
 * an EnterpriseComAdapter over the model's company list, and onCreateView attaches that adapter to
 * the ListView with this fragment as scroll listener. The MyLoadMoreFragment hooks (loadMore,
 * hasMore, isLoading) drive later pages through the shared page counter. Results arrive through
 * the RequestCallback methods, where task 0 refreshes the adapter and hides the progress bar.
 * Tapping a row opens EnterpriseDetail2Activity with that company's id.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyLoadMoreFragment;

import unnamed.ActivityTransition;
import unnamed.EnterpriseComAdapter;
import unnamed.EnterpriseListApi;
import unnamed.RequestCallback;
import unnamed.ToastUtil;

public class EnterpriseCompanyFragment extends MyLoadMoreFragment implements RequestCallback {
    
    private EnterpriseListApi model;
    private EnterpriseComAdapter adapter;
    /**
     * Number of the next page to request. It starts at 1 and each request post-increments it.
     */
    private int page = 1;
    protected ListView listView;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = new EnterpriseListApi(this);

        // The post-increment requests page 1 and leaves page at 2. The request starts before the
        // adapter exists, so its result is applied later in onRequestSuccess.
        model.loadPage(page ++);
        adapter = new EnterpriseComAdapter(getActivity(), model.getCompanies(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.enterprise_company_fragment, null);

        listView = (ListView)view.findViewById(R.id.enterprise_listview);
        // Scroll events go to this fragment, which supplies the listener through its base class.
        listView.setOnScrollListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),EnterpriseDetail2Activity.class);
                // The row position indexes straight into the model's company list, so the adapter
                // must show that list in the same order and with no extra rows.
                intent.putExtra("companyID", model.getCompanies().get(position).getId());
                startActivity(intent);
                ActivityTransition.enter(getActivity());
            }
        });

        // The bar is looked up only on the first view creation. It stays visible until the first
        // success or failure callback hides it.
        if (progressBar == null) {
            progressBar = (ProgressBar)view.findViewById(R.id.progressbar);
            progressBar.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    protected void loadMore() {
        // Requests the current page and then advances the counter, e.g. page 2 is requested and
        // page becomes 3.
        model.loadPage(page++);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean hasMore() {
        // Passes the number of the next page, not the last loaded one.
        return model.hasMorePages(page);
    }

    @Override
    protected boolean isRefreshAllowed() {
        return false;
    }

    @Override
    protected boolean isLoading() {
        return model.isLoading();
    }

    @Override
    public void onRequestSuccess(int taskId) {
        // Results that arrive while the fragment is not resumed are dropped, so no views are
        // touched in the background.
        if(!isResumed()) {
            return;
        }

        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        // Only task 0 updates the list. Other task ids only hide the bar.
        switch (taskId) {
            case 0:
                adapter.setItems(model.getCompanies());
                adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(String errMsg, int taskId) {
        if(!isResumed()) {
            return;
        }
        ToastUtil.show(getActivity(), errMsg);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.nav_indexI);
    }

}
