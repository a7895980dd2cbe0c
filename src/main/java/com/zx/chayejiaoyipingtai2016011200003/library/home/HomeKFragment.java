/*
 * Builds a news-led home screen. On first creation it queues a carousel, a hot news block, a
 * style-A news classify module and a style-B hot products grid into home_layout, in that order.
 * The container comes from home_fragment, inflated in onCreateView before the scheduled
 * transaction runs. The header search opens MoreSearchActivity, and the QR button starts
 * CaptureActivity with request code 100. onActivityResult recognises that code and hands the
 * scan's extras to MoreMessageShowActivity.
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
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.HotNewsClassifyFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.HotNewsFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.HotProductsGridViewFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.ViewPagerFragment;

/**
 * 首页
 */
public class HomeKFragment extends MyFragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Restored child modules are kept by the child fragment manager.
        if (savedInstanceState != null)
        {
            return;
        }

        // Four modules share one transaction, so they are attached together and appear in add
        // order within home_layout.
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();


        // 轮播页面
        transaction.add(R.id.home_layout, ViewPagerFragment.newInstance());
        // 新闻通知
        transaction.add(R.id.home_layout, HotNewsFragment.newInstance());
        // 新闻分类
        transaction.add(R.id.home_layout, HotNewsClassifyFragment.newInstance(HotNewsClassifyFragment.HotNewsClassifyStyle.A.toString()));
        // 推荐商品
        transaction.add(R.id.home_layout, HotProductsGridViewFragment.newInstance(HotProductsGridViewFragment.GridStyle.B.toString()));

        // Because commit() only schedules the work, the adds can run from onCreate before the
        // container view exists.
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
                    // The search activity class is resolved by name at tap time; if it cannot be
                    // found, the tap only prints a stack trace.
                    searchIntent = new Intent(HomeKFragment.this.getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.more.MoreSearchActivity"));
                    HomeKFragment.this.startActivity(searchIntent);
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
        // The favor button is given the QR image so it reads as a scan action on this screen.
        favorButton.setImageResource(R.drawable.action_bar_qr);

        favorButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = null;
                try
                {
                    intent = new Intent(HomeKFragment.this.getActivity(), Class.forName("com.google.zxing.CaptureActivity"));
                    // Code 100 ties this launch to the check in onActivityResult.
                    HomeKFragment.this.startActivityForResult(intent, 100);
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
        // Only a successful scan answering request 100 is acted on; anything else is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 100)
        {
            Intent intent = null;

            try
            {
                intent = new Intent(HomeKFragment.this.getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.more.MoreMessageShowActivity"));
                // The new intent carries every extra the scanner returned, unchanged.
                intent.putExtras(data.getExtras());
                HomeKFragment.this.startActivity(intent);
            }
            catch (ClassNotFoundException e)
            {
                // If the message activity class is missing, the scan result is dropped after the
                // error is printed.
                e.printStackTrace();
            }

        }
    }
}
