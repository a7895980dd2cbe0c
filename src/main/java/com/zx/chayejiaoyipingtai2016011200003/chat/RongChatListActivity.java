/*
 * Shows the chat list screen by inflating the rong_chatlist layout, taking its bar title from the
 * nav_indexAL string resource, and wiring the left bar button to go back.
 */
package com.zx.chayejiaoyipingtai2016011200003.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

public class RongChatListActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rong_chatlist);
    }

    @Override
    protected String getActionBarTitle() {
        return this.getString(R.string.nav_indexAL);
    }

    /**
     * Attaches a listener to the button passed in by the base class so that a tap runs
     * onBackPressed, as the system back key does, then returns true.
     */
    @Override
    protected boolean isLeftButtonShown(ImageButton left) {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongChatListActivity.this.onBackPressed();
            }
        });
        return true;
    }


}
