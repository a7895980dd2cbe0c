/*
 * Plain screen that inflates the contact-us layout and wires the left action-bar button to the
 * back action; it does not override getActionBarTitle.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

public class MoreContactUsActivity extends MyActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_contact_us_activity);
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });
        return true;
    }
}
