/*
 * Shows home-page advertisement images in a ViewPager banner and opens a matching screen when one
 * is tapped. The constructor reads the screen width once. Each instantiateItem inflates a page,
 * sizes the banner container, loads the ad image and attaches a click handler. That handler picks
 * a target activity from the ad's type code. setAds supplies the list, and notifyDataSetChanged
 * must follow for the pager to see it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeAd;

import java.util.List;

public class HomeAdPagerAdapter extends PagerAdapter {

    /**
     * Null until setAds is called, and getCount treats null as zero pages.
     */
    private List<HomeAd> ads;
    private Context context;
    /**
     * The banner's outer layout, distinct from the ViewGroup passed to instantiateItem; its size
     * is reset on every page creation.
     */
    private RelativeLayout container;
    /**
     * Width in pixels, measured once at construction.
     */
    int screenWidth;

    public HomeAdPagerAdapter(Context context, RelativeLayout container) {
        this.context = context;
        this.container = container;
        WindowManager manager = (WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
    }

    public void setAds(List<HomeAd> ads) {
        this.ads = ads;
    }

    @Override
    public int getCount() {
        return ads == null ? 0 : ads.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are identified by their view, so instantiateItem must return the same object it
        // added.
        return arg0 == (View) arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final HomeAd ad = ads.get(position);
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_viewpager, container, false);
        // Only this ImageView is added to the pager and returned.
        ImageView img = (ImageView) view.findViewById(R.id.viewpager_img);
        // The height is a third of the width. For example, a 1080 px wide screen gives a 1080 by
        // 360 banner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenWidth / 3);
        this.container.setLayoutParams(params);
        // The empty-string prefix turns a null image path into the text "null" instead of passing
        // null.
        com.norrolio.arad.Arad.Images.load("" + ad.getImg(), img);
        ((ViewPager) container).addView(img, 0);

        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stays null for an unknown type code, so the tap does nothing.
                Intent intent = null;
                // Type "1" opens a product detail screen. AppData's enabled flag chooses between
                // two activities, and the ad's nid is passed as "productID".
                if ("1".equals(ad.getType())) {// 产品
                    //商品详情 
                    try {
                        if (AppData.getInstance().enabled) {
                            // Activities are loaded by class name at runtime. If a class is
                            // missing, the exception is printed, intent stays null and nothing
                            // opens.
                            intent = new Intent(HomeAdPagerAdapter.this.context, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2Activity"));
                        } else {
                            intent = new Intent(HomeAdPagerAdapter.this.context, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.ShopProductDetail2WhitoutActivity"));
                        }
                        intent.putExtra("productID",ad.getNid());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                } else if ("2".equals(ad.getType())) {
					//企业详情
                    try {
                        // Type "2" opens company detail with the nid as "companyID".
                        intent = new Intent(HomeAdPagerAdapter.this.context, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.enterprise.EnterpriseDetail2Activity"));
                        intent.putExtra("companyID", ad.getNid());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if ("3".equals(ad.getType())) {
                    try {
                        // Type "3" opens news detail with the nid as "id".
                        intent = new Intent(HomeAdPagerAdapter.this.context, Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.news.NewsDetailActivity"));
                        intent.putExtra("id", ad.getNid());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if ("4".equals(ad.getType())) {//网页链接
                    try {
                        // For type "4" the nid holds a URL, opened in a web view with the ad's
                        // name as the title.
                        intent = new Intent(HomeAdPagerAdapter.this.context, Class.forName("com.zx.chayejiaoyipingtai2016011200003.base.common.ProgressWebViewActivity"));
                        intent.putExtra("url", ad.getNid());
                        intent.putExtra("title", ad.getName());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                if (intent != null) {
                    context.startActivity(intent);
                    // The cast requires the context given to the constructor to be an Activity.
                    ActivityTransition.enter(((Activity) context));
                }
            }
        });
        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added.
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Only delegates to the superclass.
        super.notifyDataSetChanged();
    }


}
