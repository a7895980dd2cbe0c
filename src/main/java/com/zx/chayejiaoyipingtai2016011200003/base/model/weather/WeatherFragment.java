/*
 * Shows today's weather and a three-day forecast for one city. If a city name was saved in
 * Preferences, onCreate asks WeatherRequest for it at once. Otherwise it sets up a Baidu
 * LocationClient, which onResume starts. The location listener saves the city it finds, stops the
 * client and asks for that city's weather. When the request succeeds, refreshForecast fills the
 * bound views, taking icons from the app's assets. The city field and weatherModel are shared
 * state between the lifecycle methods, the listener and the drawing code.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.weather;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norrolio.arad.Arad.Preferences;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.entity.Weather;

import java.io.IOException;
import java.io.InputStream;

import unnamed.LogUtil;
import unnamed.RequestCallback;
import unnamed.WeatherRequest;

/**
 * 天气预报
 */
public class WeatherFragment extends MyFragment implements RequestCallback {

    private TextView cityView;
    private TextView dateView;
    private TextView weatherTodayView, tmpTodayView;
    private TextView tipsView;
    private ImageView imgTodayView;

    private TextView date1View, date2View, date3View;
    private TextView tmp1View, tmp2View, tmp3View;
    private ImageView img1View, img2View, img3View;

    private WeatherRequest weatherModel;
    private LocationClient locationClient = null;
    private BDLocationListener locationListener = new WeatherLocationListener();
    /**
     * Shown as the city name until a saved or located city replaces it.
     */
    private String city = "北京";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weatherModel = new WeatherRequest(this);

        // When a city was saved by an earlier location fix, no LocationClient is created at all,
        // so locationClient stays null for this fragment.
        if (!Preferences.get("_asgasdg", "").equals("")) {
            city = Preferences.get("_asgasdg", "");
            weatherModel.setCityName(city);
            weatherModel.loadWeathers();
        } else {
            locationClient = new LocationClient(getActivity());
            locationClient.registerLocationListener(locationListener);

            LocationClientOption option = new LocationClientOption();
            // The client is only configured here; it starts in onResume, so no fix is requested
            // before the fragment is visible.
            option.setOpenGps(true);
            option.setAddrType("all");
            option.setCoorType("bd09ll");
            option.disableCache(true);
            locationClient.setLocOption(option);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weather_fragment, container, false);

        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A non-empty list means data arrived earlier, possibly while the fragment was not
        // resumed, so it is redrawn into the current views instead of locating again.
        if (weatherModel.getWeathers().size() > 0) {
            refreshForecast();
        } else {
            // The null check covers the saved-city path, and isStarted keeps a second resume from
            // restarting a running client.
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.start();
                locationClient.requestLocation();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Location is stopped only while no weather has arrived; once data exists the listener has
        // already stopped the client.
        if (weatherModel.getWeathers().size() == 0) {
            if (locationClient != null && locationClient.isStarted())
                locationClient.stop();
        }
    }

    private void bindViews(View view) {
        cityView = (TextView) view.findViewById(R.id.weather_city);
        dateView = (TextView) view.findViewById(R.id.weather_date);
        tmpTodayView = (TextView) view.findViewById(R.id.weather_tmp_today);
        weatherTodayView = (TextView) view.findViewById(R.id.weather_weather_today);
        imgTodayView = (ImageView) view.findViewById(R.id.weather_img_today);
        tipsView = (TextView) view.findViewById(R.id.weather_tips);


        date1View = (TextView) view.findViewById(R.id.weather_date_1);
        date2View = (TextView) view.findViewById(R.id.weather_date_2);
        date3View = (TextView) view.findViewById(R.id.weather_date_3);

        tmp1View = (TextView) view.findViewById(R.id.weather_tmp_1);
        tmp2View = (TextView) view.findViewById(R.id.weather_tmp_2);
        tmp3View = (TextView) view.findViewById(R.id.weather_tmp_3);

        img1View = (ImageView) view.findViewById(R.id.weather_img_1);
        img2View = (ImageView) view.findViewById(R.id.weather_img_2);
        img3View = (ImageView) view.findViewById(R.id.weather_img_3);
    }

    @Override
    public void onRequestSuccess(int status) {
        // Results that arrive while the fragment is not resumed are not drawn here; onResume draws
        // them later because the list is then non-empty.
        if (!isResumed()) {
            return;
        }

        if (status == 0) {
            refreshForecast();
        }
    }

    /**
     * Failures are ignored, so the views keep whatever they showed before, or their layout
     * defaults.
     */
    @Override
    public void onRequestFailure(String msg, int status) {
    }

    private void refreshForecast() {
        // Exactly four entries are needed, today plus three forecast days; any other count leaves
        // all views unchanged.
        if (weatherModel.getWeathers().size() != 4) {
            return;
        }

        cityView.setText(city);

        Weather weather = weatherModel.getWeathers().get(0);
        dateView.setText(weather.getDate());
        tmpTodayView.setText(weather.getTemp());
        weatherTodayView.setText(weather.getWeathers());
        tipsView.setText(weather.getMsg());

        loadWeatherIcon(imgTodayView, weather.getImg());


        weather = weatherModel.getWeathers().get(1);
        // The first 11 characters of the date are dropped, and only when there are more than 10.
        // For example, a 14-character date shows its last 3 characters, while a date of 10
        // characters or fewer keeps the view's old text.
        if (weather.getDate().length() > 10) {
            date1View.setText(weather.getDate().substring(11));
        }
        tmp1View.setText(weather.getTemp());
        loadWeatherIcon(img1View, weather.getImg());


        weather = weatherModel.getWeathers().get(2);
        if (weather.getDate().length() > 10) {
            date2View.setText(weather.getDate().substring(11));
        }
        tmp2View.setText(weather.getTemp());
        loadWeatherIcon(img2View, weather.getImg());

        weather = weatherModel.getWeathers().get(3);
        if (weather.getDate().length() > 10) {
            date3View.setText(weather.getDate().substring(11));
        }
        tmp3View.setText(weather.getTemp());
        loadWeatherIcon(img3View, weather.getImg());
    }

    private void loadWeatherIcon(ImageView imageView, String imgName) {
        AssetManager assetManager = getActivity().getResources().getAssets();//资源管理器

        try {
            // Icons come from assets/weather/<name>.png. If the file is missing, the IOException
            // is printed and the view keeps its previous image.
            InputStream inputStream = assetManager.open("weather/" + imgName + ".png");//获取Assets下文件
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            imageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.nav_indexAB);
    }

    /**
     * Runs on each location callback. The first fix that carries a city saves it, so later
     * launches of this fragment take the saved-city path and skip location.
     */
    private class WeatherLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            LogUtil.log("location");
            // A fix without a city is ignored and the client keeps running until a usable fix
            // arrives or onStop stops it.
            if (bdLocation != null && bdLocation.getCity() != null) {
                LogUtil.log(bdLocation.getCity());

                Preferences.put("_asgasdg", bdLocation.getCity());
                Preferences.commit();
                locationClient.stop();
                city = bdLocation.getCity();
                weatherModel.setCityName(city);
                weatherModel.loadWeathers();
            }
        }

        @Override
        public void onReceivePoi(BDLocation bdLocation) {

        }
    }

}
