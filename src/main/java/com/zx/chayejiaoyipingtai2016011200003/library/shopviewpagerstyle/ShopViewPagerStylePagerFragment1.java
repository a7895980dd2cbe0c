/*
 * Shows one product as a full-size image page that opens the product detail screen when tapped.
 * newInstance stores the product in the arguments and onCreate reads it back from there, so a
 * fragment rebuilt by the system still has its product.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.shopviewpagerstyle;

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
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;
import com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2Activity;
import com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2WhitoutActivity;

import unnamed.ActivityTransition;
import unnamed.ToastUtil;

public class ShopViewPagerStylePagerFragment1 extends Fragment {
	private Product product;

	private Context context;

	public static ShopViewPagerStylePagerFragment1 newInstance(Context context, Product product) {
		ShopViewPagerStylePagerFragment1 fragment = new ShopViewPagerStylePagerFragment1();
		fragment.context = context;
		fragment.product = product;
		Bundle args = new Bundle();
		args.putSerializable("product", product);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The context passed to newInstance is replaced by the attached activity, which is the
		// only context a recreated fragment has.
		context = getActivity();
		product = (Product) getArguments().getSerializable("product");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView image = new ImageView(context);


		// The string concatenation turns a null image path into the text "null" instead of passing
		// null to the loader; icon_default is the placeholder.
		Arad.Images.load(""+product.getMallImgSeven(), image, R.drawable.icon_default);

		image.setScaleType(ImageView.ScaleType.FIT_XY);

		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String proID = product.getId();

				// The detail screen receives the product's photo field, not the seventh mall image
				// shown on this page.
				String photo = product.getPhoto();

				Intent intent = null;
				// A missing or empty id shows a toast instead of opening a screen; otherwise the
				// enabled flag picks the detail activity.
				if (proID != null && !proID.equals("")) {
					if(AppData.getInstance().enabled){
						intent = new Intent(getActivity(), ShopProductDetail2Activity.class);
					}else{
						intent = new Intent(getActivity(), ShopProductDetail2WhitoutActivity.class);
					}
					intent.putExtra("productID", proID);

					intent.putExtra("productImg", photo);

					startActivity(intent);
					ActivityTransition.apply(getActivity());
				} else {
					ToastUtil.show(getActivity(), "没有产品信息");
				}
			}
		});
		return image;
	}
}
