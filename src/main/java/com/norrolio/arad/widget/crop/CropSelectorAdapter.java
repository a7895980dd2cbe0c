/*
 * Fills list rows from ShareTarget entries, setting each row's icon and label from the entry at
 * that position; rows come from one layout and are reused when the list passes a recycled view.
 */
package com.norrolio.arad.widget.crop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CropSelectorAdapter extends ArrayAdapter<ShareTarget> {
	private ArrayList<ShareTarget> items;
	private LayoutInflater inflater;

	public CropSelectorAdapter(Context context, ArrayList<ShareTarget> objects) {
		super(context, R.layout.crop_selector, objects);
		items = objects;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row already holds both child views, so inflation runs only when the list has
		// none to give.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.crop_selector, null);
		}
		ShareTarget info = items.get(position);
		if (info != null) {
			ImageView iv_icon = (ImageView) convertView
					.findViewById(R.id.iv_icon);
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			iv_icon.setImageDrawable(info.icon);
			tv_name.setText(info.label);
		} else {
			convertView = null;
		}

		return convertView;
	}
}
