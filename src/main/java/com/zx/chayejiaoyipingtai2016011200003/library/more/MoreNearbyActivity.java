/*
 * Shows the device's current position on a Baidu map and overlays text markers for nearby
 * companies found around it; tapping a marker opens the company detail screen. onCreate sets up
 * the map, a my-location overlay and a location client. MyLocationListener recenters the map on
 * each fix and asks NearbyRequest for companies near it. The result arrives in onRequestSuccess,
 * which hands the list to showNearby. Marker taps go from NearbyOverlay.onTap to a Handler that
 * starts the detail activity. The lifecycle methods pause, resume and tear down both the map view
 * and the map manager held by BaiduMapHelper.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.more;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.BaiduMapHelper;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.entity.MoreNearby;

import java.util.List;

import unnamed.ActivityTransition;
import unnamed.MapOverlayUtil;
import unnamed.NearbyRequest;
import unnamed.RequestCallback;
import unnamed.ToastUtil;

/**
 * 附近商家
 *
 */
public class MoreNearbyActivity extends MyActivity implements RequestCallback {

    /**
     * Map view from the layout. Its overlay list holds the my-location overlay and, after a
     * successful request, the company overlay.
     */
    private MapView mapView;


    private MapController mapController;


    private LocationClient locationClient;
    private BDLocationListener locationListener;
    private BaiduMapHelper baiduMapHelper;
    /**
     * Created once in onCreate and reused for every fix; locationData is changed in place and
     * pushed into this overlay.
     */
    private MyLocationOverlay myLocationOverlay = null;
    private LocationData locationData = null;
    private NearbyRequest nearbyRequest;


