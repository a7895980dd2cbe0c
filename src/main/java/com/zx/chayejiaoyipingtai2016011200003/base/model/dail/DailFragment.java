/*
 * Shows the merchant phone number and opens the phone dialer for it. Both the label and the dial
 * intent read AppData.getInstance().subsiteInfo each time they are used. When it is null, the
 * label keeps its layout text and the intent gets no tel: data.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.dail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;

import unnamed.ActivityTransition;

public class DailFragment extends MyFragment {

	private Button dialButton;
	private TextView phoneText;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout's root layout parameters are not resolved
		// against a container.
		View layout = inflater.inflate(R.layout.dail_fragment, null);
		dialButton = (Button) layout.findViewById(R.id.dail_btn);
		phoneText = (TextView) layout.findViewById(R.id.dail_phone_num);
		if(AppData.getInstance().subsiteInfo != null){
			phoneText.setText(AppData.getInstance().subsiteInfo.getMerchantsTel());
		}
		dialButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The DIAL action only opens the dialer with the number filled in; it does not
				// place the call.
				intent.setAction("android.intent.action.DIAL");
				if(AppData.getInstance().subsiteInfo != null){
					// The number is put after "tel:", so the dialer opens with the merchant number
					// ready to dial.
					intent.setData(Uri.parse("tel:"+AppData.getInstance().subsiteInfo.getMerchantsTel()));
				}
				getActivity().startActivity(intent);
				ActivityTransition.apply(getActivity());
			}
		});
		return layout;
	}



	@Override
	protected String getTitleText() {
		return getString(R.string.nav_indexZ);
	}
}
