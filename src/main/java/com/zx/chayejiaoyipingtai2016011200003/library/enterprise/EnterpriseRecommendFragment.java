/*
 * Shows recommended enterprises in a paged list. onCreate requests page 1 before any view exists,
 * so a result may arrive before onCreateView. For that reason onCreateView sets the progress bar
 * from loader.isLoading(), and onRequestSuccess checks the bar for null. loadMore asks for the
 * next page, and hasMore and isLoading defer to the loader. Tapping an item opens the detail
 * screen with that item's id.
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
import unnamed.EnterpriseRecommendAdapter;
import unnamed.EnterpriseRecommendApi;
import unnamed.RequestCallback;
import unnamed.ToastUtil;

public class EnterpriseRecommendFragment extends MyLoadMoreFragment implements RequestCallback{

	protected ListView listView;
	private ProgressBar progressBar;
	/**
	 * Next page to request; post-incremented, so it holds 2 after the first request.
	 */
	private int page = 1;
	private EnterpriseRecommendAdapter adapter;
	private EnterpriseRecommendApi loader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loader = new EnterpriseRecommendApi(this);
		loader.loadPage(page++);
		// The adapter is built on the loader's list right after the request starts.
		adapter = new EnterpriseRecommendAdapter(getActivity(), loader.getRecommends(), this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.enterprise_recommend_fragment, null);
		listView = (ListView) rootView.findViewById(R.id.enterprise_listview);
		listView.setDivider(null);
		listView.setOnScrollListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), EnterpriseDetail2Activity.class);
				// The position indexes the loader's list, the same list the adapter shows after a
				// success.
				intent.putExtra("companyID", loader.getRecommends().get(position).getId());
				startActivity(intent);
                ActivityTransition.openTransition(getActivity());
			}
		});
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
		// If the first request has already finished, the bar starts hidden.
		progressBar.setVisibility(loader.isLoading() ? View.VISIBLE : View.GONE);
		return rootView;
	}

	@Override
	protected void loadMore() {
		// The adapter is notified at once; the new rows appear when onRequestSuccess sets its
		// items.
		loader.loadPage(page++);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected boolean hasMore() {
		return loader.hasMorePages(page);
	}

	@Override
	protected boolean isRefreshAllowed(){
		return false;
	}

	@Override
	protected boolean isLoading() {
		// Reports the loader's own request state to the base class.
		return loader.isLoading();
	}

	@Override
	public void onRequestSuccess(int code) {
		// A result is applied whenever the adapter exists; the progress bar is hidden if its view is present.
		if (adapter != null) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            switch (code) {
                // Only code 0 replaces the adapter's items.
                case 0:
                    adapter.setItems(loader.getRecommends());
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
	}

	@Override
	public void onRequestFailure(String message, int code) {
        // A failure is shown only while resumed; otherwise the message is dropped and the bar left
        // as it is.
        if(isResumed()){
            ToastUtil.showToast(getActivity(), message);
            progressBar.setVisibility(View.GONE);
        }
	}

}
