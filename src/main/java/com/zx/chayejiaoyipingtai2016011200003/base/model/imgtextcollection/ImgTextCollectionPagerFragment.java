/*
 * One page of the image-text viewer. It shows a zoomable PhotoView on a black background. It takes
 * part in the context menu through the event bus. When its view is created, it posts a "register"
 * ImageZoomEvent carrying the view. A long press posts "open". ImgTextViewPagerFragment.onEvent
 * receives both, registers the view for its context menu and opens it.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.imgtextcollection;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrolio.arad.Arad;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.photoview.PhotoView;
import com.zx.chayejiaoyipingtai2016011200003.busEvent.ImageZoomEvent;
import com.zx.chayejiaoyipingtai2016011200003.entity.ImageCollection;

public class ImgTextCollectionPagerFragment extends Fragment {

	PhotoView photoView;
	private ImageCollection imageCollection;
	private Context context;

	public static ImgTextCollectionPagerFragment newInstance(Context context,
			ImageCollection imagePath) {
		ImgTextCollectionPagerFragment fragment = new ImgTextCollectionPagerFragment();
		// The fields are filled here and also saved in the arguments. onCreate then takes the
		// context from the host activity and the collection from the arguments.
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

		photoView = new PhotoView(context);
		photoView.setBackgroundColor(getResources().getColor(android.R.color.black));
		Arad.Images.load(""
				+ imageCollection.getImgPath(), photoView, R.drawable.icon_default);
		// Posted on every view creation, so a page whose view is rebuilt registers its new
		// PhotoView again.
		Arad.EventBus.post(new ImageZoomEvent("register", photoView));

		photoView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				Arad.EventBus.post(new ImageZoomEvent(
						"open", view));
				// Returning false leaves the long click unconsumed, so the view's own long-click
				// handling still runs.
				return false;
			}
		});

		return photoView;
	}
	
	/**
	 * Returns null until onCreateView has run.
	 */
	public PhotoView getPhotoView(){
		return photoView;
	}
}
