/*
 * Hosts MyProductListFragment under the tag "productList". It adds an action-bar image button that
 * opens MyProductEditActivity in add mode. Activity results are passed to that fragment, which
 * reloads the list after a successful add or edit.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

import unnamed.ActivityTransition;

/**
 * 我的供应
 */
public class MyProductListActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, so it is not added twice.
        if (savedInstanceState == null) {
            MyProductListFragment fragment = MyProductListFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment, fragment, "productList")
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
    protected boolean isRightButtonShown(Button rightButton) {
        // The text button is hidden and the image button in the action bar is shown in its place.
        rightButton.setVisibility(View.GONE);
        ImageButton imageButton = (ImageButton) findViewById(R.id.actionbar_rightImgbtn);
        imageButton.setVisibility(View.VISIBLE);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyProductListActivity.this, MyProductEditActivity.class);
                intent.putExtra("", "");
                intent.putExtra("mode", "add");
                // Request code 0 is the code the fragment checks before refreshing.
                startActivityForResult(intent, 0);

                ActivityTransition.pushTransition(MyProductListActivity.this);
            }
        });
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded by tag. This includes edits started by the fragment, because it
        // launches them through this activity.
        getSupportFragmentManager().findFragmentByTag("productList").onActivityResult(requestCode, resultCode, data);
    }
}
