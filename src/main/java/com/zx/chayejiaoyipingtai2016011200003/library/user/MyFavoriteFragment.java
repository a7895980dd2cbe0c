/*
 * Lists the user's favorites in a swipe list, loaded page by page through FavoriteListRequest, and
 * reacts to its RequestCallback results. The adapter is built from the presenter's favorites list
 * and refreshed after each response; response 0 means a page loaded and 1 means a delete finished.
 * A delete stores the chosen item in selectedFavorite so the delete response can remove it from
 * the list. Opening a row starts a detail screen chosen by the favorite's type. filterBy, called
 * from the host activity's menu, changes the search type and reloads.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyLoadMoreFragment;
import com.zx.chayejiaoyipingtai2016011200003.base.support.swipelistveiw.OnSwipeListener;
import com.zx.chayejiaoyipingtai2016011200003.base.support.swipelistveiw.SwipeListView;
import com.zx.chayejiaoyipingtai2016011200003.entity.FavoriteInfo;
import com.zx.chayejiaoyipingtai2016011200003.entity.SearchType;

import unnamed.ActivityTransition;
import unnamed.FavoriteAdapter;
import unnamed.FavoriteListRequest;
import unnamed.ProductManageAdapter;
import unnamed.RequestCallback;
import unnamed.ToastUtil;
import unnamed.UiUtils;

public class MyFavoriteFragment extends MyLoadMoreFragment implements RequestCallback{

    private FavoriteListRequest favoritePresenter;
    private FavoriteAdapter favoriteAdapter;
    private SwipeListView listView;
    private ProgressBar progressBar;

    /**
     * Set by onDelete and read when the delete response (code 1) arrives. Only one pending delete
     * is tracked, so a second delete before the first response replaces it.
     */
    private FavoriteInfo selectedFavorite; // the favorite being deleted

    /**
     * Stays null until filterBy is called, and the presenter is created with this null type.
     */
    private SearchType searchType = null;

    public static MyFavoriteFragment newInstance() {
        MyFavoriteFragment fragment = new MyFavoriteFragment();

        return fragment;
    }

    public MyFavoriteFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before onActivityCreated builds the adapter from its
        // list.
        favoritePresenter = new FavoriteListRequest(this, searchType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.swipe_list_activity, container, false);
        listView = (SwipeListView) rootView.findViewById(R.id.swipe_list_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.swipe_progress);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        favoriteAdapter = new FavoriteAdapter(getActivity(), favoritePresenter.getFavorites(), new ProductManageAdapter.OnProductActionListener() {
            @Override
            public void onChangeStatus(int pos) {

            }

            @Override
            public void onDelete(int pos) {
                showLoading(true);
                // The item is taken from the presenter's list at the tapped position before the
                // request is sent, so the same object can be removed from that list once the
                // server confirms the delete.
                selectedFavorite = favoritePresenter.getFavorites().get(pos);
                favoritePresenter.deleteFavorite(selectedFavorite.getId());
                listView.openItem(pos);
            }
        });
        listView.setAdapter(favoriteAdapter);
        listView.setOnScrollListener(this);

        // Opening a row picks a detail screen by the favorite's type code. "2" opens one of two
        // product detail screens depending on AppData.enabled, "3" opens the supply detail and "5"
        // opens the enterprise detail; each passes the info id under its own extra key.
        listView.setSwipeListViewListener(new OnSwipeListener() {
            @Override
            public void onItemOpen(int position) {
                Intent intent = null;
                try {
                    FavoriteInfo info = favoritePresenter.getFavorites().get(position);
                    if (info.getType().equals("1")) {
                        intent = new Intent(getActivity(), Class.forName(""));
                        intent.putExtra("", info.getInfoId());
                    } else if (info.getType().equals("2")) {
                        if (AppData.getInstance().enabled) {
                            intent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2Activity"));
                        } else {
                            intent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2WhitoutActivity"));
                        }
                        intent.putExtra("productID", info.getInfoId());

                    } else if (info.getType().equals("3")) {
                        intent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.deal.DealSupplyDetailActivity"));
                        intent.putExtra("", info.getInfoId());
                    } else if (info.getType().equals("4")) {
                        intent = new Intent(getActivity(), Class.forName(""));
                        intent.putExtra("", info.getInfoId());
                    } else if (info.getType().equals("5")) {
                        intent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.enterprise.EnterpriseDetail2Activity"));
                        intent.putExtra("companyID", info.getInfoId());
                    }
                    getActivity().startActivity(intent);
                    ActivityTransition.animateForward(getActivity());

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        listView.setDividerHeight(0);
        // The swipe offset is 160 dp converted to pixels for the current device.
        listView.setOffsetLeft(UiUtils.dpToPx(getActivity(), 160));

        // Only a fresh start, where startState returns 0, triggers the first load; the progress
        // bar is shown until a response arrives.
        if (startState(savedInstanceState) == 0) {
            showContent(false);
            favoritePresenter.reload();
        }
    }

    /**
     * Switches between the progress bar and the list so that exactly one of the two is visible
     * after each call.
     */
    private void showContent(boolean contentShown) {
        if (contentShown) {
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changing the filter sets the new type on the presenter, reloads, and hides the list until a
     * response comes back.
     */
    public void filterBy(SearchType type) {
        favoritePresenter.setSearchType(type);
        favoritePresenter.reload();
        showContent(false);
    }

    @Override
    public void onRequestSuccess(int response) {
        // Responses that arrive while the fragment is not resumed are dropped before any view is
        // touched.
        if (!isResumed())
            return;
        showContent(true);
        showLoading(false);

        if (response == 0) {
            favoriteAdapter.setFavorites(favoritePresenter.getFavorites());
            favoriteAdapter.notifyDataSetChanged();
        } else if (response == 1) {
            UiUtils.dismissDialog(getFragmentManager());
            favoritePresenter.getFavorites().remove(selectedFavorite);
            favoriteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFailure(String err, int errCode) {
        // Unlike the success path, the loading indicator is hidden even when the fragment is not
        // resumed. The list is then redrawn from whatever the presenter still holds, and the error
        // is shown as a toast.
        showLoading(false);
        if (!isResumed()) return;
        favoriteAdapter.setFavorites(favoritePresenter.getFavorites());
        favoriteAdapter.notifyDataSetChanged();
        showContent(true);
        ToastUtil.showToast(getActivity(), err);
    }

    @Override
    protected void loadMore() {
        favoritePresenter.loadNextPage();
    }

    @Override
    protected boolean hasMore() {
        return favoritePresenter.hasNextPage();
    }

    @Override
    protected boolean isRefreshAllowed() {
        return false;
    }

    @Override
    protected boolean isLoading() {
        return favoritePresenter.isLoading();
    }
}
