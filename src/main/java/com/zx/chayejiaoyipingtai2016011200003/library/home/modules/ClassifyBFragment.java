/*
 * Shows six fixed category tiles, each with a name, a subheader, and an image. The tiles are
 * filled from the product types that a HomeRequest loads, and a tapped tile opens the product list
 * for its type. Loading starts in onCreate, before the view exists. The tiles are bound in
 * onViewCreated and again when the request reports success code 4, so they are filled whichever of
 * the two happens last. Nothing is bound or clickable until at least six classifies are present,
 * and entries past the sixth are never shown.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.home.modules;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.common.HomeIntentActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeClassify;

import unnamed.ActivityTransition;
import unnamed.HomeRequest;
import unnamed.RequestCallback;
import unnamed.StringUtils;

/**
 * This fragment is both the request callback and the single click listener for all six tiles.
 */
public class ClassifyBFragment extends MyFragment implements OnClickListener, RequestCallback {

    /**
     * The view fields are set in onViewCreated and stay null before it, which onRequestSuccess
     * relies on.
     */
    TextView nameView1;
    TextView nameView2;
    TextView nameView3;

    TextView nameView4;
    TextView nameView5;
    TextView nameView6;

    TextView tipsView1;
    TextView tipsView2;
    TextView tipsView3;
    TextView tipsView4;
    TextView tipsView5;
    TextView tipsView6;


    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageView4;
    ImageView imageView5;
    ImageView imageView6;

    RelativeLayout itemLayout1;
    RelativeLayout itemLayout2;
    RelativeLayout itemLayout3;
    RelativeLayout itemLayout4;
    RelativeLayout itemLayout5;
    RelativeLayout itemLayout6;

    /**
     * The HomeRequest gets this fragment as its callback and holds the loaded classify list that
     * bindItems and onClick both read.
     */
    HomeRequest presenter;

    public static ClassifyBFragment newInstance() {
        ClassifyBFragment fragment = new ClassifyBFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is created here, so getClassifies() is available when onViewCreated calls
        // bindItems. The load may finish before or after the view exists.
        presenter = new HomeRequest(this);
        presenter.loadProductTypes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_classify_b, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tile n uses the views with suffix n and is bound to classify index n - 1.
        nameView1 = (TextView) view.findViewById(R.id.item_classify_name_1);
        tipsView1 = (TextView) view.findViewById(R.id.item_classify_tips_1);
        imageView1 = (ImageView) view.findViewById(R.id.item_classify_img_1);

        nameView2 = (TextView) view.findViewById(R.id.item_classify_name_2);
        tipsView2 = (TextView) view.findViewById(R.id.item_classify_tips_2);
        imageView2 = (ImageView) view.findViewById(R.id.item_classify_img_2);

        nameView3 = (TextView) view.findViewById(R.id.item_classify_name_3);
        tipsView3 = (TextView) view.findViewById(R.id.item_classify_tips_3);
        imageView3 = (ImageView) view.findViewById(R.id.item_classify_img_3);

        nameView4 = (TextView) view.findViewById(R.id.item_classify_name_4);
        tipsView4 = (TextView) view.findViewById(R.id.item_classify_tips_4);
        imageView4 = (ImageView) view.findViewById(R.id.item_classify_img_4);

        nameView5 = (TextView) view.findViewById(R.id.item_classify_name_5);
        tipsView5 = (TextView) view.findViewById(R.id.item_classify_tips_5);
        imageView5 = (ImageView) view.findViewById(R.id.item_classify_img_5);

        nameView6 = (TextView) view.findViewById(R.id.item_classify_name_6);
        tipsView6 = (TextView) view.findViewById(R.id.item_classify_tips_6);
        imageView6 = (ImageView) view.findViewById(R.id.item_classify_img_6);

        // The whole tile layout takes the click, not the name, tips, or image views inside it.
        itemLayout1 = (RelativeLayout) view.findViewById(R.id.item_classify_1);
        itemLayout2 = (RelativeLayout) view.findViewById(R.id.item_classify_2);
        itemLayout3 = (RelativeLayout) view.findViewById(R.id.item_classify_3);
        itemLayout4 = (RelativeLayout) view.findViewById(R.id.item_classify_4);
        itemLayout5 = (RelativeLayout) view.findViewById(R.id.item_classify_5);
        itemLayout6 = (RelativeLayout) view.findViewById(R.id.item_classify_6);


        itemLayout1.setOnClickListener(this);
        itemLayout2.setOnClickListener(this);
        itemLayout3.setOnClickListener(this);
        itemLayout4.setOnClickListener(this);
        itemLayout5.setOnClickListener(this);
        itemLayout6.setOnClickListener(this);

        // Binding here covers the case where the load finished before the view existed. Otherwise
        // this does nothing, and onRequestSuccess binds later.
        bindItems();
    }

