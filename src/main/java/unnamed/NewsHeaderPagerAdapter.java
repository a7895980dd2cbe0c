/*
 * Feeds a pager with one NewsHeaderPagerFragment per NewsSlideImg, creating each page fragment on
 * demand from the slide at that position. FragmentStatePagerAdapter may destroy pages and recreate
 * them later, so getItem can run more than once for the same position.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zx.chayejiaoyipingtai2016011200003.entity.NewsSlideImg;
import com.zx.chayejiaoyipingtai2016011200003.library.news.NewsHeaderPagerFragment;

import java.util.List;

public class NewsHeaderPagerAdapter extends FragmentStatePagerAdapter{
	
	private Context context;
	
	private List<NewsSlideImg> newsSlides;
	
	public NewsHeaderPagerAdapter(FragmentManager fm,Context context,List<NewsSlideImg> newsSlides) {
		super(fm);
		this.context = context;
		this.newsSlides = newsSlides;
	}
	

	@Override
	public Fragment getItem(int position) {
		return NewsHeaderPagerFragment.newInstance(context, newsSlides.get(position));
	}

	@Override
	public int getCount() {
		return newsSlides.size();
	}

}
