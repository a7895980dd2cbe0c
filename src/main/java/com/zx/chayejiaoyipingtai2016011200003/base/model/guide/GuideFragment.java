/*
 * One page of the first-run guide. It decodes an image from the app's assets under "guide/". On
 * the page flagged as last, it shows a start button. That button writes the "_pdee" preference as
 * false and opens MainActivity, looked up by class name. It then applies a transition and finishes
 * the hosting activity.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.guide;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.norrolio.arad.Arad;
import com.zx.chayejiaoyipingtai2016011200003.R;

import java.io.IOException;
import java.io.InputStream;

import unnamed.ActivityTransition;

public class GuideFragment extends Fragment {
	String fileName;

	/**
	 * Values go into the arguments Bundle, so the framework restores them when it recreates the
	 * fragment.
	 */
	public static GuideFragment newInstance(String fileName, boolean lastOne) {
		GuideFragment fragment = new GuideFragment();
		Bundle args = new Bundle();
		args.putString("fileName", fileName);
		args.putBoolean("lastOne", lastOne);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing arguments give an empty name, which later skips the image load.
		fileName = getArguments() != null ? getArguments().getString(
				"fileName") : "";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.guide_item, null);

		// Only the page created with lastOne set shows the start button. The other pages keep the
		// layout's default visibility for it.
		if (getArguments().getBoolean("lastOne")) {
			Button startBtn = (Button) v.findViewById(R.id.guide_item_start);
			startBtn.setVisibility(View.VISIBLE);
			startBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The preference is committed before the activity switch, so it is stored even
					// though the host activity finishes right after.
					Arad.Preferences.put("_pdee", false);
					Arad.Preferences.commit();
					try {
						// MainActivity is resolved by name at runtime. If it cannot be found, the
						// trace is printed and the user stays on the guide.
						Intent intent = new Intent(getActivity(), Class
								.forName("com.zx.chayejiaoyipingtai2016011200003.MainActivity"));
						startActivity(intent);
						ActivityTransition.apply(getActivity());
						getActivity().finish();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			});
		}

		if (!fileName.equals("")) {
			ImageView imageView = (ImageView) v
					.findViewById(R.id.guide_item_img);
			imageView.setImageBitmap(loadBitmap(fileName));
		}

		return v;
	}

	/**
	 * Opens the asset stream and decodes it. If the asset cannot be opened or decoded, the result
	 * is null, and the ImageView is given a null bitmap.
	 */
	private Bitmap loadBitmap(String fileName) {
		Bitmap bitmap = null;
		try {
			InputStream in = getResources().getAssets()
					.open("guide/" + fileName);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
