/*
 * Shows enterprise products in a list driven by the load-more base fragment. onCreate creates the
 * product list and its adapter once per instance, and onCreateView binds them to the ListView with
 * this fragment as scroll listener. Tapping an item opens EnterpriseDetail2Activity. The paging
 * hooks report loading as false, disable refresh, and allow more while fewer than 20 items are
 * held; the request callbacks do nothing.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyLoadMoreFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.EnterpriseCom;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTransition;
import unnamed.EnterpriseComAdapter;
import unnamed.RequestCallback;

public class EnterpriseProductFragment extends MyLoadMoreFragment implements RequestCallback{

	protected ListView listView;
	private EnterpriseComAdapter adapter;
	private List<EnterpriseCom> products;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs only while the list is null, so a later onCreate on the same instance keeps the
		// existing list and adapter.
		if (products == null) {
			products = new ArrayList<EnterpriseCom>();
			for (int i = 0; i < 5; i++) {
				
			}
			// The adapter holds this same list, so changes to it show after notifyDataSetChanged.
			adapter = new EnterpriseComAdapter(getActivity(), products, this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.enterprise_company_fragment, null);
		listView = (ListView) rootView.findViewById(R.id.enterprise_listview);
		listView.setAdapter(adapter);
		// The fragment itself handles scrolling, through its load-more base class.
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// No extras are attached, so the detail screen is not told which item was tapped.
				Intent intent = new Intent(getActivity(), EnterpriseDetail2Activity.class);
				startActivity(intent);
                ActivityTransition.openTransition(getActivity());
			}
		});
		return rootView;
	}

	@Override
	protected void loadMore() {
		for (int i = 0; i < 5; i++) {
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected boolean isLoading(){
		// Always reports idle.
		return false;
	}

	@Override
	protected boolean hasMore() {
		// True while fewer than 20 items are held; an empty list therefore always reports more.
		return products.size() < 20;
	}

	@Override
	protected boolean isRefreshAllowed(){
		return false;
	}

	@Override
	public void onRequestSuccess(int code) {

	}

	@Override
	public void onRequestFailure(String message, int code) {

	}
}
