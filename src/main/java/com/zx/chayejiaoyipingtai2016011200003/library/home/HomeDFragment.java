/*
 * A home screen variant that stacks four child fragments into one container: a pager, a hot news
 * block, a three-item hot-products block and an enterprise list in style B. The children are added
 * only on a fresh create. On recreation the child fragment manager restores them itself, so adding
 * them again would duplicate them. The search text opens the search screen. The right-hand button
 * starts a scan screen with request code 100, and an OK result has its extras forwarded to a
 * message screen. Each target screen is loaded from its class name at runtime.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.EnterpriseListFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.HotNewsFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.HotProductsThreeFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.ViewPagerFragment;

public class HomeDFragment extends MyFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the child fragments are being restored by the manager, so they
        // are not added again here.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction ft=getChildFragmentManager().beginTransaction();
        // All four adds go into the same home_layout container and are applied in this order when
        // the single commit runs.
        ft.add(R.id.home_layout, ViewPagerFragment.newInstance());
        ft.add(R.id.home_layout, HotNewsFragment.newInstance());
        ft.add(R.id.home_layout, HotProductsThreeFragment.newInstance());
        ft.add(R.id.home_layout, EnterpriseListFragment.newInstance(EnterpriseListFragment.EnterpriseListStyle.B.toString()));
        ft.commit();//提交
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout must contain the home_layout id used by the child transactions in onCreate.
        return inflater.inflate(R.layout.home_fragment,container,false);
    }

    @Override
    protected boolean shouldShowSearch(TextView search) {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The class is loaded by name; a missing class prints its stack trace and
                    // opens nothing.
                    Intent intent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.more.MoreSearchActivity"));
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    @Override
    protected boolean shouldShowFavorButton(ImageButton button) {

        button.setImageResource(R.drawable.action_bar_qr);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent intent = new Intent(getActivity(), Class.forName("com.google.zxing.CaptureActivity"));
                    // Request code 100 is the value onActivityResult requires before forwarding
                    // the scan result.
                    startActivityForResult(intent,100);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with code 100 is forwarded, and all extras from the returned intent
        // are copied to the message screen.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                try {
                    Intent intent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.more.MoreMessageShowActivity"));
                    intent.putExtras(data.getExtras());
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
