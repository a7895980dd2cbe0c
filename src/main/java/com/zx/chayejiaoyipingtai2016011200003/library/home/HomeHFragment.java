/*
 * Builds a home screen with a carousel, a style-A classify module and a style-A hot products list,
 * all added to home_layout on first creation. onCreateView supplies that container by inflating
 * home_fragment, and the child transaction runs after it. Two header hooks from MyFragment are
 * overridden: the search view opens MoreSearchActivity, and the favor button becomes a QR scanner
 * entry whose request code 100 result is forwarded to MoreMessageShowActivity.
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
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.HotProductsFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.ViewPagerFragment;

/**
 * 首页
 */
public class HomeHFragment extends MyFragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Skipped on recreation because the child fragment manager restores the same three
        // modules, and adding them again would duplicate them.
        if (savedInstanceState != null)
        {
            return;
        }
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();

        // 轮播页面
        transaction.add(R.id.home_layout, ViewPagerFragment.newInstance());
        // 分类
        transaction.add(R.id.home_layout, ClassifyFragment.newInstance(ClassifyFragment.ClassifyStyle.A.toString()));
        // 热点商品
        transaction.add(R.id.home_layout, HotProductsFragment.newInstance(HotProductsFragment.HotProductsStyle.A.toString()));

        // One commit covers all three adds, so the modules are attached together in the listed
        // order.
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is returned unattached; the fragment manager places it in container.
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
                    // Resolved through Class.forName by name; a missing class ends in a printed
                    // stack trace and no screen change.
                    searchIntent = new Intent(HomeHFragment.this.getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.more.MoreSearchActivity"));
                    HomeHFragment.this.startActivity(searchIntent);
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
        // The favor button is repurposed: its image becomes the QR icon and its click starts a
        // scan.
        favorButton.setImageResource(R.drawable.action_bar_qr);

        favorButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = null;
                try
                {
                    intent = new Intent(HomeHFragment.this.getActivity(), Class.forName("com.google.zxing.CaptureActivity"));
                    HomeHFragment.this.startActivityForResult(intent, 100);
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
        // Example: a scan that returns RESULT_OK with code 100 opens the message screen, while
        // leaving the scanner without a result gives a different result code and nothing happens.
        if (resultCode == Activity.RESULT_OK && requestCode == 100)
        {
            Intent intent = null;

            try
            {
                intent = new Intent(HomeHFragment.this.getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.more.MoreMessageShowActivity"));
                intent.putExtras(data.getExtras());
                HomeHFragment.this.startActivity(intent);
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }

        }
    }
}
