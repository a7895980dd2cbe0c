/*
 * Shows one advert image from a DealImg as a stretched ImageView. On tap it opens the supply or
 * the buy detail screen for the advert's id, chosen by the type string. newInstance stores item
 * and type both in fields and in the argument Bundle, and onCreate reads them back from the
 * Bundle, so they are restored when the system recreates the fragment.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.deal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norrolio.arad.Arad;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.DealImg;

import unnamed.ActivityTransition;

public class DealListHeaderPagerFragment extends Fragment {
    private Context context;
    private DealImg item;
    private String type;
    public static DealListHeaderPagerFragment newInstance(Context context, DealImg item, String type) {
        DealListHeaderPagerFragment f = new DealListHeaderPagerFragment();
        // These fields are overwritten in onCreate from the arguments, and context is replaced by
        // the host activity.
        f.context=context;
        f.item=item;
        f.type=type;
        Bundle args = new Bundle();
        // DealImg is stored as a Serializable so it can be read back from the arguments after
        // recreation.
        args.putSerializable("item", item);
        args.putString("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        item = (DealImg) getArguments().getSerializable("item");
        type = getArguments().getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView  mImageView=new ImageView(context);
        Arad.Images.load(item.getAdvImg()+"", mImageView, R.drawable.icon_default);
        // FIT_XY stretches the image to fill the view and ignores its aspect ratio.
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or empty type makes the tap do nothing; "0" opens the supply detail,
                // and any other value opens the buy detail.
                if (type == null || type.equals("")){
                    return;
                }
                if (type.equals("0")){
                    Intent intent = new Intent(getActivity(), DealSupplyDetailActivity.class);
                    // Uses the same extra key the detail screens read their id from.
                    intent.putExtra("", item.getId());
                    startActivity(intent);
                    ActivityTransition.animateOpen(getActivity());

                }else {
                    Intent intent = new Intent(getActivity(), DealBuyDetailActivity.class);
                    intent.putExtra("", item.getId());
                    startActivity(intent);
                    ActivityTransition.animateOpen(getActivity());

                }
            }
        });
        return mImageView;
    }
}
