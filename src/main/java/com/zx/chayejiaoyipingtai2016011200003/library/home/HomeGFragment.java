/*
 * Assembles a home screen of three modules in home_layout: a carousel, a style-D classify module
 * and a style-A enterprise list. onCreate only queues them, and onCreateView inflates
 * home_fragment, which must contain home_layout for the children to attach. Header search opens
 * MoreSearchActivity. The QR button runs CaptureActivity for a result under request code 100, and
 * onActivityResult turns that result into a MoreMessageShowActivity launch carrying the scan's
 * extras.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.ClassifyFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.EnterpriseListFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.ViewPagerFragment;

/**
 * 首页
 */
public class HomeGFragment extends MyFragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // When state is restored the previous children come back on their own, so only a fresh
        // creation builds the modules.
        if (savedInstanceState != null)
        {
            return;
        }

        // Each module gets its style as the string from the enum constant's toString(), so the
        // child receives a string, not the enum itself.
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();

        // 轮播页面
        transaction.add(R.id.home_layout, ViewPagerFragment.newInstance());
        // 分类
        transaction.add(R.id.home_layout, ClassifyFragment.newInstance(ClassifyFragment.ClassifyStyle.D.toString()));
        // 企业列表
        transaction.add(R.id.home_layout, EnterpriseListFragment.newInstance(EnterpriseListFragment.EnterpriseListStyle.A.toString()));

        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.home_fragment, container, false);
    }

    @Override
    protected boolean shouldShowSearch(TextView searchView)
    {
        searchView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent searchIntent = null;
                try
                {
                    // Both the target class and this fragment's activity are resolved when the
                    // user taps, not when the listener is made.
                    searchIntent = new Intent(HomeGFragment.this.getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.more.MoreSearchActivity"));
                    HomeGFragment.this.startActivity(searchIntent);
                }
                catch (ClassNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
        });

        return true;
    }

    @Override
    protected boolean shouldShowFavorButton(ImageButton favorButton)
    {
        favorButton.setImageResource(R.drawable.action_bar_qr);

        favorButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = null;
                try
                {
                    intent = new Intent(HomeGFragment.this.getActivity(), Class.forName("com.google.zxing.CaptureActivity"));
                    // startActivityForResult on the fragment routes the result back to this
                    // fragment's onActivityResult with the same code 100.
                    HomeGFragment.this.startActivityForResult(intent, 100);
                }
                catch (ClassNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
        });

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == Activity.RESULT_OK && requestCode == 100)
        {
            Intent intent = null;

            try
            {
                intent = new Intent(HomeGFragment.this.getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.more.MoreMessageShowActivity"));
                // Every extra the scanner returned is copied onto the outgoing intent; no key is
                // read or checked here.
                intent.putExtras(data.getExtras());
                HomeGFragment.this.startActivity(intent);
            }
            catch (ClassNotFoundException e)
            {
                // A missing message activity class is only printed, so a successful scan then
                // leads nowhere.
                e.printStackTrace();
            }

        }
    }
}
