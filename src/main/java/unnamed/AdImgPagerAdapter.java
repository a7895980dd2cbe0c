/*
 * Supplies the ViewPager with one ad-image fragment per entry in the shared AppData ad list. Both
 * the page count and each page read that global list at the time they are called. After the list
 * changes, notifyDataSetChanged is needed before the pager sees the new pages.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.model.ad.ADImgFragment;

/**
 * 文件描述：Fragment的Adapter
 */
public class AdImgPagerAdapter extends FragmentStatePagerAdapter {

	private Context context;

	public AdImgPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}
	/**
	 * FragmentStatePagerAdapter may destroy a page's fragment and ask for it again, so this can
	 * run more than once for a position; each call builds a fresh fragment from the current list
	 * entry.
	 */
	public Fragment getItem(int position) {
        return ADImgFragment.newInstance(context,AppData.getInstance().adItems.get(position));
    }
	
	@Override
	public int getCount() {
		return AppData.getInstance().adItems.size();
	}

}
