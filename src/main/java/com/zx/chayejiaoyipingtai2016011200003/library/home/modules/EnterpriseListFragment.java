/*
 * Lists recommended enterprises on the home page and opens an enterprise's detail screen when one
 * is tapped. onCreate reads the style and starts loadRecommendedUsers on a HomeRequest that calls
 * this fragment back. onViewCreated builds a HomeEnterpriseAdapter over that request's enterprise
 * list and hands it to a LinearLayoutForListView. On success the adapter is notified and set
 * again.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.home.modules;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.LinearLayoutForListView;
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeEnterprise;

import unnamed.HomeEnterpriseAdapter;
import unnamed.HomeRequest;
import unnamed.RequestCallback;

/**
 * 首页企业列表
 */
public class EnterpriseListFragment extends MyFragment implements RequestCallback {

    public static EnterpriseListFragment newInstance(String style) {
        EnterpriseListFragment fragment = new EnterpriseListFragment();
        Bundle args = new Bundle();
        args.putString("style", style);
        fragment.setArguments(args);
        return fragment;
    }

    public enum EnterpriseListStyle {
        A, B
    }

    LinearLayoutForListView listView;
    HomeEnterpriseAdapter adapter;
    /**
     * onCreate replaces this instance with a new HomeRequest. The one made there is the one that
     * loads data and backs the adapter.
     */
    HomeRequest dataManager = new HomeRequest(this);
    private String style = EnterpriseListStyle.A.toString();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            style = getArguments().getString("style");
        }
        dataManager = new HomeRequest(EnterpriseListFragment.this);
        dataManager.loadRecommendedUsers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enterprise_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (LinearLayoutForListView) view.findViewById(R.id.enterprise_listView);
        listView.setOnclickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row view's id is used as its index into getEnterprises(), so each row's id
                // must equal its position in that list.
                int position = v.getId();
                HomeEnterprise enterprise = dataManager.getEnterprises().get(position);
                try {
                    // The detail activity is resolved by class name and receives the enterprise's
                    // nid under "companyID".
                    Intent intent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.enterprise.EnterpriseDetail2Activity"));
                    intent.putExtra("companyID", enterprise.getNid());
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        adapter = new HomeEnterpriseAdapter(getActivity(), dataManager.getEnterprises(), style);
        listView.setAdapter(adapter);
    }

    @Override
    public void onRequestSuccess(int taskId) {
        // A success that arrives before onViewCreated is skipped; the adapter built there reads
        // the list the request has already filled.
        if (listView == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        // Setting the adapter again rebuilds the rows from the current list.
        listView.setAdapter(adapter);
    }

    @Override
    public void onRequestFailure(String error, int taskCode) {
    }
}
