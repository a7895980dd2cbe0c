/*
 * Lists recommended products on the home page and opens a product detail screen on tap. onCreate
 * starts loadRecommendedProducts and reads the style. onViewCreated sets a horizontal orientation
 * for style E, wires the click handler and builds a HotProductAdapter over getProducts(). Each
 * successful load sets the adapter on the list again so its rows are rebuilt.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.home.modules;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.LinearLayoutForListView;
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeProduct;

import unnamed.ActivityTransition;
import unnamed.HomeRequest;
import unnamed.HotProductAdapter;
import unnamed.RequestCallback;

/**
 * 首页推荐商品
 */
public class HotProductsFragment extends MyFragment implements RequestCallback {

	public static HotProductsFragment newInstance(String style) {
		HotProductsFragment fragment = new HotProductsFragment();
		Bundle args = new Bundle();
        args.putString("style", style);
        fragment.setArguments(args);
		return fragment;
	}

	public enum HotProductsStyle {
		A, B, C, D, E
	}

	LinearLayoutForListView listView;
	HotProductAdapter adapter;
	HomeRequest dataManager = new HomeRequest(this);

	private String style = HotProductsStyle.A.toString();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataManager.loadRecommendedProducts();
		if (getArguments() != null) {
            style = getArguments().getString("style");
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_hot_product, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (LinearLayoutForListView) view.findViewById(R.id.hot_product_listView);
		// Style E lays the items out in one horizontal row; other styles keep the layout's
		// orientation.
		if (style.equals(HotProductsStyle.E.toString())) {
			listView.setOrientation(LinearLayout.HORIZONTAL);
		}
		listView.setOnclickLinstener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps on style B rows do nothing.
				if (!style.equals(HotProductsStyle.B.toString())) {
					// The clicked view's id serves as the index into getProducts().
					int position = v.getId();
					HomeProduct product = dataManager.getProducts().get(position);
					try {
						// 打开商品详情
						Intent intent;
						// AppData's enabled flag picks which of the two detail activities opens;
						// both receive the product's nid under "productID".
						if(AppData.getInstance().enabled){
							intent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2Activity"));
						}else{
							intent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2WhitoutActivity"));
						}
						intent.putExtra("productID", product.getNid());
						startActivity(intent);
						// 跳转动画
						ActivityTransition.apply(getActivity());
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		});
		adapter = new HotProductAdapter(getActivity(), dataManager.getProducts(), style);
		listView.setAdapter(adapter);
	}

	@Override
	public void onRequestSuccess(int taskId) {
		// A success before onViewCreated finds no list and is skipped; the adapter made there
		// reads the products already loaded.
		if (listView != null) {
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onRequestFailure(String error, int taskCode) {
	}

}
