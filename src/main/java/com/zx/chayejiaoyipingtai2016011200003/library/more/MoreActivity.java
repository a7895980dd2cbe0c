/*
 * Shows the "more" screen by hosting a MoreFragment, tagged "more", inside the R.id.fragment
 * container of the shared activity_fragment layout.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.more;

import android.os.Bundle;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

public class MoreActivity extends MyActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // Only the first creation adds the fragment, because after recreation the fragment manager
        // restores it and adding again would stack a second copy.
        if (savedInstanceState == null) {
            MoreFragment moreFragment = new MoreFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment, moreFragment, "more")
                    .commit();
        }
    }
}
