/*
 * Serves one VideoHeaderFragment per video item in a state-saving fragment pager. getItem builds a
 * fresh fragment for the item at the requested position, and getCount follows the list size.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zx.chayejiaoyipingtai2016011200003.entity.VideoItem;
import com.zx.chayejiaoyipingtai2016011200003.library.video.VideoHeaderFragment;

import java.util.List;

public class VideoHeaderPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private List<VideoItem> items;

    public VideoHeaderPagerAdapter(FragmentManager fm, Context context, List<VideoItem> items) {
        super(fm);
        this.context = context;
        // The list is kept by reference, so changes to it show after notifyDataSetChanged.
        this.items = items;
    }
    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this only when it has no saved fragment for the
        // position.
        return VideoHeaderFragment.newInstance(context, items.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
