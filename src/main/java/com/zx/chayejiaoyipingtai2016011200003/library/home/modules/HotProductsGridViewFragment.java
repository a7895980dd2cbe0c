/*
 * Shows recommended products in a grid whose column count depends on a style argument, and opens a
 * product detail screen when a cell is tapped. onCreate starts the recommended-product load
 * through the request object and reads the style. onViewCreated builds the grid and an adapter
 * over the request object's product list. onRequestSuccess refreshes that adapter when results
 * arrive, and skips the refresh if the response comes before the adapter exists.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.home.modules;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeProduct;

import unnamed.HotProductAdapter;
import unnamed.HomeRequest;
import unnamed.RequestCallback;

/**
 * 简介：首页 - 精品展示 - A\B
 */
public class HotProductsGridViewFragment extends MyFragment implements RequestCallback {

    /**
     * Built with this fragment as its callback, so load results come back through onRequestSuccess
     * and onRequestFailure.
     */
    HomeRequest productPresenter = new HomeRequest(this);
    GridView gridView;
    HotProductAdapter adapter;

    public enum GridStyle {A,B};//gridView 样式
    private String style = GridStyle.A.toString();//预设样式

    /**
     * The style goes into the arguments bundle so onCreate can read it back, including when the
     * system recreates the fragment from its arguments.
     */
    public static HotProductsGridViewFragment newInstance(String style) {
        HotProductsGridViewFragment fragment = new HotProductsGridViewFragment();
        Bundle args = new Bundle();
        args.putString("style", style);
        fragment.setArguments(args);
        return fragment;
    }

    public HotProductsGridViewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productPresenter.loadRecommendedProducts();

        // Without arguments the style stays at A, the default.
        if (getArguments() != null) {
            style = getArguments().getString("style");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hot_product_gridview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = (GridView) view.findViewById(R.id.hot_product_gridview);

        // Style B forces three columns; any other style keeps the column count set by the layout.
        if (style.equals(GridStyle.B.toString())) {
            gridView.setNumColumns(3);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The tapped position indexes the same list the adapter was built over.
                HomeProduct product = productPresenter.getProducts().get(position);

                try {
                    Intent intent = null;
                    // The global enabled flag picks which of two detail activities opens; both
                    // receive the product's nid under the key productID, and a missing class only
                    // logs a stack trace.
                    if (AppData.getInstance().enabled) {
                        intent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2Activity"));
                    } else {
                        intent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2WhitoutActivity"));
                    }
                    intent.putExtra("productID", product.getNid());
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // Cells always use product style D, whatever the grid style.
        adapter = new HotProductAdapter(getActivity(), productPresenter.getProducts(), HotProductsFragment.HotProductsStyle.D.toString());
        gridView.setAdapter(adapter);
    }


    @Override
    public void onRequestSuccess(int requestCode) {
        // A success can arrive before onViewCreated has built the adapter; then there is nothing
        // to refresh yet.
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFailure(String msg, int requestCode) {

    }
}
