/*
 * Shows up to three recommended ad images in one of three layouts and opens a product, company or
 * news screen when an image is tapped. onCreate starts the home-product load and reads the style,
 * onCreateView inflates the layout for that style, and onViewCreated finds the three image slots
 * and wires their clicks. Ads map to slots by index: ad 0 goes to the left image, ad 1 to the top
 * right and ad 2 to the bottom right. Images are filled when the view is created with ads already
 * present and again on each request success, so a response that arrives before or after the view
 * still reaches the images.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.home.modules;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeAd;

import unnamed.HomeApi;
import unnamed.RequestCallback;
import unnamed.StringUtils;

/**
 * 简介：首页 - 官方推荐 - A/B/C
 */
public class RecommendFragment extends MyFragment implements RequestCallback {

    /**
     * Built with this fragment as its callback, so the load result reaches onRequestSuccess.
     */
    HomeApi presenter = new HomeApi(this);

    ImageView leftImage;//广告图1号
    ImageView rightTopImage;//广告图2号
    ImageView rightBottomImage;//广告图3号

    public enum RecommendStyle {A, B, C};//官方推荐样式
    private String style = RecommendStyle.A.toString();//首页官方推荐样式

    /**
     * The style goes into the arguments so onCreate can read it back when the fragment is
     * recreated.
     */
    public static RecommendFragment newInstance(String style) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putString("style", style);
        fragment.setArguments(args);
        return fragment;
    }

    public RecommendFragment() {
        //默认无参构造函数
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.loadHomeProducts();

        // Without arguments the style stays at A.
        if (getArguments() != null) {
            style = getArguments().getString("style");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Picks the layout for A, B or C; any other style string returns null, so the fragment has
        // no view and onViewCreated is not called.
        return style.equals(RecommendStyle.A.toString()) ? inflater.inflate(R.layout.fragment_recommend_product, container, false) :
                style.equals(RecommendStyle.B.toString()) ? inflater.inflate(R.layout.fragment_recommend_b, container, false) :
                style.equals(RecommendStyle.C.toString()) ? inflater.inflate(R.layout.fragment_recommend_c, container, false) : null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A layout may lack some of these ids, so each image can be null and is checked before
        // use.
        leftImage = (ImageView) view.findViewById(R.id.recommend_left);
        rightTopImage = (ImageView) view.findViewById(R.id.recommend_right_top);
        rightBottomImage = (ImageView) view.findViewById(R.id.recommend_right_bottom);

        if (leftImage != null) {
            leftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each slot opens the ad at the same index that loadAds draws into it.
                    openAd(0);
                }
            });
        }
        if (rightTopImage != null) {
            rightTopImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAd(1);
                }
            });
        }
        if (rightBottomImage != null) {
            rightBottomImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAd(2);
                }
            });
        }

        // Covers ads that loaded before the view existed, since that earlier success found no
        // images to fill.
        if (presenter.getAds().size() > 0) {
            loadAds();
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Runs for every request code; loadAds itself skips absent ads and missing views.
        loadAds();
    }

    @Override
    public void onRequestFailure(String requestStatus, int requestCode) {

    }

    /**
     * Fills a slot only when the list is long enough for its index, the ad is non-null with a
     * non-empty image value, and the view exists. For example, with two ads the left and top-right
     * images load and the bottom-right one keeps whatever its layout shows.
     */
    private void loadAds() {
        if (presenter.getAds().size() > 0) {
            HomeAd homeAd = presenter.getAds().get(0);
            if (homeAd != null && !StringUtils.isEmpty(homeAd.getImg())) {
                if (leftImage != null) {
                    com.norrolio.arad.Arad.Images.load("" + homeAd.getImg(), leftImage);
                }
            }
        }
        if (presenter.getAds().size() > 1) {
            HomeAd homeAd = presenter.getAds().get(1);
            if (homeAd != null && !StringUtils.isEmpty(homeAd.getImg())) {
                if (rightTopImage != null) {
                    com.norrolio.arad.Arad.Images.load("" + homeAd.getImg(), rightTopImage);
                }
            }
        }
        if (presenter.getAds().size() > 2) {
            HomeAd homeAd = presenter.getAds().get(2);
            if (homeAd != null && !StringUtils.isEmpty(homeAd.getImg())) {
                if (rightBottomImage != null) {
                    com.norrolio.arad.Arad.Images.load("" + homeAd.getImg(), rightBottomImage);
                }
            }
        }
    }

    /**
     * 打开广告
     */
    private void openAd(int index) {
        // An index past the end of the list does nothing, such as a tap on slot 2 when only two
        // ads exist.
        if (presenter.getAds().size() > index) {
            HomeAd advertising = presenter.getAds().get(index);
            if (advertising != null) {
                Intent intent = null;

                // Type 1 opens a product detail activity chosen by the global enabled flag, type 2
                // opens an enterprise detail and type 3 a news detail; each passes the ad's nid
                // under its own key.
                if ("1".equals(advertising.getType())) {
                    try {
                        if (AppData.getInstance().enabled) {
                            intent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2Activity"));
                        } else {
                            intent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2WhitoutActivity"));
                        }
                        intent.putExtra("productID", advertising.getNid());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if ("2".equals(advertising.getType())) {
                    try {
                        intent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.enterprise.EnterpriseDetail2Activity"));
                        intent.putExtra("companyID", advertising.getNid());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if ("3".equals(advertising.getType())) {
                    try {
                        intent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.news.NewsDetailActivity"));
                        intent.putExtra("id", advertising.getNid());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // The intent stays null for any other type or when the activity class cannot be
                // loaded, so the tap is ignored.
                if (intent != null) {
                    startActivity(intent);
                }
            }
        }
    }
}
