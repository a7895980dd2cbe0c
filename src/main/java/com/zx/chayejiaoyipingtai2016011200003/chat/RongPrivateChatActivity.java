package com.zx.chayejiaoyipingtai2016011200003.chat;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.zx.chayejiaoyipingtai2016011200003.R;

import io.rong.imkit.view.ActionBar;

public class RongPrivateChatActivity extends FragmentActivity {


    public RongPrivateChatActivity() {
    }

    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android throws if a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The launching intent must carry a data URI, since getData() is used directly. A
        // parameter missing from that URI is read as null.
        String targetId = this.getIntent().getData().getQueryParameter("targetId");
        String title=this.getIntent().getData().getQueryParameter("title");
        Uri uri = Uri.parse("rong://com.zx.chayejiaoyipingtai2016011200003").buildUpon()
                .appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        this.getIntent().setData(uri);
        this.setContentView(R.layout.rong_privatechat_activity);
        actionBar = (ActionBar) findViewById(R.id.rc_actionbar);
        actionBar.getTitleTextView().setText(title);

        actionBar.setOnBackClick(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        LayoutInflater inflater=LayoutInflater.from(this);

    }

}
