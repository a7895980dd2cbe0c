/*
 * Hosts MyProduct_CommentListFragment under the tag "product_CommentList" and passes every
 * activity result to it.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

public class MyProduct_CommentListActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // The fragment is added only on first creation, because the fragment manager restores it
        // after recreation.
        if (savedInstanceState == null) {
            MyProduct_CommentListFragment fragment = MyProduct_CommentListFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment, fragment, "product_CommentList")
                    .commit();
        }
    }

    @Override
    protected String getActionBarTitle() {
        return "";
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded by tag, so the fragment can refresh when it gets request code 0
        // with RESULT_OK.
        getSupportFragmentManager().findFragmentByTag("product_CommentList").onActivityResult(requestCode, resultCode, data);
    }

}
