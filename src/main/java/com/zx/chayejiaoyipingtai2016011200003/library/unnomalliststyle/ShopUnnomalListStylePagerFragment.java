/*
 * Shows one paged product list for a single category, backed by a PinkProductList loader that it
 * starts in onCreate and then drives through the load-more hooks. Loader results come back through
 * RequestCallback: a success refreshes the adapter over the loader's products, and a failure shows
 * a toast. The arguments Bundle carries the type id and module name, so a re-created instance
 * rebuilds the same loader, and switchType retargets a live instance to another category.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.unnomalliststyle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyLoadMoreFragment;

import unnamed.RequestCallback;
import unnamed.ToastUtil;
import unnamed.ProductGridAdapter;
import unnamed.PinkProductList;

/**
 * 商品列表显示，带有分页加载
 */
public class ShopUnnomalListStylePagerFragment extends MyLoadMoreFragment implements
        RequestCallback {

    private PinkProductList dataLoader;
    private ProductGridAdapter listAdapter;
    private ListView listView;
    private ProgressBar progressBar;
    private String moduleName;
    int pageType = 0;

    /**
     * typeId and the module name go into the arguments Bundle.
     */
    public static ShopUnnomalListStylePagerFragment newInstance(String typeId,
                                                                String moudleName) {
        Bundle args = new Bundle();
        args.putString("_typeId_", typeId);
        args.putString("_moduleName_", moudleName);

        ShopUnnomalListStylePagerFragment fragment = new ShopUnnomalListStylePagerFragment();
        fragment.setArguments(args);
        // The field also serves as the default that onCreate falls back to when the Bundle lacks a
        // module name.
        fragment.moduleName = moudleName;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String typeId = getArguments().getString("_typeId_");
        moduleName = getArguments().getString("_moduleName_", moduleName);
        // newInstance never writes _type_, so pageType is 0 unless something else put it there.
        pageType = getArguments().getInt("_type_", 0);
        dataLoader = new PinkProductList(this, typeId, pageType,
                moduleName);
        // Loading begins before any view exists, which is why the success callback checks for a
        // view and an adapter first.
        dataLoader.reload();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_unnomallist_style_fragment, null);
        listView = (ListView) view.findViewById(R.id.listview);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter is handed the loader's products and is later only notified, never given new
        // data; an empty list shows the progress bar until the first result.
        listAdapter = new ProductGridAdapter(getActivity(), dataLoader
                .getProducts(), this);
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(this);
        if (dataLoader.getProducts().size() == 0) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestSuccess(int interfaceId) {
        // Results that arrive while the fragment has no view leave the views untouched.
        if (getView() != null && listAdapter != null) {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            // Only interface id 0 refreshes the rows; other successes just hide the progress bar.
            if (interfaceId == 0) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestFailure(String 异常信息或错误信息, int 请求的action) {
        // Errors that reach a fragment which is not resumed are dropped without a message.
        if (isResumed()) {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            ToastUtil.showMessage(getActivity(), 异常信息或错误信息);
        }
    }

    @Override
    protected void loadMore() {
        dataLoader.loadNextPage();
    }

    @Override
    protected boolean hasMore() {
        return dataLoader.hasMore();
    }

    @Override
    protected boolean isRefreshAllowed() {
        return false;
    }

    @Override
    protected boolean isLoading() {
        return dataLoader.isLoading();
    }

    public void switchType(int level, String typeId) {
        // Writing the id back into the arguments makes a re-created instance load the picked
        // category, though the level is not stored there; reload then refetches under the new id
        // and level.
        getArguments().putString("_typeId_", typeId);

        dataLoader.setProductTypeId(typeId);
        dataLoader.setProductTypeLevel(level);
        dataLoader.reload();
    }
}
