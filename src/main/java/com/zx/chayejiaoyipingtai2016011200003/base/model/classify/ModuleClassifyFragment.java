/*
 * Browses the product classification tree as a list. The "type" argument picks the mode: 0, or no
 * arguments at all, loads the top-level classifications, while 1 and 2 load the children of
 * "typeId". Tapping a leaf (isNext "0") opens a shop list inside HomeIntentActivity. Tapping any
 * other entry opens this same fragment again with type 1, so each level of the tree is a new
 * screen. The list stays hidden until a request callback calls setListShown(true).
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.classify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.common.HomeIntentActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyListFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeClassify;

import unnamed.ActivityTransition;
import unnamed.ClassifyAdapter;
import unnamed.HomeClassifyRequest;
import unnamed.RequestCallback;

public class ModuleClassifyFragment extends MyListFragment implements RequestCallback{

	/**
	 * Built at field initialisation, before onCreate, with this fragment as its callback. The
	 * adapter is then created over the list this request fills.
	 */
	HomeClassifyRequest presenter = new HomeClassifyRequest(this);

	ClassifyAdapter adapter;

	private int type = 0;

	private String typeId;

	private String typeName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, type stays 0 and typeId and typeName stay null, which leads to the
		// top-level load.
		if(getArguments()!=null){
			type = getArguments().getInt("type", 0);
			typeId = getArguments().getString("typeId");
			typeName = getArguments().getString("typeName");
		}
		// Types 1 and 2 load the same way and differ only in the mode value passed to the adapter.
		if(type==2){
			adapter = new ClassifyAdapter(this.getActivity(), presenter.getHomeClassifies(), 2);
			setListAdapter(adapter);
			presenter.loadHomeClassifiesByType(typeId);
		}else if(type==1){
			adapter = new ClassifyAdapter(this.getActivity(), presenter.getHomeClassifies(), 1);
			setListAdapter(adapter);
			presenter.loadHomeClassifiesByType(typeId);
		}else{
			adapter = new ClassifyAdapter(this.getActivity(), presenter.getHomeClassifies(), 0);
			setListAdapter(adapter);
			presenter.loadHomeClassifies();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// If the data is still empty the list is hidden, which shows the loading state;
		// onRequestSuccess reveals it.
		if (presenter.getHomeClassifies().size()==0) {
			setListShown(false);
		} else {
			setListShown(true);
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The position indexes the request's list directly, so it must match the adapter's order.
		HomeClassify homeClassify = presenter.getHomeClassifies().get(position);
		if("0".equals(homeClassify.getIsNext())){
			try {
				Intent intent = new Intent(getActivity(), HomeIntentActivity.class);
				// Class.forName(...).getName() returns the same name it was given, but fails first
				// if the class cannot be loaded. In that case the empty catch swallows the error
				// and the tap does nothing.
				intent.putExtra("className", Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopListWithGridViewStyleFragment").getName());
				Bundle homeIntentBundle = new Bundle();
				homeIntentBundle.putString("_typeId_", homeClassify.getTypeid());
				homeIntentBundle.putString("_title_", homeClassify.getName());
				// The shop screen reads its own keys, which are wrapped in underscores, unlike the
				// keys this fragment reads.
				homeIntentBundle.putInt("_type_", 1);
				intent.putExtra("bundle", homeIntentBundle);
				startActivity(intent);
				ActivityTransition.apply(getActivity());
			} catch (ClassNotFoundException e) {
			}
		}else{
			try {
				Intent intent = new Intent(getActivity(), HomeIntentActivity.class);
				intent.putExtra("className", Class.forName("com.zx.chayejiaoyipingtai2016011200003.base.model.classify.ModuleClassifyFragment").getName());
				Bundle homeIntentBundle = new Bundle();
				// Type 1 with the tapped entry's id makes the new screen load that entry's
				// children, and typeName becomes its title.
				homeIntentBundle.putInt("type", 1);
				homeIntentBundle.putString("typeId", homeClassify.getTypeid());
				homeIntentBundle.putString("typeName", homeClassify.getName());
				intent.putExtra("bundle", homeIntentBundle);
				startActivity(intent);
				ActivityTransition.apply(getActivity());
			} catch (ClassNotFoundException e) {
			}
		}
	}

	@Override
	public void onRequestSuccess(int status) {
		// The adapter is notified even when the view is gone. setListShown needs a view, so that
		// call is skipped then.
		adapter.notifyDataSetChanged();
		if (getView() == null) {
			return;
		}
		setListShown(true);
	}

	@Override
	public void onRequestFailure(String message, int status) {
		// With no view, the failure is dropped before the toast too.
		if (getView() == null) {
			return;
		}
		setListShown(true);
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected String getTitleText() {
		// Only the top level uses the resource title. Deeper levels show the parent's name taken
		// from the arguments.
		return type==0?getResources().getString(R.string.nav_indexAI):typeName;
	}
}
