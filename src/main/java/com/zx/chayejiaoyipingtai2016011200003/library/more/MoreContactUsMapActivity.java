/*
 * Shows a company's position on a map, with its name in a popup bubble. onCreate reads latitude,
 * longitude and company from the intent sent by MoreContactUsFragment. It initialises the shared
 * BaiduMapHelper before inflating the layout that holds the MapView, centres the map and shows the
 * popup. The lifecycle overrides pause, resume and destroy both the MapView and the helper's
 * shared manager.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.BaiduMapHelper;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

import unnamed.ActivityTransition;
import unnamed.MapOverlayUtil;

public class MoreContactUsMapActivity extends MyActivity {

    GeoPoint geoPoint;//地址


    //地图类
    private BaiduMapHelper mapManager;
    private MapView mapView;
    private MapController mapController;

    private double longitude,latitude;
    private TextView popText = null;// 泡泡view
    private PopupOverlay pop = null;// 弹出泡泡图层

    private String companyName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras default to 0; the fragment starts this screen only when both values are
        // non-zero.
        longitude = getIntent().getDoubleExtra("longitude",0);
        latitude = getIntent().getDoubleExtra("latitude",0);
        companyName = getIntent().getStringExtra("company");
        // GeoPoint takes integer microdegrees: latitude 30.25 becomes 30250000, and the cast drops
        // any digits beyond the sixth decimal.
        geoPoint = new GeoPoint((int)(latitude * 1E6), (int)(longitude * 1E6));

        mapManager = BaiduMapHelper.getInstance();
        mapManager.init(this);

        setContentView(R.layout.more_nearby_activity);
        mapView = (MapView) findViewById(R.id.bmapsView);
        mapController = mapView.getController();
        mapController.enableClick(true);//可以点击
        mapController.setZoom(15);//设置级别
        mapController.setCenter(geoPoint);
        // The second argument is null, so no listener is attached to taps on the popup.
        pop = new PopupOverlay(mapView, null);

        showPopup(latitude,longitude,companyName);
    }

    private void showPopup(double latitude,double longitude,String words) {
        // 创建泡泡对象显示的view
        View popupView = getLayoutInflater().inflate(R.layout.pop_text_view, null);
        // The TextView is drawn to a bitmap for the overlay and placed at the same microdegree
        // point the map is centred on.
        popText = (TextView) popupView.findViewById(R.id.textcache);
        popText.setText(words);// 设置文字内容
        // 显示泡泡
        pop.showPopup(MapOverlayUtil.viewToBitmap(popText),
                new GeoPoint((int) (latitude * 1e6), (int) (longitude * 1e6)),
                8);
    }


    @Override
    protected String getActionBarTitle() {
        return "商家位置";
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ActivityTransition.playExitAnimation(MoreContactUsMapActivity.this);
            }
        });
        return true;
    }


    @Override
    protected void onDestroy() {
        mapView.destroy();
        // The shared manager is set to null after being destroyed, so the null guards in onPause
        // and onResume skip it if the helper is used again.
        if (mapManager.mapManager != null) {
            mapManager.mapManager.destroy();
            mapManager.mapManager = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The map pauses before super.onPause here, and onResume resumes the map before
        // super.onResume.
        mapView.onPause();
        if (mapManager.mapManager != null) {
            mapManager.mapManager.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        if (mapManager.mapManager != null) {
            mapManager.mapManager.start();
        }
        super.onResume();
    }

}
