/*
 * Builds a home screen from a carousel, a style-B recommend module and a ClassifyBFragment, queued
 * in that order into home_layout on first creation. onCreateView inflates home_fragment, which
 * provides that container once the scheduled transaction runs. The search view launches
 * MoreSearchActivity. The QR-styled button starts CaptureActivity under request code 100, and
 * onActivityResult forwards a successful result with its extras to MoreMessageShowActivity.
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
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.ClassifyBFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.RecommendFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.ViewPagerFragment;

/**
 * 首页
 */
public class HomeJFragment extends MyFragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 恢复时子模块已由 FragmentManager 还原
        if (savedInstanceState != null)
        {
            // Returning early keeps a restored fragment from getting a second set of modules on
            // top of the restored ones.
            return;
        }

        // Unlike the other modules, ClassifyBFragment is created without a style argument, and it
        // is added last, after the recommend module.
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();

        // 轮播页面
        transaction.add(R.id.home_layout, ViewPagerFragment.newInstance());
        // 热点推荐
        transaction.add(R.id.home_layout, RecommendFragment.newInstance(RecommendFragment.RecommendStyle.B.toString()));
        // 分类
        transaction.add(R.id.home_layout, ClassifyBFragment.newInstance());

        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false; the fragment manager adds the view to container.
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
                    searchIntent = new Intent(HomeJFragment.this.getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.more.MoreSearchActivity"));
                    // Started with startActivity, since the search screen returns no result to
                    // this fragment.
                    HomeJFragment.this.startActivity(searchIntent);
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
        // The QR drawable replaces whatever image the button had, making it a scan button on this
        // screen.
        favorButton.setImageResource(R.drawable.action_bar_qr);

        favorButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = null;
                try
                {
                    intent = new Intent(HomeJFragment.this.getActivity(), Class.forName("com.google.zxing.CaptureActivity"));
                    HomeJFragment.this.startActivityForResult(intent, 100);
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
        // Both the OK result and request code 100 must match before anything is started.
        if (resultCode == Activity.RESULT_OK && requestCode == 100)
        {
            Intent intent = null;

            try
            {
                intent = new Intent(HomeJFragment.this.getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.more.MoreMessageShowActivity"));
                // The scan's returned extras are copied onto the new intent, so keys the scanner
                // set reach the message screen.
                intent.putExtras(data.getExtras());
                HomeJFragment.this.startActivity(intent);
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }

        }
    }
}
