/*
 * Hosts the user centre and shows either the company fragment or the consumer fragment inside
 * R.id.fragment, choosing again on every resume from the current user's login state. Both children
 * are added once on first creation, their references are read back by tag after a restore, and
 * onResume detaches both and attaches the chosen one in a single transaction.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;

import unnamed.StringUtils;

public class IndexUserFragment extends MyFragment {
    /**
     * 商家和普通用户的界面不同
     */
    private IndexCompanyFragment companyFragment;
    private IndexConsumerFragment consumerFragment;

    /**
     * These instances are the ones added on first creation; after a restore, onActivityCreated
     * replaces them with the restored fragments.
     */
    public IndexUserFragment() {
        this.companyFragment = new IndexCompanyFragment();
        this.consumerFragment = new IndexConsumerFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On restore the child manager already holds both fragments, so adding them again would
        // create duplicates.
        if (savedInstanceState != null) {
            return;
        }

        FragmentManager fm = getChildFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragment, consumerFragment, "consumer");
        ft.add(R.id.fragment, companyFragment, "company");
        ft.commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // the system restored the two centres after onCreate: use them, not the constructor's
            companyFragment = (IndexCompanyFragment) getChildFragmentManager().findFragmentByTag("company");
            consumerFragment = (IndexConsumerFragment) getChildFragmentManager().findFragmentByTag("consumer");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment current = currentFragment();

        // Only fragments that are still attached are detached; because current is attached in the
        // same transaction, exactly one of the two ends up attached.
        if (!companyFragment.isDetached()) {
            ft.detach(companyFragment);
        }
        if (!consumerFragment.isDetached()) {
            ft.detach(consumerFragment);
        }
        ft.attach(current);
        ft.commit();
    }

    private Fragment currentFragment() {
        // Login state "1" selects the consumer view; a null user, an empty state or any other
        // value selects the company view.
        if (AppData.getInstance().user == null || StringUtils.isEmpty(AppData.getInstance().user.getLoginState()) || !AppData.getInstance().user.getLoginState().equals("1")) {
            return companyFragment;
        }
        return consumerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.activity_fragment, container, false);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.nav_indexD);
    }


}
