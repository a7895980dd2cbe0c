/*
 * Gives the guide ViewPager one fragment per title, so the page count equals the array length.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zx.chayejiaoyipingtai2016011200003.base.model.guide.GuideFragment;

/**
 * 文件描述：Fragment的Adapter
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {

	String[] titles;

	public GuidePagerAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		// Only the last page gets the button; with 3 titles, position 2 yields true and positions
		// 0 and 1 yield false.
		boolean showBtn = (position == titles.length-1);
		return GuideFragment.newInstance(titles[position],showBtn);
	}

	@Override
	public int getCount() {
		return titles.length;
	}
}
