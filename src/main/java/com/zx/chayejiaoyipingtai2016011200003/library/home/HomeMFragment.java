/*
 * Builds a home screen from five child fragments placed in the home_layout container: a pager, a
 * function block, a category expand list, a hot products grid in style A, and an enterprise list
 * in style B. It wires the search field and QR button the same way the other home fragments do.
 * One second after the view is created, it scrolls the page back to the top. The scroll is sent as
 * message 0 to scrollHandler, which reads the scrollView field set in onViewCreated. Scan results
 * with request code 100 are forwarded to a message display activity.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.CategoryExpandListFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.EnterpriseListFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.FoucntionFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.HotProductsGridViewFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.ViewPagerFragment;

public class HomeMFragment extends MyFragment {

    /**
     * Assigned in onViewCreated and read by scrollHandler, so it is null before the view exists.
     */
    private ScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restore brings the saved children back through the child fragment manager, so they are
        // only added on first creation, to avoid duplicates.
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager _fragmentManger = getChildFragmentManager();
        FragmentTransaction _fragmentTransaction = _fragmentManger.beginTransaction();
        // The five children share one container and are added in this order in a single commit.
        _fragmentTransaction.add(R.id.home_layout, ViewPagerFragment.newInstance());
        _fragmentTransaction.add(R.id.home_layout, FoucntionFragment.newInstance());
        _fragmentTransaction.add(R.id.home_layout, CategoryExpandListFragment.newInstance());
        _fragmentTransaction.add(R.id.home_layout, HotProductsGridViewFragment.newInstance(HotProductsGridViewFragment.GridStyle.A.toString()));
        _fragmentTransaction.add(R.id.home_layout, EnterpriseListFragment.newInstance(EnterpriseListFragment.EnterpriseListStyle.B.toString()));
        _fragmentTransaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must be assigned before the delayed message fires, because handleMessage
        // dereferences it without a null check.
        scrollView = (ScrollView) view.findViewById(R.id.scrollview);

        // Message 0 is the only one the handler acts on, and it is delivered 1000 ms from now.
        scrollHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * handleMessage runs on that thread.
     */
    public Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Animates the scroll to x 0, y 0, the top of the content.
                scrollView.smoothScrollTo(0, 0);
            }
        }
    };

    @Override
    protected boolean shouldShowSearch(TextView editText) {
        // Taps on the search field open the search activity, which is resolved by class name.
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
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
    protected boolean shouldShowFavorButton(ImageButton favorButton) {
        // The QR icon replaces the button's default image, and the click starts the scanner.
        favorButton.setImageResource(R.drawable.action_bar_qr);
        favorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    Intent intent = new Intent(getActivity(), Class.forName("com.google.zxing.CaptureActivity"));
                    // Request code 100 ties this launch to the check in onActivityResult.
                    startActivityForResult(intent, 100);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both conditions must hold, so a cancelled scan or another request code does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            try {
                Intent intent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.more.MoreMessageShowActivity"));
                // All extras from the scanner result are passed through unchanged to the display
                // activity.
                intent.putExtras(data.getExtras());
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        }
    }
}