    /**
     * The listener is built here so that it already exists when onCreate registers it with the
     * location client.
     */
    public MoreNearbyActivity() {
        locationListener = new MyLocationListener();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared helper is initialized with this activity before the layout holding the
        // MapView is inflated. Its mapManager is later started, stopped and destroyed by the
        // lifecycle methods below.
        baiduMapHelper = BaiduMapHelper.getInstance();
        baiduMapHelper.init(this);
        // This activity receives the request's results through onRequestSuccess and
        // onRequestFailure.
        nearbyRequest = new NearbyRequest(this);
        setContentView(R.layout.more_nearby_activity);
        mapView = (MapView) findViewById(R.id.bmapsView);
        mapController = mapView.getController();
        // Taps are handled only through the overlays. The map opens at zoom level 15.
        mapController.enableClick(false);
        mapController.setZoom(15);
        // The progress indicator covers the wait for the first fix; it is shown again with a
        // loading message once a fix arrives.
        ToastUtil.showProgress(this, "");
        myLocationOverlay = new MyLocationOverlay(mapView);
        locationData = new LocationData();
        // Added now so the user's position can appear before any company data. showNearby clears
        // the overlay list and adds this overlay back.
        mapView.getOverlays().add(myLocationOverlay);
        // 定位初始化
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setCoorType("");
        option.disableCache(true);// 禁止启用缓存定位
        locationClient.setLocOption(option);
        // The client is started and then asked for a fix at once if it reports itself started; the
        // result arrives in MyLocationListener.onReceiveLocation.
        locationClient.start();
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.requestLocation();
        }
    }

    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Degrees become integer microdegrees for GeoPoint, for example 30.5 becomes 30500000.
            // The int cast truncates any remaining fraction.
            int latitude = (int) (location.getLatitude() * 1E6);
            int longitude = (int) (location.getLongitude() * 1E6);
            GeoPoint position = new GeoPoint(latitude, longitude);
            mapController.animateTo(position);

            locationData.latitude = location.getLatitude();
            locationData.longitude = location.getLongitude();
            // The overlay takes the updated data, and refresh redraws the map with it.
            myLocationOverlay.setData(locationData);

            mapView.refresh();

            ToastUtil.showProgress(MoreNearbyActivity.this, "获取附近商家……");
            // Coordinates are passed as strings built by concatenation, longitude first and
            // latitude second.
            nearbyRequest.loadNearby(location.getLongitude() + "", location.getLatitude() + "");

        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }

    }

    /**
     * Adds one overlay item per company in list order, so an item's index equals the company's
     * index in nearbyRequest.getNearbyCompanies(), which onTap relies on. onRequestSuccess passes
     * exactly that list.
     */
    private void showNearby(List<MoreNearby> nearbys) {
        Drawable popDrawble = getResources().getDrawable(R.drawable.popup);
        // The handler gets the tapped MoreNearby in msg.obj and opens the detail screen by class
        // name, with the company id under "companyID". A failed class lookup is only printed.
        NearbyOverlay itemOverlay = new NearbyOverlay(popDrawble, mapView, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                MoreNearby nearby = (MoreNearby) msg.obj;
                try {
                    Intent intent = new Intent(MoreNearbyActivity.this, Class.forName(
                            "com.zx.chayejiaoyipingtai2016011200003.library.enterprise.EnterpriseDetail2Activity"));
                    intent.putExtra("companyID", nearby.getId());
                    MoreNearbyActivity.this.startActivity(intent);
                    ActivityTransition.playOpenAnimation(MoreNearbyActivity.this);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        for (int i = 0; i < nearbys.size(); i++) {
            MoreNearby nearby = nearbys.get(i);
            // mapy is used as latitude and mapx as longitude, each scaled to microdegrees.
            GeoPoint p = new GeoPoint((int) (nearby.getMapy() * 1E6), (int) (nearby.getMapx() * 1E6));
            OverlayItem item = new OverlayItem(p, "", "");
            // The popup drawable is only the overlay's default marker. Each item gets its own
            // bitmap showing the company name.
            item.setMarker(this.createMarkerDrawable(nearby.getName()));
            itemOverlay.addItem(item);
        }
        // Clearing removes any company overlay left from an earlier fix. The my-location overlay
        // is then added back before the new company overlay.
        mapView.getOverlays().clear();
        mapView.getOverlays().add(myLocationOverlay);
        mapView.getOverlays().add(itemOverlay);
        mapView.refresh();
    }

    /**
     * Inflates pop_text_view for each marker, sets the text, and renders the TextView into a
     * bitmap through MapOverlayUtil.
     */
    private Drawable createMarkerDrawable(String text) {
        View view = getLayoutInflater().inflate(R.layout.pop_text_view, null);
        TextView textcache = (TextView) view.findViewById(R.id.textcache);
        textcache.setText(text);
        return new BitmapDrawable(this.getResources(), MapOverlayUtil.viewToBitmap(textcache));
    }

    /**
     * Item overlay that forwards taps to the handler given by showNearby.
     */
    private class NearbyOverlay extends ItemizedOverlay<OverlayItem> {

        private Handler handler = null;

        public NearbyOverlay(Drawable defaultMarker, MapView mapView, Handler handler) {
            super(defaultMarker, mapView);
            this.handler = handler;
        }

        @Override
        protected boolean onTap(int i) {
            Message msg = Message.obtain();
            msg.obj = nearbyRequest.getNearbyCompanies().get(i);
            handler.sendMessage(msg);
            return true;
        }

        @Override
        public boolean onTap(GeoPoint pt, MapView mapView) {
            return super.onTap(pt, mapView);
        }
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.nav_indexN);
    }

    @Override
    protected boolean isLeftButtonShown(android.widget.ImageButton image) {
        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
                ActivityTransition.playCloseAnimation(MoreNearbyActivity.this);
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        mapView.destroy();
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
        if (baiduMapHelper.mapManager != null) {
            baiduMapHelper.mapManager.destroy();
            baiduMapHelper.mapManager = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        if (baiduMapHelper.mapManager != null) {
            baiduMapHelper.mapManager.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        if (baiduMapHelper.mapManager != null) {
            baiduMapHelper.mapManager.start();
        }
        super.onResume();
    }

    @Override
    public void onRequestSuccess(int code) {
        switch (code) {
            case 0:
                if (nearbyRequest.getNearbyCompanies() == null || nearbyRequest.getNearbyCompanies().size() == 0) {
                    ToastUtil.showToast(this, "附近无商家信息");
                    return;
                }
                showNearby(nearbyRequest.getNearbyCompanies());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(String msg, int code) {
        ToastUtil.showToast(this, msg);

    }
}
