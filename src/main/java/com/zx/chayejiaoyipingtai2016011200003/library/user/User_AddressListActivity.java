/*
 * Hosts UserAddressListFragment and passes it the "flag_from" extra, or "common" when the extra is
 * absent, so the fragment knows whether a tap picks an address or edits it. The right action-bar
 * image button opens User_Add_AddressActivity in add mode with request code 0. Every activity
 * result is handed to the fragment stored under the "add_Address" tag, and that fragment reloads
 * its list on an OK result.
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

public class User_AddressListActivity extends MyActivity {
    private String flagFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        flagFrom = getIntent().getStringExtra("flag_from");

        // The fragment is added only on first creation; after the activity is recreated, the
        // fragment manager restores it together with its arguments.
        if (savedInstanceState == null) {
            UserAddressListFragment fragment = new UserAddressListFragment();
            Bundle bundle = new Bundle();
            if (flagFrom == null){
                flagFrom = "common";
            }

            bundle.putString("flag_from", flagFrom);
            fragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment, fragment, "add_Address")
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
    protected boolean isRightButtonShown(Button btn) {
        // The text button is hidden and the image button with id actionbar_rightImgbtn is shown
        // and used in its place.
        btn.setVisibility(View.GONE);
        ImageButton view = (ImageButton) findViewById(R.id.actionbar_rightImgbtn);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(User_AddressListActivity.this, User_Add_AddressActivity.class);
                intent.putExtra("productId","");
                intent.putExtra("mode", "add");
                // Request code 0 is the code the fragment checks before reloading after an OK
                // result.
                startActivityForResult(intent,0);
                ActivityTransition.animateEnter(User_AddressListActivity.this);
            }
        });

        return true;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment starts its edit screen through this activity, so results land here and are
        // passed on; the lookup depends on the tag used in onCreate.
        getSupportFragmentManager()
                .findFragmentByTag("add_Address")
                .onActivityResult(requestCode, resultCode, data);
    }

}
