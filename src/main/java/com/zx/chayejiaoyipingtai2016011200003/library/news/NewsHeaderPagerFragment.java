/*
 * Shows one header slide as a full-size, center-cropped image that opens the slide's news detail
 * when tapped. The slide travels in the fragment arguments, so a copy rebuilt by the framework can
 * restore it in onCreate.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.norrolio.arad.Arad;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.NewsSlideImg;

public class NewsHeaderPagerFragment extends Fragment {
	private Context context;
	private NewsSlideImg slideImg;
	
	public static NewsHeaderPagerFragment newInstance(Context context,NewsSlideImg slideImg){
		NewsHeaderPagerFragment fragment = new NewsHeaderPagerFragment();
		fragment.context = context;
		fragment.slideImg = slideImg;
		// The slide is also stored as a serializable argument, because a fragment rebuilt through
		// the no-argument constructor loses the directly set fields.
		Bundle args = new Bundle();
		args.putSerializable("slideImg", slideImg);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On every creation the context becomes the hosting activity, and the slide is reread from
		// the arguments.
		context = getActivity();
		slideImg = (NewsSlideImg) getArguments().getSerializable("slideImg");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(context);
        imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), NewsDetailActivity.class);
				intent.putExtra("id",slideImg.getId());
				startActivity(intent);
			}
		});
        // The slide's getIsChargeImg value, made into a string, is the image source; icon_default
        // stands in while it loads or if it fails.
        Arad.Images.load(""+slideImg.getIsChargeImg(), imageView, R.drawable.icon_default);
        imageView.setScaleType(ScaleType.CENTER_CROP);
        return imageView;
    }
}
