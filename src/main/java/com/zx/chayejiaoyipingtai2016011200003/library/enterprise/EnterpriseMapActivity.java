/*
 * Shows a company's position on a Baidu map with its name in a popup. onCreate reads the
 * coordinates and the name from the intent, initializes the shared BaiduMapHelper before the
 * layout holding the MapView is inflated, then centers and zooms the map. The name is drawn into a
 * bitmap and shown as a popup at the same point. The lifecycle methods pass pause, resume and
 * destroy on to the map view and the helper's manager.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.enterprise;

import android.content.Intent;
import android.graphics.Bitmap;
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

public class EnterpriseMapActivity extends MyActivity {

	private MapView mapView;
	private MapController mapController;
	private BaiduMapHelper mapManager;
	private double longitude;
	private double latitude;
	private GeoPoint centerPoint;
	private String companyName;
    private PopupOverlay popupOverlay = null;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Intent intent = getIntent();
		// These defaults are used only when the mapx or mapy extras are absent.
		longitude = intent.getDoubleExtra("mapx", 116.404556);
		latitude = intent.getDoubleExtra("mapy", 39.914492);
		companyName = intent.getStringExtra("company");

		mapManager = BaiduMapHelper.getInstance();
		mapManager.init(this);

		setContentView(R.layout.enterprise_map);
		mapView = (MapView) findViewById(R.id.bmapsView);
		mapController = mapView.getController();
		mapController.enableClick(true);
		mapController.setZoom(16.0F);
		// GeoPoint takes integer millionths of a degree; for example 39.914492 becomes 39914492,
		// and the cast truncates any remaining fraction toward zero.
		centerPoint = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
		mapController.setCenter(centerPoint);
        // The popup listener is null, so taps on the popup are not handled.
        popupOverlay = new PopupOverlay(mapView, null);
        showCompanyPopup(latitude, longitude, companyName);
	}

    /**
     * The parameters shadow the fields of the same names; onCreate passes in the field values.
     */
    private void showCompanyPopup(double latitude, double longitude, String companyName) {
        View popupView = getLayoutInflater().inflate(R.layout.pop_text_view, null);
        TextView popTextView = (TextView) popupView.findViewById(R.id.textcache);
        popTextView.setText(companyName);
        // The text view is rendered to a bitmap because the popup overlay shows bitmaps, not
        // views.
        Bitmap bitmap = MapOverlayUtil.viewToBitmap(popTextView);
        popupOverlay.showPopup(bitmap, new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6)), 8);
    }


	@Override
	protected String getActionBarTitle() {
		return getResources().getString(R.string.enterprise_look_map);
	}

	@Override
	protected boolean isLeftButtonShown(ImageButton leftButton) {
		leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
			public void onClick(View v) {
                finish();
                ActivityTransition.closeTransition(EnterpriseMapActivity.this);
			}
		});
		return true;
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed first, then the shared manager, which is set to null so the
		// later guards skip it.
		mapView.destroy();
		if (mapManager.mapManager != null) {
			mapManager.mapManager.destroy();
			mapManager.mapManager = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		// Guarded because onDestroy sets the shared manager field to null.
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
