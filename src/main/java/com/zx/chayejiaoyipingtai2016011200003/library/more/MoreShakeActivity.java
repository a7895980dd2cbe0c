/*
 * Hosts MoreShakeFragment under the tag "shake" in the fragment container. It is added only on
 * first creation, because after recreation the fragment manager restores it.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.more;

import android.os.Bundle;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

public class MoreShakeActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        if (savedInstanceState == null) {
            MoreShakeFragment f = new MoreShakeFragment();
            this.getSupportFragmentManager().beginTransaction().add(R.id.fragment, f, "shake").commit();
        }
    }

}
