/*
 * Pages through a deal's images. Each page is a DealListHeaderPagerFragment built from one DealImg
 * and the shared deal id.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zx.chayejiaoyipingtai2016011200003.entity.DealImg;
import com.zx.chayejiaoyipingtai2016011200003.library.deal.DealListHeaderPagerFragment;

import java.util.List;

public class DealImgPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    private List<DealImg> images;

    private String dealId;

    public DealImgPagerAdapter(FragmentManager fm, Context context, List<DealImg> images, String dealId) {
        super(fm);
        this.context = context;
        this.images = images;
        this.dealId = dealId;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds the fragment for a position from the image at the same index.
        return DealListHeaderPagerFragment.newInstance(context, images.get(position), dealId);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * Returning POSITION_NONE tells ViewPager, on notifyDataSetChanged, that no existing page
     * keeps its place, so each page is removed and instantiated again.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
