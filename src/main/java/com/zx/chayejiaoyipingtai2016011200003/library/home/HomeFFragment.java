/*
 * Builds a two-module home screen, a carousel followed by a style-B hot products list, and hooks
 * up search and QR scanning in the header. onCreate puts the children into home_layout and relies
 * on the home_fragment view from onCreateView to hold that container. The header button starts a
 * scan with request code 100, and onActivityResult forwards a successful scan's extras to
 * MoreMessageShowActivity.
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
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.HotProductsFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.ViewPagerFragment;

/**
 * 首页
 */
public class HomeFFragment extends MyFragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A restored fragment keeps its children through the child fragment manager, so skipping
        // the adds here avoids duplicate modules.
        if (savedInstanceState != null)
        {
            return;
        }

        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();

        // 轮播页面
        transaction.add(R.id.home_layout, ViewPagerFragment.newInstance());
        // 热点商品
        transaction.add(R.id.home_layout, HotProductsFragment.newInstance(HotProductsFragment.HotProductsStyle.B.toString()));

        // The add order is the order the module views are attached to the shared container, so the
        // carousel comes first.
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager inserts the returned view into
        // container itself.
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
                    searchIntent = new Intent(HomeFFragment.this.getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.more.MoreSearchActivity"));
                    HomeFFragment.this.startActivity(searchIntent);
                }
                catch (ClassNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
        });

        // The returned flag goes back to MyFragment's caller; this class answers true
        // unconditionally once the listener is set.
        return true;
    }

    @Override
    protected boolean shouldShowFavorButton(ImageButton favorButton)
    {
        // Swaps the button's image for the QR icon before giving it the scan action.
        favorButton.setImageResource(R.drawable.action_bar_qr);

        favorButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = null;
                try
                {
                    intent = new Intent(HomeFFragment.this.getActivity(), Class.forName("com.google.zxing.CaptureActivity"));
                    HomeFFragment.this.startActivityForResult(intent, 100);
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
        // Both checks are needed: a result with another request code, or a cancelled scan, leaves
        // the screen unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 100)
        {
            Intent intent = null;

            try
            {
                intent = new Intent(HomeFFragment.this.getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.more.MoreMessageShowActivity"));
                intent.putExtras(data.getExtras());
                HomeFFragment.this.startActivity(intent);
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }

        }
    }
}
