/*
 * One pager page showing a single image. It loads the collection's image path into an ImageView
 * through Arad.Images, with a default icon as placeholder. Tapping it opens ImageZoomActivity with
 * that path. The collection is passed through the arguments Bundle, so it survives recreation.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.imagecollection;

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
import com.zx.chayejiaoyipingtai2016011200003.base.common.ImageZoomActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.ImageCollection;

public class ImageCollectionPagerFragment extends Fragment {
	private ImageCollection imageCollection;
	private Context context;

	/**
	 * The fields are set directly and also saved in the arguments. onCreate then replaces both,
	 * taking the context from the host activity and the collection from the arguments.
	 */
	public static ImageCollectionPagerFragment newInstance(Context context,
			ImageCollection imagePath) {
		ImageCollectionPagerFragment fragment = new ImageCollectionPagerFragment();
		fragment.imageCollection = imagePath;
		fragment.context = context;
		Bundle args = new Bundle();
		args.putSerializable("imageCollection", imagePath);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		imageCollection = (ImageCollection) getArguments().getSerializable("imageCollection");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ImageView imageView = new ImageView(context);
		// Concatenating with "" turns a null path into the text "null" instead of passing null.
		Arad.Images.load("" + imageCollection.getImgPath(),
				imageView, R.drawable.icon_default);

		// CENTER draws the image at its own size, without scaling.
		imageView.setScaleType(ImageView.ScaleType.CENTER);

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ImageZoomActivity.class);
				// The extra key must match the one ImageZoomActivity reads.
				intent.putExtra("", imageCollection.getImgPath());
				startActivity(intent);
			}
		});
		return imageView;
	}
}