    @Override
    public void onRequestSuccess(int code) {
        // A null nameView1 means onViewCreated has not run yet, so bindItems would hit null views.
        // In that case the later onViewCreated call does the binding.
        if (nameView1 == null) {
            return;
        }
        // the product type list has been loaded
        if (code == 4) {
            // Any success code other than 4 leaves the tiles untouched.
            bindItems();
        }
    }

    /**
     * Fills tiles 1 to 6 from classify entries 0 to 5, but only when at least six are loaded. All
     * names share one colour taken from the app config.
     */
    private void bindItems() {
        if (presenter.getClassifies().size() >= 6) {
            int color1 = 0;
            try {
                // A value such as "#FF8800" parses, while a string parseColor rejects or a null
                // config throws, and the catch falls back to the tabsText colour resource.
                color1 = Color.parseColor(AppData.getInstance().appConfig.getMain_style_color());
            } catch (Exception e) {
                e.printStackTrace();
                color1 = getResources().getColor(R.color.tabsText);
            }

            HomeClassify homeClassify = presenter.getClassifies().get(0);
            nameView1.setText(homeClassify.getName());
            nameView1.setTextColor(color1);
            tipsView1.setText(homeClassify.getSubheader());
            // The image load is skipped when StringUtils.isEmpty reports the image value empty,
            // which leaves the layout's own image in place.
            if (!StringUtils.isEmpty(homeClassify.getImg())) {
                com.norrolio.arad.Arad.Images.load("" + homeClassify.getImg(), imageView1);
            }

            homeClassify = presenter.getClassifies().get(1);
            nameView2.setText(homeClassify.getName());
            nameView2.setTextColor(color1);
            tipsView2.setText(homeClassify.getSubheader());
            if (!StringUtils.isEmpty(homeClassify.getImg())) {
                com.norrolio.arad.Arad.Images.load("" + homeClassify.getImg(), imageView2);
            }

            homeClassify = presenter.getClassifies().get(2);
            nameView3.setText(homeClassify.getName());
            nameView3.setTextColor(color1);
            tipsView3.setText(homeClassify.getSubheader());
            if (!StringUtils.isEmpty(homeClassify.getImg())) {
                com.norrolio.arad.Arad.Images.load("" + homeClassify.getImg(), imageView3);
            }

            homeClassify = presenter.getClassifies().get(3);
            nameView4.setText(homeClassify.getName());
            nameView4.setTextColor(color1);
            tipsView4.setText(homeClassify.getSubheader());
            if (!StringUtils.isEmpty(homeClassify.getImg())) {
                com.norrolio.arad.Arad.Images.load("" + homeClassify.getImg(), imageView4);
            }

            homeClassify = presenter.getClassifies().get(4);
            nameView5.setText(homeClassify.getName());
            nameView5.setTextColor(color1);
            tipsView5.setText(homeClassify.getSubheader());
            if (!StringUtils.isEmpty(homeClassify.getImg())) {
                com.norrolio.arad.Arad.Images.load("" + homeClassify.getImg(), imageView5);
            }

            homeClassify = presenter.getClassifies().get(5);
            nameView6.setText(homeClassify.getName());
            nameView6.setTextColor(color1);
            tipsView6.setText(homeClassify.getSubheader());
            if (!StringUtils.isEmpty(homeClassify.getImg())) {
                com.norrolio.arad.Arad.Images.load("" + homeClassify.getImg(), imageView6);
            }
        }
    }

    @Override
    public void onRequestFailure(String message, int code) {

    }

    @Override
    public void onClick(View arg0) {
        // This uses the same six-entry guard as bindItems, so taps before the list loads do
        // nothing.
        if (presenter.getClassifies().size() >= 6) {
            HomeClassify entity = null;
            // The tapped view is matched by reference against each tile layout. For example,
            // tapping itemLayout3 selects index 2.
            if (arg0 == itemLayout1) {
                entity = presenter.getClassifies().get(0);
            }
            if (arg0 == itemLayout2) {
                entity = presenter.getClassifies().get(1);
            }
            if (arg0 == itemLayout3) {
                entity = presenter.getClassifies().get(2);
            }
            if (arg0 == itemLayout4) {
                entity = presenter.getClassifies().get(3);
            }
            if (arg0 == itemLayout5) {
                entity = presenter.getClassifies().get(4);
            }
            if (arg0 == itemLayout6) {
                entity = presenter.getClassifies().get(5);
            }
            // entity stays null only for a view that is none of the six tile layouts.
            if (entity != null) {
                try {
                    Intent intent = new Intent(getActivity(), HomeIntentActivity.class);
                    // This is the same launch as the classify list screen: the fragment class name
                    // plus a bundle of type id and title.
                    intent.putExtra("className", Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopListWithGridViewStyleFragment").getName());
                    Bundle bundle = new Bundle();
                    bundle.putString("_typeId_", entity.getTypeid());
                    bundle.putString("_title_", entity.getName());
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);

                    // If the class lookup fails, both the start and the transition are skipped
                    // without any output.
                    ActivityTransition.apply(getActivity());
                } catch (ClassNotFoundException e) {
                }
            }
        }
    }

}
