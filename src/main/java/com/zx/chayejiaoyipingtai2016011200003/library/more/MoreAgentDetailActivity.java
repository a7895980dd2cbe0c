/*
 * Shows one agent's contact name, phone and description, passed in as intent extras, and lets the
 * user call that phone. The extras linkMan, phone and content are filled by the grid click in
 * MoreAgentActivity. The call area dials whatever the phone view displays, so the number comes
 * from the same extra.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

import unnamed.UiUtils;

public class MoreAgentDetailActivity extends MyActivity {

    TextView contactText;//姓名
    TextView phoneText;
    TextView contentText;
    private RelativeLayout callLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_agent_detail_activity);
        Intent intent = getIntent();
        contactText = (TextView) findViewById(R.id.index_home_agent_detail_activity_contact);
        phoneText = (TextView) findViewById(R.id.index_home_agent_detail_activity_phone);
        contentText = (TextView) findViewById(R.id.index_home_agent_detail_activity_content);
        callLayout = (RelativeLayout) findViewById(R.id.index_home_agent_detail_tocall);

        // Each extra is read once here; nothing reloads them later.
        contactText.setText(intent.getStringExtra("linkMan"));
        phoneText.setText(intent.getStringExtra("phone"));
        contentText.setText(intent.getStringExtra("content"));
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneText.getText()!= null){
                    // Dials the displayed text instead of rereading the extra, so the number
                    // called always matches what the user sees.
                    UiUtils.dial(MoreAgentDetailActivity.this,phoneText.getText().toString());

                }
            }
        });

    }

    @Override
    protected String getActionBarTitle() {
        return "代理商详情";
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the same path as the system back key.
                onBackPressed();
            }
        });
        return true;
    }
}
