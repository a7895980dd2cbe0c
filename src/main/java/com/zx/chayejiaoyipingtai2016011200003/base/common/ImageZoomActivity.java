/*
 * Full-screen zoomable view of a single image on a black action bar. The image path comes from the
 * Intent extra with key "". A long press opens the context menu. The image_save item, reachable
 * from both the context menu and the options menu, passes the displayed bitmap to saveBitmap and
 * toasts success or failure. saveBitmap writes a JPEG into a Download folder on external storage,
 * inserts it into MediaStore and asks the media scanner to index the file.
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
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.norrolio.arad.Arad;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.photoview.PhotoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ToastUtil;

/**
 * Description:显示大图的Activity 
 *  
 */
public class ImageZoomActivity extends MyActivity {
    PhotoView photoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 改变背景颜色
        int colorId = getResources().getColor(android.R.color.black);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(colorId));
        RelativeLayout actionbar_layout = (RelativeLayout) getSupportActionBar().getCustomView().findViewById(R.id.actionbar_layout);
        try {
            actionbar_layout.setBackgroundColor(colorId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        photoView = new PhotoView(this);
        photoView.setBackgroundColor(colorId);
        // Concatenating with "" makes a missing extra reach the loader as the text "null" rather
        // than as null.
        String imagePath = getIntent().getStringExtra("");
        Arad.Images.load(""+imagePath, photoView, R.drawable.icon_default);
        // Registration is what lets openContextMenu in the long-click listener show
        // R.menu.image_zoom_menu for this view.
        registerForContextMenu(photoView);
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openContextMenu(photoView);
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        // The photo view itself becomes the whole content, with no layout file.
        setContentView(photoView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.image_zoom_menu, menu);
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        getMenuInflater().inflate(R.menu.image_zoom_menu, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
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

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.image_save) {
            // The drawable is cast to BitmapDrawable to get its bitmap. Any other drawable type in
            // the view throws ClassCastException here.
            if (saveBitmap(this, ((BitmapDrawable) photoView.getDrawable()).getBitmap())) {
                ToastUtil.showMessage(ImageZoomActivity.this, "\u4fdd\u5b58\u5230\u4e86Download\u76ee\u5f55\u4e2d");
            } else {
                ToastUtil.showMessage(ImageZoomActivity.this, "\u4fdd\u5b58\u5931\u8d25");
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super is called first, and true is returned for every item whether or not it was
        // image_save.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.image_save) {

            if (saveBitmap(this, ((BitmapDrawable) photoView.getDrawable()).getBitmap())) {
                ToastUtil.showMessage(ImageZoomActivity.this, "\u4fdd\u5b58\u5230\u4e86Download\u76ee\u5f55\u4e2d");
            } else {
                ToastUtil.showMessage(ImageZoomActivity.this, "\u4fdd\u5b58\u5931\u8d25");
            }
        }
        return true;
    }


    /**
     * Creates Download under the external storage root with mkdir (one level) if it is missing. It
     * names the file after the current millisecond time plus ".jpg" and writes it at JPEG quality
     * 100. A failure to open or write the file returns false. A failure inside insertImage is only
     * printed, and the scanner broadcast is still sent and true returned.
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
}
