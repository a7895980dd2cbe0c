/*
 * Lists buy requests under a header ViewPager of advert images. onCreate builds a BuyListApi and
 * calls reload before any view exists. onViewCreated gives the adapters the presenter's goods and
 * advert lists, and action 0 in onRequestSuccess refreshes both adapters and the pager caption.
 * Tapping a row opens DealBuyDetailActivity for that request.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.deal;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;

import unnamed.ActivityTransition;
import unnamed.BuyListApi;
import unnamed.DealBuyAdapter;
import unnamed.DealImgPagerAdapter;
import unnamed.RequestCallback;
import unnamed.ToastUtil;

public class DealBuyFragment extends MyFragment implements RequestCallback {

    private ListView listView;
    private ProgressBar progressBar;
    private CirclePageIndicator indicator;
    private ViewPager pager;
    private TextView pagerTitle;

    private DealImgPagerAdapter pagerAdapter;
    private DealBuyAdapter goodsAdapter;
    private BuyListApi presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BuyListApi(this);
        // The request starts in onCreate, so it is already running while the view is inflated.
        presenter.reload();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.deal_goodslist_fragment, null);
        listView = (ListView) root.findViewById(R.id.deal_listview);

        progressBar = (ProgressBar) root.findViewById(R.id.progressbar);

        //添加ListView的header
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.deal_listhead_viewpager, null);
        pager = (ViewPager) header.findViewById(R.id.viewpager);
        indicator = (CirclePageIndicator) header.findViewById(R.id.indicator);
        // Added as a non-selectable header, which makes it list position 0 and moves every goods
        // row down by one.
        listView.addHeaderView(header, null, false);
        pagerTitle = (TextView) header.findViewById(R.id.pager_title);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both adapters get the presenter's lists; onRequestSuccess only calls
        // notifyDataSetChanged on them.
        goodsAdapter = new DealBuyAdapter(getActivity(), presenter.getBuyGoods());
        listView.setAdapter(goodsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DealBuyDetailActivity.class);
                // position counts the header, so position - 1 indexes the goods list: the first
                // request is at position 1 and index 0.
                intent.putExtra("", presenter.getBuyGoods().get(position-1).getId());
                startActivity(intent);
                ActivityTransition.animateOpen(getActivity());
            }
        });

        pagerAdapter = new DealImgPagerAdapter(getChildFragmentManager(), getActivity(), presenter.getAdvs(), "1");
        pager.setAdapter(pagerAdapter);
        indicator.setViewPager(pager);


        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PointF downP = new PointF();
                //按下所在的坐标
                PointF curP = new PointF();
                //滑动时所在的坐标

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                        ((ViewGroup) v).requestDisallowInterceptTouchEvent(true);

                        if (downP.x == curP.x && downP.y == curP.y) {
                            return false;
                        }
                        break;
                }
                // Returning false leaves the event to the ViewPager's own handling.
                return false;
            }
        });
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the caption matched to the visible advert; position indexes the advert
                // list.
                pagerTitle.setText(presenter.getAdvs().get(position).getProductName());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // The progress bar shows only when no goods have loaded yet; if the list already holds
        // rows when the view is rebuilt, it stays hidden.
        if (presenter.getBuyGoods().size() == 0) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestSuccess(int actionTag) {
        // Callbacks that arrive while the fragment is not resumed make no change on screen.
        if (!isResumed()) {
            return;
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        switch (actionTag) {
            case 0:
                // The caption is taken from advert 0 only when one exists, because an empty list
                // has no index 0.
                if (presenter.getAdvs().size() > 0) {
                    pagerTitle.setText(presenter.getAdvs().get(0).getProductName());
                }
                pagerAdapter.notifyDataSetChanged();
                goodsAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(String msg, int actionTag) {
        if (!isResumed()) {
            return;
        }
        ToastUtil.show(getActivity(), msg);
        // A failure hides the progress bar and keeps whatever rows are already shown.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.nav_indexU);
    }
}
