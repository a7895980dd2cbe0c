/*
 * Builds one ImageView page per ProductImg, loading the large image path and cropping it to fill
 * the page. Tapping a page opens ProImageZoomActiviy with the tapped position and the whole image
 * list. The adapter holds the application context, so the activity is started in a new task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norrolio.arad.Arad.Images;
import com.zx.chayejiaoyipingtai2016011200003.base.common.ProImageZoomActiviy;
import com.zx.chayejiaoyipingtai2016011200003.entity.ProductImg;

import java.io.Serializable;
import java.util.List;

/**
 * 产品图片适配器
 */
public class ProductImagePagerAdapter extends PagerAdapter {

	private int currentCount = 0;
	private List<ProductImg> images;
	private Context context;

	public ProductImagePagerAdapter(Context context) {
		// An application context is not an Activity, so startActivity from it needs
		// FLAG_ACTIVITY_NEW_TASK, which the click handler adds.
		this.context = context.getApplicationContext();
	}

	public void setImages(List<ProductImg> images) {
		this.images = images;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages, so the adapter can be attached before setImages.
		return ((images == null) ? 0 : images.size());
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The page key returned by instantiateItem is the ImageView itself, so identity comparison
		// matches a view to its page.
		return arg0 == (View) arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView image = new ImageView(context);
		
		Images.load(
				"" + images.get(position).getMaxImgPath(), image);
		((ViewPager) container).addView(image, 0);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,ProImageZoomActiviy.class);
				Bundle b = new Bundle();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("position", position);
				// The list travels as a Serializable extra, so both its implementation and
				// ProductImg must be serializable for the intent to carry it.
				intent.putExtra("mPaths",(Serializable)images);
				context.startActivity(intent);
			}
		});
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the ImageView created in instantiateItem, so it can be removed directly.
		container.removeView((View) object);
	}

	@Override
	public void notifyDataSetChanged() {
		// Stores the count taken at refresh time before the ViewPager rechecks its pages.
		currentCount = getCount();
		super.notifyDataSetChanged();
	}

}
