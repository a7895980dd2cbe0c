/*
 * Shows the app-wide category tree held in AppData as an expandable list, and opens a product list
 * for a tapped subcategory. The adapter is built in onCreate from AppData's categories and
 * attached in onViewCreated. The click handler indexes the same AppData list by group and child
 * position, so it and the adapter must keep the same order. A click launches HomeIntentActivity
 * with the fragment class name and a bundle holding the type id, title, and type 1.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.home.modules;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.common.HomeIntentActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.NoScrollExpandableListView;
import com.zx.chayejiaoyipingtai2016011200003.entity.Category;

import unnamed.ActivityTransition;
import unnamed.CategoryExpandAdapter;

public class CategoryExpandListFragment extends MyFragment {
    private NoScrollExpandableListView expandListView;
    private CategoryExpandAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built from the same list that onChildClick indexes into, which keeps
        // positions and entries aligned.
        adapter = new CategoryExpandAdapter(getActivity(), AppData.getInstance().categories);
    }

    public static CategoryExpandListFragment newInstance() {
        CategoryExpandListFragment fragment = new CategoryExpandListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category_expandlist, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is cast to NoScrollExpandableListView, so the layout must declare that widget
        // under this id.
        expandListView = (NoScrollExpandableListView) view.findViewById(R.id.expandListView);
        //不要默认的向右的小箭头
        expandListView.setGroupIndicator(null);
        expandListView.setFocusable(false);
        expandListView.setSelected(false);
        expandListView.setAdapter(adapter);

        expandListView.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // groupPosition picks a top-level category and childPosition an entry of its
                // getMinList(). For example, group 1 and child 2 select the third sub-entry of the
                // second category.
                Category category = AppData.getInstance().categories.get(groupPosition).getMinList().get(childPosition);
                try {
                    Intent intent = new Intent(getActivity(), HomeIntentActivity.class);
                    // Class.forName(...).getName() returns the same string it was given, but
                    // throws ClassNotFoundException when the class is absent, in which case no
                    // activity starts.
                    intent.putExtra("className", Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopListWithGridViewStyleFragment").getName());
                    Bundle bundle = new Bundle();
                    bundle.putString("_typeId_", category.getId());
                    bundle.putString("_title_", category.getName());
                    //为商品分类，需要传来源
                    bundle.putInt("_type_", 1);
                    // HomeIntentActivity receives the fragment class under "className" and its
                    // arguments under "bundle".
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);

                    // The transition is applied to the current activity right after the new one is
                    // started.
                    ActivityTransition.apply(getActivity());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                // Returning true tells the ExpandableListView the child click was handled.
                return true;
            }
        });
    }

}
