/*
 * Shows one image in the detail image pager, loaded from a URL and stretched to fill the page.
 * newInstance stores the URL in the fragment arguments as well as a field, so onCreate can read it
 * back when the system recreates the fragment without calling newInstance.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.enterprise;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norrolio.arad.Arad;
import com.zx.chayejiaoyipingtai2016011200003.R;

public class EnterpriseDetailPagerFragment extends Fragment {
    private String imageUrl;
    private Context context;

    public static EnterpriseDetailPagerFragment newInstance(Context context, String url) {
        EnterpriseDetailPagerFragment fragment = new EnterpriseDetailPagerFragment();
        fragment.context = context;
        fragment.imageUrl = url;
        Bundle args = new Bundle();
        // Arguments survive recreation, while the fields set above do not.
        args.putString("imageUrl", url);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces any context passed to newInstance with the current host activity.
        context = getActivity();
        imageUrl = getArguments().getString("imageUrl");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(context);
        // Concatenating with "" turns a null URL into the text "null" instead of passing null.
        Arad.Images.load("" + imageUrl, imageView, R.drawable.icon_default);
        // FIT_XY stretches the image to the view bounds and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
