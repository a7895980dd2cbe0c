/*
 * Hosts User_InformationDetailFragment under the tag "info" and forwards every activity result to
 * it, where the result goes on to the fragment's image cropper. The fragment is added only on
 * first creation, and the left action-bar button acts as back.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

public class User_InformationActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        if (savedInstanceState == null) {
            User_InformationDetailFragment content = User_InformationDetailFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment, content,"info")
                    .commit();
        }

    }
    @Override
    protected String getActionBarTitle() {
        return "";
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton btn) {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getSupportFragmentManager()
                .findFragmentByTag("info")
                .onActivityResult(requestCode, resultCode, data);
    }
}
