/*
 * A pager of image-text items, with the current item's title and content shown in two text views.
 * It opens at a given position. onCreate starts the request and builds the adapter from the
 * loader's current list. It also reads the position, enables the options menu and registers on
 * Arad.EventBus; onDestroy unregisters. On success, the first item's text is shown, and for code 0
 * the adapter is refreshed and the pager jumps to the position. Page fragments post
 * ImageZoomEvents so their images get a context menu. Both that menu and the options menu save the
 * adapter's current image to the Download folder.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.imgtextcollection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrolio.arad.Arad;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.busEvent.ImageZoomEvent;
import com.zx.chayejiaoyipingtai2016011200003.entity.ImageCollection;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AtlasTextListRequest;
import unnamed.ImgTextCollectionPagerAdapter;
import unnamed.RequestCallback;
import unnamed.ToastUtil;

public class ImgTextViewPagerFragment extends MyFragment implements RequestCallback {
	
	private ImgTextCollectionPagerAdapter adapter;
	private ViewPager viewPager;
	private ProgressBar progressBar;
	private TextView titleView;
	private TextView contentView;

	private AtlasTextListRequest loader;
	
	private int position;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		loader = new AtlasTextListRequest(this);
		loader.loadAtlasTexts();
		// The adapter is created in onCreate so it exists before onCreateView attaches it to the
		// pager.
		adapter = new ImgTextCollectionPagerAdapter(getChildFragmentManager(),
				getActivity(), loader.getAtlasTexts());
		
		// Without a "position" argument the viewer starts at item 0.
		position = getArguments().getInt("position",0);
		
		setHasOptionsMenu(true);
		
		// Registration lets onEvent receive ImageZoomEvents from the page fragments. It is paired
		// with the unregister call in onDestroy.
		Arad.EventBus.register(this);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		FragmentActivity activity = getActivity();
		// The action bar is turned black only when this fragment is attached directly to a
		// MyActivity, not nested in another fragment.
		if (getParentFragment() == null && activity instanceof MyActivity){
			MyActivity myActivity = (MyActivity) activity;
			int color = getResources().getColor(android.R.color.black);
			myActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
			RelativeLayout layout = (RelativeLayout) myActivity.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_layout);
			try {
				// If the custom view has no actionbar_layout, the null layout throws here, and the
				// exception is caught and printed.
				layout.setBackgroundColor(color);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.imagecollection_fragment, null);

		// The lookup and the VISIBLE state run only while the field is still null.
		if (progressBar == null) {
			progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
			progressBar.setVisibility(View.VISIBLE);
		}
		
		titleView = (TextView)v.findViewById(R.id.imgtext_title);
		contentView = (TextView) v.findViewById(R.id.imgtext_content);
		viewPager = (ViewPager)v.findViewById(R.id.viewpager);
		
		viewPager.setAdapter(adapter);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				setViewPagerTouchMode(position);
				
				// The size check skips the text update for positions beyond the loaded list.
				if (loader.getAtlasTexts().size() > position) {
					ImageCollection ict = loader.getAtlasTexts().get(position);
					titleView.setText(ict.getTitle());
					contentView.setText(ict.getContent());
				}
			}
		});
		return v;
	}

	@Override
	public void onRequestSuccess(int operaCode) {
		if (isResumed()) {
			progressBar.setVisibility(View.GONE);
			// Item 0's text is shown on any success before the code is checked, so the loaded list
			// is expected to be non-empty. For example, with position 2, setCurrentItem below
			// selects page 2, and onPageSelected then replaces this text with item 2's. With
			// position 0 no selection change fires, and item 0's text stays.
			titleView.setText(loader.getAtlasTexts().get(0).getTitle());
			contentView.setText(loader.getAtlasTexts().get(0).getContent());
			switch (operaCode) {
			case 0:
				adapter.setCollections(loader.getAtlasTexts());
				adapter.notifyDataSetChanged();
				// Passing false jumps to the page without the scroll animation.
				viewPager.setCurrentItem(position, false);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onRequestFailure(String msg, int status) {
	}
	
	@Override
	protected boolean shouldShowLeftButton(ImageButton leftButton) {
		// The left action-bar button finishes the host activity, and returning true makes it
		// shown.
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		return true;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.image_zoom_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, so each selection counts as handled, not only the save
		// item.
		super.onOptionsItemSelected(item);
		if (item.getItemId() == R.id.image_save) {
			// Takes the bitmap behind the adapter's current image view, then shows a success or
			// failure toast depending on saveBitmap's result.
			Bitmap bitmap = ((BitmapDrawable) adapter.getImageView().getDrawable()).getBitmap();
			if (saveBitmap(getActivity(), bitmap)) {
				ToastUtil.show(getActivity(), "保存到了Download目录中");
			} else {
				ToastUtil.show(getActivity(), "保存失败");
			}
		}
		return true;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The same save path as the options menu, reached from the long-press context menu. Other
		// items go on to the superclass.
		if (item.getItemId() == R.id.image_save) {
			Bitmap bitmap = ((BitmapDrawable) adapter.getImageView().getDrawable()).getBitmap();
			if (saveBitmap(getActivity(), bitmap)) {
				ToastUtil.show(getActivity(), "保存到了Download目录中");
			} else {
				ToastUtil.show(getActivity(), "保存失败");
			}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The context menu uses the same menu resource as the options menu, so both offer the save
		// item.
		getActivity().getMenuInflater().inflate(R.menu.image_zoom_menu, menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	/**
	 * A "register" event registers its view for this fragment's context menu, and an "open" event
	 * shows that menu on the host activity. Other event types are ignored.
	 */
	public void onEvent(ImageZoomEvent event) {
		if(event.getType().equals("register")) {
			registerForContextMenu(event.getView());
		} else if(event.getType().equals("open")) {
			getActivity().openContextMenu(event.getView());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Arad.EventBus.unregister(this);
	}
	
	/**
	 * Writes the bitmap as a quality-100 JPEG into a "Download" folder in external storage, named
	 * by the current millisecond time. For example, a time of 1234 gives "1234.jpg". It returns
	 * false only when opening or writing the file fails. A failure while adding the image to
	 * MediaStore is printed but still returns true. The media-scanner broadcast is then sent for
	 * the file.
	 */
	public static boolean saveBitmap(Context context, Bitmap mBitmap) {
		File dirs = new File(Environment.getExternalStorageDirectory(), "Download");
		
		// mkdir creates only this last folder, and its result is not checked. If the folder still
		// does not exist, opening the stream fails and the method returns false.
		if (!dirs.exists())
			dirs.mkdir();

		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(dirs, fileName);
		try {
			FileOutputStream fOut = new FileOutputStream(file);
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
			
		try {
			// This registers the saved file in MediaStore. A FileNotFoundException here is only
			// printed and does not change the result.
			MediaStore.Images.Media.insertImage(context.getContentResolver(),
					file.getAbsolutePath(), fileName, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + file.getAbsolutePath())));
		return true;
	}
}
