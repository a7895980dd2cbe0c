/*
 * Pages through a company's images, with one page per imgUrls entry, each built as an
 * EnterpriseDetailPagerFragment from that entry's image path.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zx.chayejiaoyipingtai2016011200003.entity.EnterpriseImgUrl;
import com.zx.chayejiaoyipingtai2016011200003.library.enterprise.EnterpriseDetailPagerFragment;

import java.util.List;

/**
 * 企业内部图片适配器
 *
 */
public class EnterpriseImagePagerAdapter extends FragmentStatePagerAdapter {

    private Context context;

    private List<EnterpriseImgUrl> imgUrls;

    public EnterpriseImagePagerAdapter(FragmentManager fm, Context context, List<EnterpriseImgUrl> imgUrls) {
        super(fm);
        this.context = context;
        this.imgUrls = imgUrls;
    }

    /**
     * FragmentStatePagerAdapter calls this only when a page needs a new fragment, so each call
     * builds a fresh instance for that position's path.
     */
    @Override
    public Fragment getItem(int position) {
        return EnterpriseDetailPagerFragment.newInstance(context, imgUrls.get(position).getImgPath());
    }

    @Override
    public int getCount() {
        return imgUrls.size();
    }

}
