/*
 * Hosts a MyFavoriteFragment under the tag "fragment" and controls its filtering from the options
 * menu. The action bar is tinted with the main style color from the app configuration, falling
 * back to a resource color when that fails. Each of the four menu actions finds the fragment by
 * its tag and calls filterBy with a SearchType: shop maps to product, sell to supply, buy to
 * demand, and company to enterprise.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.SearchType;

public class MyFavoriteActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int color;
        // parseColor throws on a malformed color string, and a missing configuration or color also
        // ends up in this catch, so any of these falls back to the tabsText color.
        try {
            color = Color.parseColor(AppData.getInstance().appConfig.getMain_style_color());
        } catch (Exception e) {
            e.printStackTrace();
            color = getResources().getColor(R.color.tabsText);
        }
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));

        setContentView(R.layout.activity_fragment);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it under the same tag, and the menu handlers depend on finding it by that tag.
        if (savedInstanceState == null) {
            MyFavoriteFragment fragment = MyFavoriteFragment.newInstance();

            getSupportFragmentManager().beginTransaction().add(R.id.fragment,fragment,"fragment").commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than these four goes to the default handling in the superclass.
        int id = item.getItemId();
        if (id == R.id.action_shop) {
            ((MyFavoriteFragment) getSupportFragmentManager().findFragmentByTag("fragment")).filterBy(SearchType.product);
            return true;
        } else if (id == R.id.action_sell) {
            ((MyFavoriteFragment) getSupportFragmentManager().findFragmentByTag("fragment")).filterBy(SearchType.supply);
            return true;
        } else if (id == R.id.action_buy) {
            ((MyFavoriteFragment) getSupportFragmentManager().findFragmentByTag("fragment")).filterBy(SearchType.demand);
            return true;
        } else if (id == R.id.action_company) {
            ((MyFavoriteFragment) getSupportFragmentManager().findFragmentByTag("fragment")).filterBy(SearchType.enterprise);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getActionBarTitle() {
        return "";
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton left) {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }
}
