/*
 * Swipeable full-screen gallery of product images on a black action bar. The list comes from the
 * "mPaths" extra and the start index from "position" (default 0); both go to ImagePagerAdapter on
 * a HackyViewPager. Each page is a PhotoView loading getMaxImgPath. A long press stores the
 * pressed page in currentPhoto and opens the context menu. Its image_save item hands that page's
 * bitmap to saveBitmap, which writes a JPEG into Download.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.photoview.HackyViewPager;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.photoview.PhotoView;
import com.zx.chayejiaoyipingtai2016011200003.entity.ProductImg;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import unnamed.LogUtil;
import unnamed.ToastUtil;

public class ProImageZoomActiviy extends MyActivity {

    private ViewPager viewPager;

    /**
     * Must be a serializable List<ProductImg> that is non-null and contains startPosition, because
     * getCount and the first page read it directly.
     */
    private List<ProductImg> mPaths;
    private int startPosition;
    /**
     * Set only by the long-click listener, which runs before the context menu opens.
     * onContextItemSelected reads it to pick the bitmap to save.
     */
    private PhotoView currentPhoto;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 改变背景颜色
        int colorId = getResources().getColor(android.R.color.black);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(colorId));
        RelativeLayout actionbar_layout = (RelativeLayout) getSupportActionBar().getCustomView().findViewById(R.id.actionbar_layout);
        try {
            // A missing actionbar_layout makes this throw. The exception is only printed, and the
            // rest of onCreate continues.
            actionbar_layout.setBackgroundColor(colorId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_view_pager);
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        // The pager found in activity_view_pager is then set as the whole content view.
        setContentView(viewPager);
        mPaths = (List<ProductImg>) getIntent().getSerializableExtra("mPaths");
        startPosition = getIntent().getIntExtra("position", 0);
        viewPager.setAdapter(new ImagePagerAdapter(startPosition, mPaths));
        // Opens the gallery on the requested image instead of the first one.
        viewPager.setCurrentItem(startPosition);

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
        getMenuInflater().inflate(R.menu.image_zoom_menu, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.image_save) {
            // The drawable is cast to BitmapDrawable to get its bitmap. Any other drawable type
            // throws ClassCastException here.
            if (saveBitmap(this, ((BitmapDrawable) currentPhoto.getDrawable()).getBitmap())) {
                ToastUtil.showMessage(ProImageZoomActiviy.this, "\u4fdd\u5b58\u5230\u4e86Download\u76ee\u5f55\u4e2d");
            } else {
                ToastUtil.showMessage(ProImageZoomActiviy.this, "\u4fdd\u5b58\u5931\u8d25");
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton leftBtn) {

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        return true;
    }

    class ImagePagerAdapter extends PagerAdapter {

        /**
         * True until the first page is built. That first page loads the image at startPosition
         * whatever position it was asked for; every later page uses its own position.
         */
        private boolean firstLoad = true;
        private int startPosition;
        private List<ProductImg> paths;

        public ImagePagerAdapter(int startPosition, List<ProductImg> paths) {
            this.startPosition = startPosition;
            this.paths = paths;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        public View createPage(ViewGroup container, int position) {
            final PhotoView photoView = new PhotoView(container.getContext());
            if (firstLoad) {
                firstLoad = false;
                // Paths beginning with "http" are loaded as they are. Any other path is
                // concatenated with "" first. A null path throws at startsWith.
                if(paths.get(startPosition).getMaxImgPath().startsWith("http")){
                    com.norrolio.arad.Arad.Images.load(paths.get(startPosition).getMaxImgPath(), photoView, R.drawable.icon_default);
                }else{
                    com.norrolio.arad.Arad.Images.load(""+paths.get(startPosition).getMaxImgPath(), photoView, R.drawable.icon_default);
                }
            } else {
                if(paths.get(position).getMaxImgPath().startsWith("http")){
                    com.norrolio.arad.Arad.Images.load(paths.get(position).getMaxImgPath(), photoView, R.drawable.icon_default);
                }else{
                    com.norrolio.arad.Arad.Images.load(""+paths.get(position).getMaxImgPath(), photoView, R.drawable.icon_default);
                }
            }

            // Each page is registered separately, so a long press on any page can open the
            // image_zoom_menu context menu.
            registerForContextMenu(photoView);                              //为图片添加上下文菜单

            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    LogUtil.info("on Long click");
                    ProImageZoomActiviy.this.currentPhoto = photoView;
                    openContextMenu(v);
                    return false;
                }
            });
            // The page view is returned as the page object itself. That keeps isViewFromObject an
            // identity check and lets destroyItem remove it directly.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View container, Object object) {
            return container == object;
        }

    }

    /**
     * Same steps as ImageZoomActivity.saveBitmap. It returns false only when opening or writing
     * the file fails. A MediaStore insert failure is printed, and true is still returned after the
     * scanner broadcast.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "Download");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {

            e.printStackTrace();
            return false;
        }
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
        return true;
    }

    private boolean hasViewPager() {
        // True only when the pager exists and is a HackyViewPager.
        return viewPager != null && viewPager instanceof HackyViewPager;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (hasViewPager()) {

        }
        super.onSaveInstanceState(outState);
    }
}
