/*
 * Shows one category's products as a two-column grid with paged loading. newInstance stores the
 * category id under "_typeId_" and the module key under "_shopTypeId_". onCreate builds a
 * ProductList from those arguments. onActivityCreated wires the adapter and, on a fresh start,
 * requests the first page. reload, loadNextPage and switchType all read or rewrite the same
 * "_typeId_" argument, so later pages follow the current category. The progress bar replaces the
 * grid while a reload is in flight, and either request callback swaps them back.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyLoadMoreFragment;

import unnamed.RequestCallback;
import unnamed.ActivityTransition;
import unnamed.ToastUtil;
import unnamed.ShopProductAdapter;
import unnamed.ProductList;

public class ShopListWithGridViewStyleFragment extends MyLoadMoreFragment implements RequestCallback {

    private ShopProductAdapter gridAdapter;
    /**
     * Owns the product list, the current level, paging and the loading flag; the adapter and the
     * click handler read its product list.
     */
    ProductList dataHelper;

    private GridView gridView;
    private ProgressBar progressBar;
    String title5;
    /**
     * Shop module key; it is set by newInstance and also stored in the arguments, so a recreated
     * instance restores it there.
     */
    private String shopTypeId = "module_shop";

    /**
     * The first argument is the category id, stored as "_typeId_"; the module key is set both on
     * the field and in the arguments.
     */
    public static ShopListWithGridViewStyleFragment newInstance(String title1, String shopTypeId) {
        ShopListWithGridViewStyleFragment fragment = new ShopListWithGridViewStyleFragment();
        Bundle args = new Bundle();
        args.putString("_typeId_", title1);
        fragment.shopTypeId = shopTypeId;
        args.putString("_shopTypeId_", shopTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title5 = getArguments().getString("_title_");
        // Falls back to level 0 when the arguments carry no "_type_"; this is ProductList's
        // starting level.
        listType = getArguments().getInt("_type_", 0);
        // Keeps the field's value when the arguments lack the key.
        shopTypeId = getArguments().getString("_shopTypeId_", shopTypeId);
        dataHelper = new ProductList(this, listType, shopTypeId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.index_shop_show_fragment, container, false);
        gridView = (GridView) root.findViewById(R.id.index_shop_show_gridView);
        gridView.setVerticalSpacing(4);
        gridView.setHorizontalSpacing(4);
        progressBar = (ProgressBar) root.findViewById(R.id.index_shop_progressbar);
        return root;
    }
    int listType = 0;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gridAdapter = new ShopProductAdapter(getActivity(), dataHelper.getProducts(), this);
        gridView.setAdapter(gridAdapter);
        // Two columns, set after the adapter.
        gridView.setNumColumns(2);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String id2 = dataHelper.getProducts().get(position).getId();
                String photo = dataHelper.getProducts().get(position).getPhoto();
                // A null or empty id shows an info toast and opens nothing.
                if (id2 != null && !id2.equals("")){
                    Intent intent = null ;
                    // AppData's enabled flag chooses between two detail screens; both get the same
                    // productID and productImg extras.
                    if (AppData.getInstance().enabled) {
                        intent = new Intent(getActivity(), ShopProductDetail2Activity.class);
                    } else {
                        intent = new Intent(getActivity(), ShopProductDetail2WhitoutActivity.class);
                    }
                    intent.putExtra("productID", id2);
                    intent.putExtra("productImg", photo);
                    startActivity(intent);
                    ActivityTransition.playEnterAnimation(getActivity());
                } else{
                    ToastUtil.showInfo(getActivity(),"没有产品信息");
                }
            }
        });
        gridView.setOnScrollListener(this);
        // Only when startState returns 0 is the first page requested for the stored category, with
        // the progress bar shown meanwhile.
        if(startState(savedInstanceState) == 0) {
            dataHelper.reload(getArguments().getString("_typeId_"));
            setContentVisible(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("data", "data");
    }

    @Override
    protected String getTitleText() {
        return title5;
    }


    @Override
    public void onRequestSuccess(int tag) {
        setContentVisible(true);
        // Results that arrive while the fragment has no view leave the grid untouched.
        if (getView() != null && gridAdapter != null) {
           gridAdapter.setItems(dataHelper.getProducts());
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFailure(String error, int tag) {
        // On failure the progress bar is hidden and the grid keeps whatever items it had.
        setContentVisible(true);
    }

    @Override
    protected void loadMore() {
        dataHelper.loadNextPage(getArguments().getString("_typeId_"));
    }

    @Override
    protected boolean hasMore() {
        return dataHelper.hasMore();
    }

    @Override
    protected boolean isRefreshAllowed() {
        // Refresh is turned off; new data comes only from reload, switchType and loadMore.
        return false;
    }

    @Override
    protected boolean isLoading() {
        return dataHelper.isLoading();
    }

    private void setContentVisible(boolean isVisible) {
        if (isVisible) {
            progressBar.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);

        }
    }

    /**
     * Called by the parent's picker with level 0, 1 or 2. Overwriting "_typeId_" makes later
     * loadMore calls page through the new category. For example, switchType(1, "17") reloads level
     * 1 for "17".
     */
    public void switchType(int listType1, String id) {
        getArguments().putString("_typeId_", id);
        dataHelper.setProductTypeLevel(listType1);
        dataHelper.reload(getArguments().getString("_typeId_"));
        setContentVisible(false);

    }
}
