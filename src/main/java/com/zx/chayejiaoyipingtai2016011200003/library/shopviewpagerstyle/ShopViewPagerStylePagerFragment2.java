/*
 * Shows a page of products as a grid of image and name cells, each opening the product detail
 * screen on tap. newInstance puts the product list in the arguments and onCreate restores it from
 * there. The inner adapter and the click listener both read that restored products field; the
 * adapter keeps no list of its own and counts and binds straight from it.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.shopviewpagerstyle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolio.arad.Arad;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;
import com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2Activity;
import com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2WhitoutActivity;

import java.io.Serializable;
import java.util.List;

import unnamed.ActivityTransition;
import unnamed.ToastUtil;

public class ShopViewPagerStylePagerFragment2 extends Fragment {
	private GridView gridView;
	private ProductGridAdapter adapter;

	private List<Product> products;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unchecked cast of the restored Serializable; the stored list must hold Product items.
		products = (List<Product>) getArguments().getSerializable("products");
		adapter = new ProductGridAdapter(getActivity());
	}

	public static ShopViewPagerStylePagerFragment2 newInstance(List<Product> products) {
		ShopViewPagerStylePagerFragment2 fragment = new ShopViewPagerStylePagerFragment2();
		fragment.products = products;
		Bundle args = new Bundle();
		// This cast succeeds only for a list implementation that is Serializable, such as
		// ArrayList; any other list throws ClassCastException here.
		args.putSerializable("products", (Serializable) products);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout attributes that need a container are not
		// applied.
		View view = inflater.inflate(R.layout.shop_viewpager_style_pager2_fragment, null);
		gridView = (GridView) view.findViewById(R.id.shop_pager_gridview);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				// 获取当前点击产品的id
				String proID = products.get(arg2).getId();

				// The photo field is passed on, while the grid cell shows the fifth mall image.
				String photo = products.get(arg2).getPhoto();

				Intent intent = null;
				// A missing or empty id shows a toast; otherwise the enabled flag picks the detail
				// activity.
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
		return view;
	}

	/**
	 * Reads the outer products field on each call, so it reflects whatever list the fragment holds
	 * at that moment.
	 */
	private class ProductGridAdapter extends BaseAdapter {
		private Context context;

		public ProductGridAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return products.size();
		}

		@Override
		public Object getItem(int position) {
			// Item and id lookups are not used; clicks index products directly by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled cells reuse the holder stored in their tag, skipping inflation and view
			// lookup.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.shop_pager_style_grid_item, null);
				holder.image = (ImageView) convertView.findViewById(R.id.shop_gird_item_img);
				holder.title = (TextView) convertView.findViewById(R.id.shop_gird_item_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Binding happens only when the position lies inside the current list.
			if (products != null && products.size() > position) {
				Product product = products.get(position);
				Arad.Images.load(""+product.getMallImgFive(), holder.image, R.drawable.icon_default);
				holder.title.setText(product.getProductName());
			}

			return convertView;
		}

		class ViewHolder {
			ImageView image;
			TextView title;
		}

	}
}
