/*
 * Shows a map centered on the subsite stored in AppData, marks it with a popup label and plans a
 * route to it from the device's position. A LocationClient delivers fixes to LocationReceiver; the
 * first fix recenters the map and calls doSearch. doSearch asks MKSearch for a driving (mode 0) or
 * transit (mode 1) route, chosen by the two radio tabs. Results reach searchListener, which
 * converts them to TransPlan items for the sliding panel's list and redraws the map overlays. The
 * shared map manager from BaiduMapHelper is started, stopped and destroyed with the fragment's
 * lifecycle.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.myposition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.norrolio.arad.widget.SlidingUpPanelLayout;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.application.BaiduMapHelper;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.TransPlan;

import java.util.ArrayList;
import java.util.List;

import unnamed.MapOverlayUtil;
import unnamed.RoutePlanParser;
import unnamed.TransPlanAdapter;

public class MyPositionFragment extends MyFragment {

    private MapView mapView;
    private MapController mapController;
    /**
     * Created once and added again after every overlay rebuild, so the own position stays drawn
     * alongside each route.
     */
    private MyLocationOverlay locationOverlay = null;
    LocationClient locationClient;
    /**
     * Null until the first fix; doSearch does nothing while it is null, and onResume only searches
     * once it is set.
     */
    private LocationData myLocation = null;
    private BDLocationListener locationListener = new LocationReceiver();
    private BaiduMapHelper mapManager;
    private PopupOverlay popupOverlay = null;
    private TextView popupTextView = null;
    /**
     * Cleared after the first fix, so only that fix moves the map and starts a search; later fixes
     * only update the position overlay.
     */
    private boolean firstLocate = true;
    /**
     * City reported by the latest fix, passed to transitSearch as the search city; driving search
     * does not use it.
     */
    private String currentCity;

    private TransitOverlay transitOverlay = null;
    private RouteOverlay routeOverlay;

    /**
     * Site coordinates in degrees; they stay 0.0 unless AppData holds a non-zero mapx and mapy.
     */
    private double siteLatitude;
    private double siteLongitude;
    private TextView siteNameView;
    private TextView siteAddrView;

    private LinearLayout touchView;
    private SlidingUpPanelLayout slidingPanel;

    private ListView planList;

    /**
     * Replaced by each parsed result and handed to the adapter with setPlans.
     */
    private List<TransPlan> plans = new ArrayList<TransPlan>();
    private TransPlanAdapter planAdapter;

    /**
     * 0 selects driving search and 1 transit search; it follows the checked tab and starts at 0 to
     * match the left tab checked in onCreateView.
     */
    private int searchMode = 0;

    private RadioGroup tabGroup;

    private MKSearch searcher;

    private RoutePlanParser routeConverter;

    /**
     * Only list taps in transit mode set it; showTransitRoute uses it to pick which transit plan
     * to draw.
     */
    private int selectedPlanIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is initialised here, before onCreateView reads its mapManager field to init
        // the searcher.
        mapManager = BaiduMapHelper.getInstance();
        mapManager.init(getActivity());
        Toast.makeText(getActivity(), "定位中……", Toast.LENGTH_LONG).show();
        routeConverter = new RoutePlanParser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.myposition_fragment, null);
        mapView = (MapView) contentView.findViewById(R.id.bmapsView);
        touchView = (LinearLayout) contentView.findViewById(R.id.bmaps_touched);
        planList = (ListView) contentView.findViewById(R.id.listview);
        slidingPanel = (SlidingUpPanelLayout) contentView.findViewById(R.id.sliding_layout);
        siteNameView = (TextView) contentView.findViewById(R.id.bmaps_subsiteName);
        siteNameView.setText(AppData.getInstance().subsiteInfo.getSiteName());
        siteAddrView = (TextView) contentView.findViewById(R.id.bmaps_subsiteAddr);
        siteAddrView.setText(AppData.getInstance().subsiteInfo.getAddress());

        tabGroup = (RadioGroup) contentView.findViewById(R.id.mylocation_tab_parent);
        RadioButton lbtn = (RadioButton) contentView.findViewById(R.id.mylocation_tab_left);
        // The tab is checked before the listener is attached, so this starts no search; the first
        // search comes from the first location fix.
        lbtn.setChecked(true);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves searchMode unchanged and starts no search.
                if (checkedId == R.id.mylocation_tab_left) {
                    searchMode = 0;
                    doSearch(searchMode);
                }
                if (checkedId == R.id.mylocation_tab_right) {
                    searchMode = 1;
                    doSearch(searchMode);
                }
            }
        });

        slidingPanel.setDragView(touchView);
        planAdapter = new TransPlanAdapter(getActivity(), plans);
        planList.setAdapter(planAdapter);

        planList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only transit mode records the tapped plan; in driving mode the tap just
                // collapses the panel and repeats the search, and showDrivingRoute draws plan 0
                // again.
                switch (searchMode) {
                    case 1:
                        selectedPlanIndex = position;
                        break;
                }

                slidingPanel.collapsePanel();
                doSearch(searchMode);
            }
        });

        mapController = mapView.getController();
        mapController.enableClick(true);
        mapController.setZoom(14);

        // The location and route overlays are added once here; showDrivingRoute and
        // showTransitRoute later clear the list and add fresh ones.
        locationOverlay = new MyLocationOverlay(mapView);
        routeOverlay = new RouteOverlay(getActivity(), mapView);

        mapView.getOverlays().add(locationOverlay);
        mapView.getOverlays().add(routeOverlay);

        popupOverlay = new PopupOverlay(mapView, null);

        // mapx is taken as longitude and mapy as latitude. If either is zero, both fields keep 0.0
        // and the map centers on GeoPoint(0, 0).
        if (AppData.getInstance().subsiteInfo.getMapx() != 0 && AppData.getInstance().subsiteInfo.getMapy() != 0) {
            siteLongitude = AppData.getInstance().subsiteInfo.getMapx();
            siteLatitude = AppData.getInstance().subsiteInfo.getMapy();
        }
        // GeoPoint takes integer microdegrees: a latitude of 30.25 becomes (int) (30.25 * 1e6) =
        // 30250000, and the cast drops any fraction below one microdegree.
        mapController.setCenter(new GeoPoint((int) (siteLatitude * 1e6), (int) (siteLongitude * 1e6)));
        showSiteMarker(siteLatitude, siteLongitude, AppData.getInstance().subsiteInfo.getSiteName());

        locationClient = new LocationClient(getActivity());
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        option.disableCache(true);
        locationClient.setLocOption(option);
        locationClient.start();

        if (locationClient != null && locationClient.isStarted())
            locationClient.requestLocation();

        searcher = new MKSearch();
        // searchListener is a field initialiser, so it is already set when this line runs during
        // onCreateView.
        searcher.init(BaiduMapHelper.getInstance().mapManager, searchListener);

        return contentView;
    }

    /**
     * Builds start and end nodes in microdegrees from myLocation and the site fields and starts a
     * search whose result comes back through searchListener. Mode 0 runs a driving search with
     * policy 0 and no city names, and mode 1 runs a transit search within currentCity. Any other
     * mode does nothing.
     */
    public void doSearch(int mode) {
        // no route can be planned before the own position is known
        if (myLocation == null) {
            return;
        }
        MKPlanNode start = new MKPlanNode();
        start.pt = new GeoPoint((int) (myLocation.latitude * 1e6), (int) (myLocation.longitude * 1e6));

        MKPlanNode end = new MKPlanNode();
        end.pt = new GeoPoint((int) (siteLatitude * 1e6), (int) (siteLongitude * 1e6));

        switch (mode) {
            case 0:
                searcher.setDrivingPolicy(0);
                searcher.drivingSearch(null, start, null, end);
                break;
            case 1:
                searcher.transitSearch(currentCity, start, end);
                break;
        }
    }

    private MKSearchListener searchListener = new MKSearchListener() {
        @Override
        public void onGetAddrResult(MKAddrInfo mkAddrInfo, int i) {

        }

        @Override
        public void onGetPoiResult(MKPoiResult mkPoiResult, int i, int i2) {

        }

        @Override
        public void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError) {
            System.out.println("driving");
            // error code 4 is ignored without a message
            if (iError == 4)
                return;

            if(iError != 0 || result==null){
                Toast.makeText(getActivity(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                return;
            }

            // The list is updated before the map is redrawn, so both show the same result.
            plans = routeConverter.parseDrivingRoute(result);
            planAdapter.setPlans(plans);
            planAdapter.notifyDataSetChanged();

            showDrivingRoute(result);
        }

        @Override
        public void onGetTransitRouteResult(MKTransitRouteResult result, int iError) {
            System.out.println("trans");
            // error code 4 is ignored without a message
            if (iError == 4)
                return;

            if(iError != 0 || result==null){
                Toast.makeText(getActivity(), "抱歉，未找到合适路线", Toast.LENGTH_SHORT).show();
                return;
            }

            plans = routeConverter.parseTransitRoute(result);
            planAdapter.setPlans(plans);
            planAdapter.notifyDataSetChanged();

            showTransitRoute(result);
        }

        @Override
        public void onGetWalkingRouteResult(MKWalkingRouteResult mkWalkingRouteResult, int i) {

        }

        @Override
        public void onGetPoiDetailSearchResult(int i, int i1) {

        }

        @Override
        public void onGetSuggestionResult(MKSuggestionResult mkSuggestionResult, int i) {

        }

        @Override
        public void onGetBusDetailResult(MKBusLineResult mkBusLineResult, int i) {

        }
    };

    /**
     * Replaces every map overlay with the location overlay and the first driving route.
     */
    private void showDrivingRoute(MKDrivingRouteResult result) {
        routeOverlay = new RouteOverlay(getActivity(), mapView);
        // Only the first route of the first plan is drawn, whatever row was tapped.
        routeOverlay.setData(result.getPlan(0).getRoute(0));
        mapView.getOverlays().clear();
        mapView.getOverlays().add(locationOverlay);
        mapView.getOverlays().add(routeOverlay);
        mapView.refresh();

        // The zoom fits the new route's span before the map pans to the result's end point.
        mapController.zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
        mapController.animateTo(result.getEnd().pt);
        // The site popup is shown again after the overlay list is rebuilt.
        showSiteMarker(siteLatitude, siteLongitude, AppData.getInstance().subsiteInfo.getSiteName());
    }

    private void showTransitRoute(MKTransitRouteResult result) {
        transitOverlay = new TransitOverlay(getActivity(), mapView);
        // selectedPlanIndex must be below the number of plans in this result; it falls back to 0
        // when a new search returns fewer plans.
        if (selectedPlanIndex >= result.getNumPlan()) {
            selectedPlanIndex = 0;
        }
        // For example, with selectedPlanIndex 3 and a result holding 2 plans, the check above
        // resets it and plan 0 is drawn.
        transitOverlay.setData(result.getPlan(selectedPlanIndex));
        mapView.getOverlays().clear();
        mapView.getOverlays().add(locationOverlay);
        mapView.getOverlays().add(transitOverlay);
        mapView.refresh();

        mapController.zoomToSpan(transitOverlay.getLatSpanE6(), transitOverlay.getLonSpanE6());
        mapController.animateTo(result.getEnd().pt);

        showSiteMarker(siteLatitude, siteLongitude, AppData.getInstance().subsiteInfo.getSiteName());
    }

    /**
     * Inflates a fresh text view on each call and renders it to a bitmap with MapOverlayUtil. It
     * then shows the bitmap through the single popupOverlay, at the given degrees converted to
     * microdegrees.
     */
    private void showSiteMarker(double lat, double lon, String siteName) {
        popupTextView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.pop_text_view, null).findViewById(R.id.textcache);
        popupTextView.setText(siteName);
        popupOverlay.showPopup(MapOverlayUtil.viewToBitmap(popupTextView), new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6)), 8);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.nav_indexV);
    }

    /**
     * Pauses the map view and stops the shared map manager; onResume undoes both.
     */
    @Override
    public void onPause() {
        mapView.onPause();
        if (mapManager.mapManager != null) {
            mapManager.mapManager.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        if (mapManager.mapManager != null) {
            mapManager.mapManager.start();
        }
        // Coming back with a known position repeats the current search, so the route and list are
        // rebuilt for the same tab.
        if (myLocation != null) {
            doSearch(searchMode);
        }
        super.onResume();
    }

    /**
     * Stops location updates, destroys the map view and then the shared map manager, and clears
     * the manager field so the null checks in onPause and onResume skip it.
     */
    @Override
    public void onDestroy() {
        if (locationClient.isStarted())
            locationClient.stop();

        if (mapView != null) {
            mapView.destroy();
            mapView = null;
        }

        if (mapManager.mapManager != null) {
            mapManager.mapManager.destroy();
            mapManager.mapManager = null;
        }
        super.onDestroy();
    }

    /**
     * Receives each fix from locationClient; the firstLocate flag splits the first fix from later
     * ones.
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // These microdegree ints feed the GeoPoint used on the first fix; myLocation keeps raw
            // degrees, and doSearch converts them again.
            int latitude = (int) (location.getLatitude() * 1e6);
            int longitude = (int) (location.getLongitude() * 1e6);

            // Set before the first doSearch below, so a transit search on that first fix already
            // has a city.
            currentCity = location.getCity();

            myLocation = new LocationData();
            myLocation.latitude = location.getLatitude();
            myLocation.longitude = location.getLongitude();

            locationOverlay.setData(myLocation);
            mapView.refresh();

            if (firstLocate) {
                GeoPoint point = new GeoPoint(latitude, longitude);
                mapController.animateTo(point);

                doSearch(searchMode);

                firstLocate = false;
            }
        }

        @Override
        public void onReceivePoi(BDLocation location) {

        }
    }
}
