/*
 * Builds the largest home screen here. On first creation it queues five modules into home_layout:
 * a carousel, a style-D classify module, a hot news block, a style-C recommend module and a
 * style-A hot products grid. They attach in the order they are added, after onCreateView inflates
 * home_fragment. The header search view opens MoreSearchActivity, and the QR button starts
 * CaptureActivity under request code 100. onActivityResult matches that code and passes the scan's
 * extras to MoreMessageShowActivity.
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
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.HotNewsFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.HotProductsGridViewFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.RecommendFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.ViewPagerFragment;

/**
 * 首页
 */
public class HomeIFragment extends MyFragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Restored child modules are re-attached by the child fragment manager.
        if (savedInstanceState != null) return;

        // All five adds share one transaction and one container, so reordering the add calls
        // reorders the modules on screen.
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();

        // 轮播页面
        transaction.add(R.id.home_layout, ViewPagerFragment.newInstance());
        // 分类
        transaction.add(R.id.home_layout, ClassifyFragment.newInstance(ClassifyFragment.ClassifyStyle.D.toString()));
        // 热门资讯
        transaction.add(R.id.home_layout, HotNewsFragment.newInstance());
        // 热点推荐
        transaction.add(R.id.home_layout, RecommendFragment.newInstance(RecommendFragment.RecommendStyle.C.toString()));
        // 热点商品
        transaction.add(R.id.home_layout, HotProductsGridViewFragment.newInstance(HotProductsGridViewFragment.GridStyle.A.toString()));

        // commit() schedules the transaction rather than running it, which is why the container
        // need not exist yet inside onCreate.
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // home_fragment must hold a view with id home_layout, since every child module is added
        // there.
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
                    // The class is named by a string, so renaming or moving the search activity
                    // breaks this only at run time, as a printed ClassNotFoundException.
                    searchIntent = new Intent(HomeIFragment.this.getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.more.MoreSearchActivity"));
                    HomeIFragment.this.startActivity(searchIntent);
                }
                catch (ClassNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
        });

        // MyFragment receives true from this override in every case.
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
                    intent = new Intent(HomeIFragment.this.getActivity(), Class.forName("com.google.zxing.CaptureActivity"));
                    // The same value 100 is checked in onActivityResult, so both places must
                    // change together.
                    HomeIFragment.this.startActivityForResult(intent, 100);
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
                intent = new Intent(HomeIFragment.this.getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.more.MoreMessageShowActivity"));
                // The message activity gets the scanner's extras unchanged and is left to read
                // them itself.
                intent.putExtras(data.getExtras());
                HomeIFragment.this.startActivity(intent);
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }

        }
    }
}
