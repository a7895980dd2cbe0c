/*
 * Pages image-text collections, one fragment each. It also keeps the fragment that the ViewPager
 * last reported as primary. Through that fragment, getImageView reaches the photo view of the page
 * currently shown.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zx.chayejiaoyipingtai2016011200003.base.model.imgtextcollection.ImgTextCollectionPagerFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.ImageCollection;

import java.util.List;

/**
 * 文件描述：Fragment的Adapter
 */
public class ImgTextCollectionPagerAdapter extends FragmentPagerAdapter {

	private List<ImageCollection> collections;
	private Context context;
	/**
	 * Set only in setPrimaryItem; it stays null until the pager has made a page primary.
	 */
	Fragment currentFragment;
	
	public ImgTextCollectionPagerAdapter(FragmentManager fm, Context context,List<ImageCollection> collections) {
		super(fm);
		this.collections = collections;
		this.context = context;
	}
	
	
	public void setCollections(List<ImageCollection> collections) {
		this.collections = collections;
	}
	
	/**
	 * ViewPager calls this as the current page settles. The cast holds because getItem only ever
	 * creates ImgTextCollectionPagerFragment instances.
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		currentFragment =(ImgTextCollectionPagerFragment) object;
		super.setPrimaryItem(container, position, object);
	}

	public Fragment getItem(int position) {
        return ImgTextCollectionPagerFragment.newInstance(context,collections.get(position));
    }
	
	@Override
	public int getCount() {
		return collections.size();
	}
	
	/**
	 * Only valid after the pager has set a primary item; before that currentFragment is null.
	 */
	public ImageView getImageView(){
		return ((ImgTextCollectionPagerFragment)currentFragment).getPhotoView();
	}
	
}
