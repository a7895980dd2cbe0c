/*
 * Hosts the purchase-request list fragment and adds an action-bar image button that opens
 * MyWantEditActivity in add mode. The results of that screen, and of the edit screens the fragment
 * starts through this activity, arrive here. They are handed on to the fragment under its
 * "wantList" tag, which reloads the list on RESULT_OK.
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
 * 用户求购列表display
 */
public class MyWantListActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it under the same tag.
        if (savedInstanceState == null) {
            MyWantListFragment wantList = new MyWantListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, wantList, "wantList").commit();
        }
    }

    @Override
    protected String getActionBarTitle() {
        return "";
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton imageButton) {
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    protected boolean isRightButtonShown(Button rightButton) {
        // Hides the text button and shows the image button in its place.
        rightButton.setVisibility(View.GONE);

        ImageButton rightImage = (ImageButton) findViewById(R.id.actionbar_rightImgbtn);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWantListActivity.this, MyWantEditActivity.class);
                intent.putExtra("productId", "");
                intent.putExtra("mode", "add");

                // Request code 0 is the code the fragment checks before it reloads.
                startActivityForResult(intent, 0);
                ActivityTransition.animateEnter(MyWantListActivity.this);
            }
        });
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded without filtering; the lookup depends on the tag used when the
        // fragment was added in onCreate.
        getSupportFragmentManager().findFragmentByTag("wantList").onActivityResult(requestCode, resultCode, data);
    }
}
