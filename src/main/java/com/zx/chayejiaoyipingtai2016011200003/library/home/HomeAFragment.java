/*
 * A home screen variant that stacks three child fragments into one container: a pager, a category
 * block in style G and a hot-products block in style C. The children are added only on a fresh
 * create. On recreation the child fragment manager restores them itself, so adding them again
 * would duplicate them. The search text opens the search screen. The right-hand button launches a
 * scan screen with request code 100, and when that returns OK its extras are forwarded to a
 * message screen. Each target screen is looked up by class name at runtime.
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
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.ClassifyFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.HotProductsFragment;
import com.zx.chayejiaoyipingtai2016011200003.library.home.modules.ViewPagerFragment;

public class HomeAFragment extends MyFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the children are being restored, so they must not be added a
        // second time.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction ft=getChildFragmentManager().beginTransaction();//开启事务
        // All three adds target the same home_layout container and are applied in this order when
        // the single commit runs.
        ft.add(R.id.home_layout, ViewPagerFragment.newInstance());//添加轮播图
        ft.add(R.id.home_layout, ClassifyFragment.newInstance(ClassifyFragment.ClassifyStyle.G.toString()));//添加分类
        ft.add(R.id.home_layout, HotProductsFragment.newInstance(HotProductsFragment.HotProductsStyle.C.toString()));//添加产品
        ft.commit();//提交
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // home_fragment must contain the home_layout id that the child transactions in onCreate
        // target.
        return inflater.inflate(R.layout.home_fragment,container,false);
    }

    //自定义搜索框，只是样式为文本框
    @Override
    protected boolean shouldShowSearch(TextView search) {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The class is loaded by name; if it is absent, the stack trace is printed and
                    // no screen opens.
                    Intent intent = new Intent(getActivity(), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.more.MoreSearchActivity"));
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    //二维码
    @Override
    protected boolean shouldShowFavorButton(ImageButton button) {

        button.setImageResource(R.drawable.action_bar_qr);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent intent = new Intent(getActivity(), Class.forName("com.google.zxing.CaptureActivity"));
                    // Request code 100 is the value onActivityResult checks before forwarding the
                    // result.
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
        // The result is forwarded only when it is OK and the code is 100, and all scan extras are
        // copied onto the new intent.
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
