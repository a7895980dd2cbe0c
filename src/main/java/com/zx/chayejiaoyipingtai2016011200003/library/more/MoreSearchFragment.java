/*
 * Keyword search over four categories. A spinner picks the category, and the search button sends
 * the keyword to the matching FavoriteSearchRequest method. Results come back through
 * onRequestSuccess into a FavoriteAdapter2 that shares the request's list. searchType follows the
 * spinner and decides the next request; resultType records the category of the rows now listed and
 * decides which detail screen a row opens. The callbacks toggle canSearch, the loading indicator
 * and the result label.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.SearchType;

import unnamed.FavoriteAdapter2;
import unnamed.FavoriteSearchRequest;
import unnamed.RequestCallback;
import unnamed.ToastUtil;
import unnamed.UiUtils;

/**
 * 搜索
 */
public class MoreSearchFragment extends MyFragment implements View.OnClickListener, RequestCallback {
    private ImageView searchButton;
    private ListView searchListView;
    private EditText searchEditText;
    private String keyword;
    private Spinner spinner;
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * Spinner positions are used as SearchType ordinals, so the number and order of these entries
     * must match the enum's first four constants.
     */
    private static final String[] spinnerItems = new String[]{"", "", "", ""};
    private TextView resultText;

    private FavoriteAdapter2 adapter;
    /**
     * Checked before a request is sent. It is set to true when the view is created and on each
     * successful callback.
     */
    private boolean canSearch;
    private SearchType searchType = SearchType.product;
    /**
     * Kept apart from searchType so that changing the spinner after a search does not change how
     * the listed rows are opened.
     */
    private SearchType resultType = SearchType.product; // the type of the results shown
    private FavoriteSearchRequest searchRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.more_search_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A new request is made for each view, with this fragment as its callback. Its favorites
        // list backs the adapter.
        searchRequest = new FavoriteSearchRequest(this);
        canSearch = true;
        spinner = (Spinner) view.findViewById(R.id.search_spinner);
        searchEditText = (EditText) view.findViewById(R.id.search_editText);
        searchListView = (ListView) view.findViewById(R.id.search_listview);
        resultText = (TextView) view.findViewById(R.id.search_result);
        searchButton = (ImageView) view.findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this);
        spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The position is taken as an ordinal: position 2 selects SearchType.values()[2].
                searchType = SearchType.values()[arg2];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // The adapter starts with the product type and the request's list; each success hands the
        // list to it again.
        adapter = new FavoriteAdapter2(getActivity(), searchRequest.getFavorites(), SearchType.product);
        searchListView.setAdapter(adapter);
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                Intent intent = null;
                switch (resultType) {
                    case product:

                        try {
                            if (AppData.getInstance().enabled) {
                                intent = new Intent(MoreSearchFragment.this.getActivity(), Class.forName(
                                        "com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2Activity"));
                            } else {
                                intent = new Intent(MoreSearchFragment.this.getActivity(), Class.forName(
                                        "com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2WhitoutActivity"));
                            }
                            intent.putExtra("productID", searchRequest.getFavorites().get(position).getInfoId());
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case supply:
                        try {
                            intent = new Intent(MoreSearchFragment.this.getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.deal.DealSupplyDetailActivity"));
                            intent.putExtra("", searchRequest.getFavorites().get(position).getInfoId());
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case demand:
                        try {
                            intent = new Intent(MoreSearchFragment.this.getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.deal.DealBuyDetailActivity"));
                            intent.putExtra("", searchRequest.getFavorites().get(position).getInfoId());
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case enterprise:
                        try {
                            intent = new Intent(MoreSearchFragment.this.getActivity(), Class.forName(
                                    "com.zx.chayejiaoyipingtai2016011200003.library.enterprise.EnterpriseDetail2Activity"));
                            intent.putExtra("companyID", searchRequest.getFavorites().get(position).getInfoId());
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                MoreSearchFragment.this.startActivity(intent);
            }
        });
    }


    @Override
    protected String getTitleText() {
        // 标题
        return getResources().getString(R.string.nav_indexL);
    }

    @Override
    protected boolean shouldShowLeftButton(ImageButton image) {
        if (UiUtils.isSpecialMainStyle()) {
            //可显示返回按钮
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onRequestSuccess(int code) {
        // The loading indicator is hidden before the resume check so it never stays shown. The
        // list is left unchanged when the fragment is not resumed.
        showLoading(false);
        if (!this.isResumed()) {
            return;
        }
        canSearch = true;
        // The callback code is read as a SearchType ordinal: a code of 3 gives values()[3], and
        // rows then open that type's detail screen.
        resultType = SearchType.values()[code];
        adapter.setFavorites(searchRequest.getFavorites());
        adapter.notifyDataSetChanged();
        // The result label is visible only when at least one result exists.
        if (searchRequest.getFavorites() == null || searchRequest.getFavorites().size() == 0) {
            resultText.setVisibility(View.GONE);
        } else {
            resultText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestFailure(String msg, int code) {
        // The list is emptied in place and the adapter is notified even when the fragment is not
        // resumed; the toast appears only while it is resumed.
        showLoading(false);
        searchRequest.getFavorites().clear();
        adapter.notifyDataSetChanged();
        resultText.setVisibility(View.GONE);
        if (!this.isResumed()) {
            return;
        }
        ToastUtil.showToast(this.getActivity(), "没有搜索到相关内容");

    }

    @Override
    public void onClick(View v) {
        // An empty keyword shows a toast and sends nothing. The text is not trimmed, so a keyword
        // of spaces is sent. Otherwise loading is shown and the request is chosen by searchType.
        if (v == searchButton) {
            keyword = searchEditText.getText().toString();
            if (keyword == null || keyword.equals("")) {
                ToastUtil.showToast(this.getActivity(), "");
                return;
            }
            if (!canSearch) {
                return;
            }
            this.showLoading(true);
            switch (searchType) {
                case product:
                    searchRequest.searchProducts(keyword);
                    break;
                case supply:
                    searchRequest.searchSupplies(keyword);
                    break;
                case demand:
                    searchRequest.searchAskBuys(keyword);

                    break;
                case enterprise:
                    searchRequest.searchUsers(keyword);
                    break;
            }
        }
    }
}
