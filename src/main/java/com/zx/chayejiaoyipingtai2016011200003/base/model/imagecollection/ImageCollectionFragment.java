/*
 * Shows image collections ("atlases") in a JazzyViewPager with a cube transition. The request
 * starts in onCreate, before any view exists. onCreateView builds the adapter from whatever list
 * the loader holds at that moment, which may not be loaded yet. When the request succeeds with
 * code 0 while the fragment is resumed, the progress bar is hidden and the adapter gets the fresh
 * list.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.imagecollection;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.norrolio.arad.widget.viewpager.JazzyViewPager;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;

import unnamed.AtlasListRequest;
import unnamed.ImageCollectionPagerAdapter;
import unnamed.RequestCallback;

public class ImageCollectionFragment extends MyFragment implements
		RequestCallback {

	private ImageCollectionPagerAdapter adapter;
	private JazzyViewPager pager;
	private AtlasListRequest loader;
	private ScrollView scrollView;
	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loader = new AtlasListRequest(this);
		loader.loadAtlases();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.imagecollection_fragment, null);

		// The lookup and the VISIBLE state run only while the field is still null, that is, on the
		// first view creation.
		if (progressBar == null) {
			progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
			progressBar.setVisibility(View.VISIBLE);
		}

		scrollView = (ScrollView) v.findViewById(R.id.bottom_scroll);
		// The bottom scroll area is hidden in this screen. The same layout is also inflated by
		// ImgTextViewPagerFragment.
		scrollView.setVisibility(View.GONE);

		pager = (JazzyViewPager) v.findViewById(R.id.viewpager);

		pager.setTransitionEffect(JazzyViewPager.b.CubeOut);
		// Keeps three pages on each side of the current one alive, so the cube transition has
		// neighbouring pages to draw.
		pager.setOffscreenPageLimit(3);

		adapter = new ImageCollectionPagerAdapter(getChildFragmentManager(),
				getActivity(), loader.getAtlases(), pager);
		pager.setAdapter(adapter);

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// Each selected position goes to MyFragment's setViewPagerTouchMode.
				setViewPagerTouchMode(position);
			}
		});

		return v;
	}

	@Override
	public void onRequestSuccess(int operaCode) {
		// Callbacks that arrive while the fragment is not resumed are dropped. The bar stays
		// visible, and the adapter keeps its previous list.
		if (isResumed()) {
			progressBar.setVisibility(View.GONE);
			switch (operaCode) {
			// Only operation code 0 refreshes the pages. Other codes just hide the bar.
			case 0:
				adapter.setCollections(loader.getAtlases());
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.nav_indexR);
	}

	/**
	 * Failures are ignored, so the progress bar keeps spinning.
	 */
	@Override
	public void onRequestFailure(String msg, int status) {
	}
}
