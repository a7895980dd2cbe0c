/*
 * Builds a home screen from three child modules and wires two header actions. onCreate queues a
 * carousel, a style-B classify module and a style-A recommend module into home_layout, which
 * exists only once onCreateView inflates home_fragment. The search view opens MoreSearchActivity.
 * The other button launches the zxing CaptureActivity under request code 100, and onActivityResult
 * answers that code by passing the scan's extras on to MoreMessageShowActivity.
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
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.RecommendFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.ViewPagerFragment;

/**
 * 首页
 */
public class HomeEFragment extends MyFragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // On recreation the child fragment manager restores the earlier modules, so adding them
        // again would show each one twice.
        if (savedInstanceState != null)
        {
            return;
        }

        // commit() only schedules the work, so the children attach after onCreateView has supplied
        // a view holding home_layout.
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();

        // 轮播页面
        transaction.add(R.id.home_layout, ViewPagerFragment.newInstance());
        // 分类
        transaction.add(R.id.home_layout, ClassifyFragment.newInstance(ClassifyFragment.ClassifyStyle.B.toString()));
        // 热点推荐
        transaction.add(R.id.home_layout, RecommendFragment.newInstance(RecommendFragment.RecommendStyle.A.toString()));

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
                    // The class is looked up by name at click time; if it is missing, the error is
                    // only printed and the click does nothing.
                    searchIntent = new Intent(HomeEFragment.this.getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.more.MoreSearchActivity"));
                    HomeEFragment.this.startActivity(searchIntent);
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
                    intent = new Intent(HomeEFragment.this.getActivity(), Class.forName("com.google.zxing.CaptureActivity"));
                    // Request code 100 must match the check in onActivityResult, or the scan
                    // result is ignored.
                    HomeEFragment.this.startActivityForResult(intent, 100);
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
        // Cancelled scans and other request codes fall through with no action.
        if (resultCode == Activity.RESULT_OK && requestCode == 100)
        {
            Intent intent = null;

            try
            {
                intent = new Intent(HomeEFragment.this.getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.more.MoreMessageShowActivity"));
                // The scanner's returned extras are copied onto the new intent, so the message
                // screen receives the same keys the scanner set.
                intent.putExtras(data.getExtras());
                HomeEFragment.this.startActivity(intent);
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }
        }
    }
}
