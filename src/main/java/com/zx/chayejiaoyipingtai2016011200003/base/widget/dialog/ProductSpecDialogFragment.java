/*
 * Dialog listing a product's specs (unit, standard and price); picking one hands its id to the
 * SpecSelectedListener, which is the hosting activity.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.zx.chayejiaoyipingtai2016011200003.entity.ProductSpec;

import java.util.ArrayList;

public class ProductSpecDialogFragment extends DialogFragment {

	public interface SpecSelectedListener {
		void onSpecSelected(String specId);
	}

	private ArrayList<ProductSpec> specs;
	private String title;

	/** The form that the system uses when it makes the dialog again; its arguments hold the specs. */
	public ProductSpecDialogFragment() {
	}

	public ProductSpecDialogFragment(ArrayList<ProductSpec> specs, String title) {
		Bundle args = new Bundle();
		args.putSerializable("specs", specs);
		args.putString("title", title);
		setArguments(args);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		specs = (ArrayList<ProductSpec>) getArguments().getSerializable("specs");
		title = getArguments().getString("title");
		String[] labels = new String[specs.size()];
		for (int i = 0; i < specs.size(); i++) {
			ProductSpec spec = specs.get(i);
			labels[i] = spec.getUnit() + ":" + spec.getStandard() + "  ￥" + spec.getPrice();
		}
		return new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setItems(labels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((SpecSelectedListener) getActivity()).onSpecSelected(specs.get(which).getId());
					}
				})
				.create();
	}
}
