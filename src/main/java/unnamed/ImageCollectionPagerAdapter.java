/*
 * Pages through image collections, one fragment per entry. Each page object the pager gets is also
 * registered with the JazzyViewPager under its position. setCollections only swaps the list, so
 * callers must notify the adapter afterwards for the pager to pick up the change.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.norrolio.arad.widget.viewpager.JazzyViewPager;
import com.zx.chayejiaoyipingtai2016011200003.base.model.imagecollection.ImageCollectionPagerFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.ImageCollection;

import java.util.List;

/**
 * 文件描述：Fragment的Adapter
 */
public class ImageCollectionPagerAdapter extends FragmentPagerAdapter {

	private List<ImageCollection> collections;
	private Context context;
	private JazzyViewPager viewPager;
	/**
	 * The viewPager passed here must be the one this adapter is attached to, since instantiateItem
	 * reports every page to it.
	 */
	public ImageCollectionPagerAdapter(FragmentManager fm, Context context,List<ImageCollection> collections,JazzyViewPager viewPager) {
		super(fm);
		this.collections = collections;
		this.context = context;
		this.viewPager = viewPager;
	}
	
	
	public void setCollections(List<ImageCollection> collections) {
		this.collections = collections;
	}


	public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its fragment manager has no fragment for the
        // position yet; later visits reuse the existing fragment.
        return ImageCollectionPagerFragment.newInstance(context,collections.get(position));
    }
	
	@Override
	public int getCount() {
		// collections must be non-null before the pager first asks for a count.
		return collections.size();
	}
	/**
	 * The superclass returns either the retained fragment or a new one from getItem. Either way
	 * the result is registered under its position, so the pager's position map stays current.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object obj = super.instantiateItem(container, position);
		viewPager.setObjectForPosition(obj, position); 
		return obj;
	}

}
