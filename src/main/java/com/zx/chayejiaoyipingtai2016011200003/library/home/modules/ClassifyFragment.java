/*
 * Shows home-page product categories in a grid whose columns, spacing and extra views depend on a
 * style letter passed through newInstance. onCreate reads the style, starts a category load and
 * builds the adapter over the loader's own list: style C uses HomeApi, and every other style uses
 * HomeRequest. onViewCreated attaches that adapter, wires item clicks and applies the style's grid
 * layout. onRequestSuccess refreshes the grid when the load reports back. A tap opens either the
 * full category list or a shop list filtered by the tapped category.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.home.modules;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.common.HomeIntentActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.MyGridView;
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeClassify;

import unnamed.ActivityTransition;
import unnamed.ClassifyAdapter2;
import unnamed.HomeApi;
import unnamed.HomeRequest;
import unnamed.RequestCallback;

/**
 * 首页分类
 */
public class ClassifyFragment extends MyFragment implements RequestCallback {

    /**
     * The style goes into the arguments bundle under "style", which is where onCreate reads it
     * back, including when the fragment is recreated.
     */
    public static ClassifyFragment newInstance(String style) {
        ClassifyFragment fragment = new ClassifyFragment();
        Bundle args = new Bundle();
        args.putString("style", style);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Styles are compared by their toString name against the style string. Only B, C, D, E and G
     * get their own layout in onViewCreated; A and F fall through to the default four-column grid.
     */
    public enum ClassifyStyle {
        A, B, C, D, E, F, G
    }

    MyGridView gridView;
    ClassifyAdapter2 adapter;
    HomeRequest dataManager;
    HomeApi dataLoader;
    View bottomLineView;
    TextView titleView;
    /**
     * Stays A when the fragment has no arguments.
     */
    private String style = ClassifyStyle.A.toString();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            style = getArguments().getString("style");
        }
        // The loader must exist before the adapter, because the adapter is built over the list
        // that getClassifies() returns from that loader.
        if (style.equals(ClassifyStyle.C.toString())) {
            dataLoader = new HomeApi(ClassifyFragment.this);
            dataLoader.loadTypeAndProducts();
            // The adapter holds the loader's list object, so notifyDataSetChanged in onRequestSuccess
            // shows items added to that list later.
            adapter = new ClassifyAdapter2(getActivity(), dataLoader.getClassifies());
        } else {
            dataManager = new HomeRequest(ClassifyFragment.this);
            dataManager.loadProductTypes();
            // Non-C styles also pass the style to the adapter. The click handler reads this same
            // list, so a grid position indexes directly into dataManager.getClassifies().
            adapter = new ClassifyAdapter2(getActivity(), dataManager.getClassifies(), style);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classify, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bottomLineView = view.findViewById(R.id.home_gridView_bottom_line);
        titleView = (TextView) view.findViewById(R.id.home_classify_title);
        gridView = (MyGridView) view.findViewById(R.id.home_gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Style C has no dataManager; its rows open products and sub-categories themselves.
                if (dataManager == null) return;
                // In style B the sixth cell (index 5) becomes the way into the full list once
                // there are more than six categories. With 9 categories, a tap at index 5 opens
                // ClassifyAllActivity with all 9; with 6 categories, the same tap opens the sixth
                // category's shop list.
                if (style.equals(ClassifyStyle.B.toString())) {
                    if (position == 5 && dataManager.getClassifies().size() > 6) {
                        Intent intent = new Intent(getActivity(), ClassifyAllActivity.class);
                        intent.putParcelableArrayListExtra("data", dataManager.getClassifies());
                        startActivity(intent);
                        ActivityTransition.apply(getActivity());
                    } else {
                        try {
                            Intent intent = new Intent(getActivity(), HomeIntentActivity.class);
                            // HomeIntentActivity gets the shop list fragment's class name as a
                            // string, plus a bundle with the tapped category's id under "_typeId_"
                            // and its name under "_title_".
                            intent.putExtra("className", Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopListWithGridViewStyleFragment").getName());
                            Bundle bundle = new Bundle();
                            bundle.putString("_typeId_", dataManager.getClassifies().get(position).getTypeid());
                            bundle.putString("_title_", dataManager.getClassifies().get(position).getName());
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                            ActivityTransition.apply(getActivity());
                        } catch (ClassNotFoundException e) {
                        }
                    }
                } else {
                    // Other styles use the eighth cell (index 7) with a threshold of more than
                    // eight categories. With 12 categories index 7 opens the full list; with 8 it
                    // opens the eighth category's shop list.
                    if (position == 7 && dataManager.getClassifies().size() > 8) {
                        Intent intent = new Intent(getActivity(), ClassifyAllActivity.class);
                        intent.putParcelableArrayListExtra("data", dataManager.getClassifies());
                        startActivity(intent);
                        ActivityTransition.apply(getActivity());
                    } else {
                        try {
                            Intent intent = new Intent(getActivity(), HomeIntentActivity.class);
                            intent.putExtra("className", Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopListWithGridViewStyleFragment").getName());
                            Bundle bundle = new Bundle();
                            bundle.putString("_typeId_", dataManager.getClassifies().get(position).getTypeid());
                            bundle.putString("_title_", dataManager.getClassifies().get(position).getName());
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                            ActivityTransition.apply(getActivity());
                        } catch (ClassNotFoundException e) {
                        }
                    }
                }

            }
        });
        // Spacing and padding are given in raw pixels, which is the unit GridView and View take.
        if (style.equals(ClassifyStyle.B.toString())) {
            gridView.setNumColumns(3);
            gridView.setHorizontalSpacing(16);
            gridView.setVerticalSpacing(16);
            gridView.setPadding(16, 24, 16, 36);
            bottomLineView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        } else if (style.equals(ClassifyStyle.C.toString())) {
            gridView.setNumColumns(1);
            bottomLineView.setVisibility(View.VISIBLE);
        } else if (style.equals(ClassifyStyle.D.toString()) || style
                .equals(ClassifyStyle.E.toString())) {
            // D and E get a grid_line background with one-pixel spacing between two columns; G
            // below uses the same treatment with four columns and hides the bottom line.
            gridView.setBackgroundColor(getResources().getColor(R.color.grid_line));
            gridView.setNumColumns(2);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            bottomLineView.setVisibility(View.VISIBLE);
        } else if (style.equals(ClassifyStyle.G.toString())) {
            gridView.setNumColumns(4);
            gridView.setBackgroundColor(getResources().getColor(R.color.grid_line));
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            bottomLineView.setVisibility(View.GONE);
        } else {
            gridView.setNumColumns(4);
            bottomLineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestSuccess(int page) {
        // Only notifies the adapter; the grid then re-reads the list the adapter was built over in
        // onCreate.
        adapter.notifyDataSetChanged();
    }

    /**
     * A failed load leaves the grid showing whatever it already has.
     */
    @Override
    public void onRequestFailure(String error, int taskCode) {

    }
}
