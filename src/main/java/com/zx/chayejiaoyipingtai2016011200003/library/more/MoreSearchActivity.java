/*
 * Hosts MoreSearchFragment in the generic fragment container with a back button. The fragment is
 * added only when savedInstanceState is null, because after recreation the fragment manager
 * restores the existing one and adding it again would stack a duplicate.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

public class MoreSearchActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        if (savedInstanceState == null) {
            MoreSearchFragment f = new MoreSearchFragment();
            this.getSupportFragmentManager().beginTransaction().add(R.id.fragment, f).commit();
        }
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton image) {
        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                MoreSearchActivity.this.onBackPressed();
            }
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
