/*
 * Shows a paged product list for one shop and product type, backed by a MaxProductList loader that
 * calls back into this fragment. The loader is built in onCreate from the fragment arguments, and
 * the adapter is given the loader's product list in onViewCreated. Each success callback rebinds
 * that list and swaps the spinner for the list. Scrolling is handed to the MyLoadMoreFragment
 * base, which works through hasMore, isLoading and loadMore. Tapping a row opens a product detail
 * screen.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.shopmodulecstyle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyLoadMoreFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;
import com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2Activity;
import com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2WhitoutActivity;

import unnamed.ActivityTransition;
import unnamed.MaxProductList;
import unnamed.ModuleProductAdapter;
import unnamed.RequestCallback;
import unnamed.ToastUtil;

/**
 * B 模块
 */
public class ShopBFragment extends MyLoadMoreFragment implements RequestCallback {
	private ListView listView;
	private ProgressBar progressBar;

	private MaxProductList productLoader;
	private ModuleProductAdapter productAdapter;
	/**
	 * Read from the _type_ argument in onCreate; newInstance does not store that key, so fragments
	 * built through it keep 0.
	 */
	int type = 0;

	/**
	 * Both values go into the arguments so they survive the system recreating the fragment with an
	 * empty constructor; the field assignment only covers the instance returned here.
	 */
	public static ShopBFragment newInstance(String typeId,String shopCode) {
		Bundle args = new Bundle();
		args.putString("_typeId_", typeId);
		args.putString("_shopCode_", shopCode);

		ShopBFragment fragment = new ShopBFragment();
		fragment.setArguments(args);
		fragment.shopCode = shopCode;
		return fragment;
	}
	private String shopCode;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getArguments().getInt("_type_", 0);
		// Falls back to the field value when the argument key is absent.
		shopCode = getArguments().getString("_shopCode_", shopCode);
		// The loader must exist before onViewCreated, which reads its product list for the
		// adapter.
		productLoader = new MaxProductList(this, getArguments().getString("_typeId_"),type ,shopCode);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shop_unnomallist_style_fragment, container, false);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		listView = (ListView) view.findViewById(R.id.listview);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);

		productAdapter = new ModuleProductAdapter(getActivity(), productLoader.getProducts(), this);

		listView.setAdapter(productAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Position indexes the loader's product list, which is the list the adapter is
				// given.
				String proID = productLoader.getProducts().get(position).getId();

				String photo = productLoader.getProducts().get(position).getMallImgSix();

				Intent intent = null;
				if (proID != null && !proID.equals("")) {
					// The global enabled flag picks which of the two detail activities opens; both
					// receive the same id and image extras.
					if(AppData.getInstance().enabled){
						intent = new Intent(getActivity(), ShopProductDetail2Activity.class);
					}else{
						intent = new Intent(getActivity(), ShopProductDetail2WhitoutActivity.class);
					}
					intent.putExtra("productID", proID);
					intent.putExtra("productImg", photo);
					startActivity(intent);
					ActivityTransition.apply(getActivity());
				} else {
					ToastUtil.show(getActivity(), "没有产品信息");
				}

			}
		});

		// The fragment itself listens for scrolling so the load-more base class can ask for the
		// next page.
		this.listView.setOnScrollListener(this);

		// 0: no saved state, start a fresh request
		if (startState(savedInstanceState) == 0) {
			productLoader.reload();
			showContent(false);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes a marker so the saved Bundle is not empty; onViewCreated passes the restored
		// Bundle to startState to decide whether to reload.
		outState.putString("data", "data");
	}

	@Override
	public void onRequestSuccess(int product) {
		// The callback can arrive while no view exists, so views and adapter are touched only when
		// both are present.
		if (getView() != null && productAdapter != null) {
			productAdapter.setItems(productLoader.getProducts());
			productAdapter.notifyDataSetChanged();
			showContent(true);
		}
	}

	@Override
	public void onRequestFailure(String msg, int code) {
		// A failure still replaces the spinner with the list, so the screen leaves the loading
		// state; nothing changes while the fragment is not resumed.
		if (isResumed()) {
			showContent(true);
		}
	}

	@Override
	protected void loadMore() {
		productLoader.loadNextPage();
	}

	@Override
	protected boolean hasMore() {
		return productLoader.hasMore();
	}

	@Override
	protected boolean isRefreshAllowed() {
		// Pull-to-refresh is turned off; only load-more paging applies.
		return false;
	}

	@Override
	protected boolean isLoading() {
		return productLoader.isLoading();
	}

	private void showContent(boolean show) {
		if (show) {
			progressBar.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * Switches the list to another type: the id is written back into the arguments, the level goes
	 * only to the loader, and the spinner shows until the next callback.
	 */
	public void reload(int typeLevel, String typeId) {
		getArguments().putString("_typeId_", typeId);
		productLoader.setProductTypeId(typeId);
		productLoader.setProductTypeLevel(typeLevel);
		productLoader.reload();
		showContent(false);
	}
}
