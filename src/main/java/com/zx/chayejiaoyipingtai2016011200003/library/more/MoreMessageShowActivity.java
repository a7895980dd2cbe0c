/*
 * Handles a scanned code passed in the "result" extra. A result ending in ".CODEZX" names a
 * company and opens the enterprise detail screen, a URL opens in a viewer, and any other text is
 * shown on this screen. The enterprise screen is looked up by class name at run time, so renaming
 * or moving that class breaks the jump, which then only logs a stack trace.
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

import unnamed.ActivityTransition;
import unnamed.StringUtils;
import unnamed.UiUtils;

public class MoreMessageShowActivity extends MyActivity {

    TextView urlText;
    RelativeLayout companyLayout;
    TextView companyText;


    String companyId;//跳到该公司的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_shake_show_message);
        urlText = (TextView) findViewById(R.id.show_url);
        companyLayout = (RelativeLayout) findViewById(R.id.show_company);
        companyText = (TextView) findViewById(R.id.show_company_text);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String message = extras.getString("result");
            // Text without the company suffix is shown first, so a URL also lands here before the
            // screen closes.
            if (!message.endsWith(".CODEZX")){
                urlText.setText(message);
            }
            if (!message.equals("") && message.endsWith(".CODEZX")) {//公司
                // Cuts the 7 characters of ".CODEZX"; for example "1024.CODEZX" yields the company
                // id "1024".
                String scannedId = message.substring(0,message.length() -7 );
                try {
                    Intent intent = new Intent(this,Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.enterprise.EnterpriseDetail2Activity"));
                    intent.putExtra("companyID",scannedId);
                    startActivity(intent);
                    ActivityTransition.playEnterAnimation(this);
                    // Closes the scan screen so back skips it; on ClassNotFoundException the
                    // screen stays open instead.
                    finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (StringUtils.isUrl(message)) {//url格式
                UiUtils.viewUrl(this, message);
                finish();//销毁。
            }
        }
        companyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when companyId holds a non-empty id; otherwise the tap is ignored.
                if (companyId != null && !companyId.equals("")){
                    try {
                        Intent intent = new Intent(MoreMessageShowActivity.this,Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.enterprise.EnterpriseDetail2Activity"));
                        intent.putExtra("companyID",companyId);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // finish runs before the default back handling, so the activity ends either way.
        finish();
        super.onBackPressed();
    }

    @Override
    protected String getActionBarTitle() {
        return "扫描结果";
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ActivityTransition.playExitAnimation(MoreMessageShowActivity.this);
            }
        });
        return true;
    }
}
