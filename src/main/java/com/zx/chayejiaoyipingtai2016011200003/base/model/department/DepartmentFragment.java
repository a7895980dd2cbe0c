/*
 * Shows a paged list of departments and opens a detail screen on tap. It keeps its own page
 * counter: onCreate loads page 1 and leaves page at 2, and each loadMore loads the current page
 * and then moves to the next. hasMore asks the request whether the next unloaded page exists.
 * onRequestSuccess hands the request's department list to the adapter and redraws it.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.department;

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
import unnamed.DepartmentAdapter;
import unnamed.DepartmentListRequest;
import unnamed.RequestCallback;
import unnamed.ToastUtil;

public class DepartmentFragment extends MyLoadMoreFragment implements RequestCallback{
	private ListView listView;
	private DepartmentAdapter adapter;
	private DepartmentListRequest presenter;
	private ProgressBar progressBar;
	/**
	 * Always holds the next page to request. After onCreate it is 2; if hasPage(2) is true,
	 * loadMore loads page 2 and sets it to 3.
	 */
	private int page = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new DepartmentListRequest(this);
		presenter.loadDepartmentsPage(page++);
		// The adapter is created before any view exists, so onCreateView can attach it directly.
		adapter = new DepartmentAdapter(getActivity(), presenter.getDepartments(), this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.department_fragment, null);
		listView = (ListView)view.findViewById(R.id.listview);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent(getActivity(),DepartmentDetailActivity.class);
				// The department id goes to DepartmentDetailActivity under the key it reads,
				// "departmentID".
				intent.putExtra("departmentID", presenter.getDepartments().get(position).getId());
				startActivity(intent);
				ActivityTransition.apply(getActivity());
			}
		});
		listView.setAdapter(adapter);
		
		if(progressBar==null){
			progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
			// The bar reflects whether the first load is still running when the view is created.
			progressBar.setVisibility(presenter.isLoading() ? View.VISIBLE : View.GONE);
		}
		return view;
	}
	
	@Override
	protected void loadMore() {
		presenter.loadDepartmentsPage(page++);
		// This redraws right away with the current items; the new page's rows are applied later in
		// onRequestSuccess.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected boolean hasMore() {
		return presenter.hasPage(page);
	}
	
	@Override
	protected boolean isRefreshAllowed() {
		// Returning false keeps the list from being reloaded by a refresh gesture; only paging
		// adds data.
		return false;
	}
	
	@Override
	protected boolean isLoading() {
		return presenter.isLoading();
	}

	@Override
	public void onRequestSuccess(int status) {
		// A result is applied whenever the adapter exists; the progress bar is hidden if its view is present.
		if(adapter!=null){
			if(progressBar!=null)progressBar.setVisibility(View.GONE);
			switch (status) {
			case 0:
				adapter.setItems(presenter.getDepartments());
				adapter.notifyDataSetChanged();
				break;
				
			default:
				break;
			}
		}
	}

	@Override
	public void onRequestFailure(String message, int status) {
		// A failure while the fragment is not resumed is dropped without a message.
		if(isResumed()){
			ToastUtil.showMessage(getActivity(), message);
		}
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.nav_indexQ);
	}
}
