/*
 * Lets the user pick an industry in two steps, first from a top-level list and then from the
 * sub-items of the tapped entry, and returns the choice to the caller through setResult. Category
 * data comes from AppData's configNode, which IndustryListLoader fetches when it is missing.
 * loadIndustryData flattens that data into four static lists shared by the activity and every
 * ListSelectedFragment. The first list is shown at once and filled when the request succeeds.
 * Tapping an entry pushes a second-level fragment onto the back stack, and tapping a sub-item
 * finishes with that sub-item, while the right button finishes with the last first-level pick.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyListFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseRequest;
import unnamed.RequestCallback;
import unnamed.ToastUtil;

/**
 * 行业分类选择器
 */
public class IndustryListSelectedActivity extends MyActivity implements RequestCallback {
    private IndustryListLoader loader;
    /**
     * Static, so these lists outlive the activity and are shared with the nested fragments;
     * loadIndustryData clears and rebuilds three of them, and secondLevelNames is rebuilt on each
     * first-level tap.
     */
    private static List<Map<String, String>> firstLevelItems = new ArrayList<Map<String, String>>();
    private static ArrayList<String> firstLevelNames = new ArrayList<String>();
    private static List<List<Map<String, String>>> secondLevelItems = new ArrayList<List<Map<String, String>>>();
    private static ArrayList<String> secondLevelNames = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);
        loader = new IndustryListLoader(this);

        // Cached data is used directly; otherwise the list starts empty and is filled in
        // onRequestSuccess.
        if (AppData.getInstance().configNode != null) {
            loadIndustryData(AppData.getInstance().configNode);
        } else {
            loader.loadProductTypes();
        }

        // After a restore, the existing "one" fragment is reused and only its manager reference is
        // set again, because that plain field does not survive recreation.
        ListSelectedFragment one = savedInstanceState != null
                ? (ListSelectedFragment) getSupportFragmentManager().findFragmentByTag("one")
                : ListSelectedFragment.newInstance(0, firstLevelNames, "one");
        one.setFragmentManager(getSupportFragmentManager());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, one, "one").commit();
        }
    }

    private void loadIndustryData(JsonNode data) {

        firstLevelItems.clear();
        firstLevelNames.clear();
        secondLevelItems.clear();
        secondLevelNames.clear();

        // 一级的数组
        JsonNode firstSubjectArr = data.findValue("dataList");
        // A missing or empty dataList leaves all lists empty.
        if (firstSubjectArr != null && firstSubjectArr.size() > 0) {
            for (int j = 0; j < firstSubjectArr.size(); j++) {
                JsonNode categoryNode = firstSubjectArr.get(j);
                Map<String, String> map = new HashMap<String, String>();
                map.put("", categoryNode.get("").asText());
                String catName = categoryNode.get("name").asText();
                map.put("name", catName);
                firstLevelItems.add(map);
                firstLevelNames.add(catName);
                // 二级
                JsonNode sectorArr = categoryNode.findValue("second");
                List<Map<String, String>> arrSecond = new ArrayList<Map<String, String>>();
                for (int i = 0; i < sectorArr.size(); i++) {
                    // Reuses categoryNode for each sub-item; the category's own fields were
                    // already copied above.
                    categoryNode = sectorArr.get(i);
                    Map<String, String> mSec = new HashMap<String, String>();
                    mSec.put("", categoryNode.get("").asText());
                    mSec.put("name", categoryNode.get("name").asText());
                    arrSecond.add(mSec);
                }
                secondLevelItems.add(arrSecond);
            }
        }
    }

    @Override
    public void onRequestSuccess(int tag) {
        // Tag 0 is the category request, and the loader's onResponse has already stored
        // configNode, so the lists are rebuilt, the list is shown and its adapter is refreshed.
        if (tag == 0) {
            loadIndustryData(AppData.getInstance().configNode);
            Fragment listFagment = getSupportFragmentManager().findFragmentByTag("one");
            if (listFagment instanceof ListSelectedFragment) {
                ListSelectedFragment fragment = (ListSelectedFragment) listFagment;
                fragment.setListShown(true);
                ArrayAdapter<String> adapter = (ArrayAdapter<String>) fragment.getListAdapter();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestFailure(String msg, int tag) {

    }

    public static class ListSelectedFragment extends MyListFragment {
        String selectedName = "";
        String selectedCode = "";
        private FragmentManager fragmentManager;

        /**
         * The arguments carry the names to display, a flag ("one" or "two") that selects the click
         * behaviour and, for level two, the first-level index whose sub-items are shown.
         */
        static ListSelectedFragment newInstance(int parentId, ArrayList<String> dataList, String flag) {
            ListSelectedFragment f = new ListSelectedFragment();

            Bundle args = new Bundle();
            args.putStringArrayList("data", dataList);
            args.putString("flag", flag);
            args.putInt("parentId", parentId);
            f.setArguments(args);

            return f;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, getArguments().getStringArrayList("data")));

            // An empty list shows the loading state; onRequestSuccess makes the list visible once
            // data arrives.
            if (getArguments().getStringArrayList("data").size() == 0) {
                setListShown(false);
            }
        }

        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {
            // Level one stores the tapped category, fills secondLevelNames with its sub-item names
            // and opens level two unless there are none.
            if (getArguments().getString("flag").equals("one")) {
                selectedName = firstLevelItems.get(position).get("name");
                selectedCode = firstLevelItems.get(position).get("");

                secondLevelNames.clear();

                for (Map<String, String> node : secondLevelItems.get(position)) {
                    secondLevelNames.add(node.get("name"));
                }

                // With no sub-items the user stays on level one, but the tapped category is still
                // stored for the right button.
                if (secondLevelNames.size() == 0) {
                    ToastUtil.showTip(getActivity(), "此分类无数据");
                    return;
                }

                ListSelectedFragment fragment = ListSelectedFragment.newInstance(position, secondLevelNames, "two");
                fragment.setFragmentManager(fragmentManager);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // Added to the back stack so that the left button or Back returns to level one;
                // the new fragment gets the same manager for its own clicks.
                ft.replace(R.id.fragment, fragment, "two");
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.addToBackStack(null);
                ft.commit();
            } else if (getArguments().getString("flag").equals("two")) {
                // parentId is the first-level position that opened this list, so position indexes
                // that category's sub-items; the result carries the two fields of that sub-item
                // and closes the activity.
                int parentId = getArguments().getInt("parentId");

                selectedName = secondLevelItems.get(parentId).get(position).get("name");
                selectedCode = secondLevelItems.get(parentId).get(position).get("");

                Intent data = new Intent();
                Bundle bundle = new Bundle();

                Map<String,String> node = secondLevelItems.get(parentId).get(position);
                bundle.putString("", node.get(""));
                bundle.putString("name", node.get("name"));
                data.putExtras(bundle);

                getActivity().setResult(RESULT_OK, data);

                getActivity().finish();
            }
        }

        /**
         * Must be called before a level-one click, which uses this manager to open level two.
         */
        public void setFragmentManager(FragmentManager childFragmentManager) {
            fragmentManager = childFragmentManager;
        }
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton leftBtn) {
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Steps back from level two to level one, and from level one closes the activity
                // without setting a result.
                if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finish();
                }
            }
        });

        return true;
    }

    @Override
    protected boolean isRightButtonShown(Button rightBtn) {

        // Finishes with whichever first-level entry was tapped last; if none was tapped, the
        // fields' initial values are returned.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 从控件中拿出数据

                ListSelectedFragment one = (ListSelectedFragment) getSupportFragmentManager().findFragmentByTag("one");
                String name = one.selectedName;
                String code = one.selectedCode;
                // 将数据传至Result方法中

                Intent data = new Intent();
                Bundle bundle = new Bundle();

                bundle.putString("", code);
                bundle.putString("name", name);

                data.putExtras(bundle);

                IndustryListSelectedActivity.this.setResult(RESULT_OK, data);

                IndustryListSelectedActivity.this.finish();
            }
        });

        return true;
    }

    static class IndustryListLoader extends BaseRequest {

        public IndustryListLoader(RequestCallback callback) {
            super(callback);
        }

        /**
         * Asks for the product type list of this sub-site, identified by AppData's appId.
         */
        public void loadProductTypes() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("act", "productTypeList");
            params.put("subsiteCode", AppData.getInstance().appId);  //子站点编码

            sendRequest(params);
        }

        @Override
        public void onResponse(JsonNode rootNode, int tag) throws IOException {
            // A null response leaves any earlier configNode in place; the activity rebuilds its
            // lists from configNode in onRequestSuccess.
            if (rootNode != null) {
                AppData.getInstance().configNode = rootNode;
            }
        }
    }
}
