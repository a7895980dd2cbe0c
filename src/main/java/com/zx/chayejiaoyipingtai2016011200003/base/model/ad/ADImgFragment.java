/*
 * One page of the ad banner: it shows an ad item's image. When the item has a link, a tap reports
 * the click to the server and opens the link with an ACTION_VIEW intent. The item travels in the
 * fragment arguments, and a nested BaseRequest subclass builds and sends the click report with
 * this fragment as its callback.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.ADItem;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import unnamed.BaseRequest;
import unnamed.RequestCallback;
import unnamed.StringUtils;

public class ADImgFragment extends Fragment implements RequestCallback {
	private Context context;
	private ADItem item;
	private ClickStatSender clickTracker;

	/**
	 * The fields are set for immediate use. The item is also stored in the arguments so onCreate
	 * can restore it when the framework recreates the fragment through the no-argument
	 * constructor.
	 */
	public static ADImgFragment newInstance(Context context, ADItem item) {
		ADImgFragment fragment = new ADImgFragment();
		fragment.context = context;
		fragment.item = item;
		Bundle args = new Bundle();
		args.putSerializable("item", item);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the values set in newInstance with the current activity and the argument copy,
		// both of which survive recreation.
		context = getActivity();
		item = (ADItem) getArguments().getSerializable("item");
		clickTracker = new ClickStatSender(this, item);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView img = new ImageView(context);
		// The default icon shows until the remote image loads and is also passed as the fallback.
		img.setImageResource(R.drawable.icon_default);
		com.norrolio.arad.Arad.Images.load(item.getShowImgPath() + "", img, R.drawable.icon_default);
		img.setScaleType(ImageView.ScaleType.FIT_XY);

		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps on images without a link URL do nothing: no report is sent and nothing is
				// opened.
				if (!StringUtils.isEmpty(item.getShowImgUrl())) {

					clickTracker.sendClickStat();

					Uri uri = Uri.parse(item.getShowImgUrl());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			}
		});

		return img;
	}

	/**
	 * Static, so it holds no implicit reference to the fragment; it keeps the item whose id it
	 * reports.
	 */
	static class ClickStatSender extends BaseRequest {
		private ADItem item;

		public ClickStatSender(RequestCallback callback, ADItem item) {
			super(callback);
			this.item = item;
		}

		public void sendClickStat() {
			// Parameters: the action name, subsite, user id, device identifiers and model, phone
			// number, app version and the clicked item's id.
			Map<String, String> params = new HashMap<String, String>();
			params.put("act", "showImgClick");
			params.put("subsiteCode", AppData.getInstance().appId);
			// AppData's user must be set before any click, since its id is read here.
			params.put("userId", AppData.getInstance().user.getUserId());
			params.put("imei", com.norrolio.arad.Arad.Device.deviceId());
			params.put("version", com.norrolio.arad.Arad.Device.versionName());
			params.put("phone", com.norrolio.arad.Arad.Device.phoneNumber());
			params.put("imsi", com.norrolio.arad.Arad.Device.subscriberId());
			params.put("phonetype", com.norrolio.arad.Arad.Device.phoneModel());
			params.put("showImgId", item.getShowImgId());

			sendRequest(params);
		}

		@Override
		public void onResponse(JsonNode result, int requestKey) throws IOException {
		}
	}

	@Override
	public void onRequestSuccess(int requestKey) {
	}

	@Override
	public void onRequestFailure(String error, int requestKey) {
	}
}
