/*
 * Fetches weather entries for a city name set beforehand and replaces the held list with each
 * parsed response.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.Weather;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherRequest extends BaseRequest {

	private String cityName;//市的名称
	private List<Weather> weathers;

	public WeatherRequest(RequestCallback callback) {
		super(callback);
		weathers = new ArrayList<Weather>();
	}

	/**
	 * Call this before loadWeathers; until then the cityname parameter is null.
	 */
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public List<Weather> getWeathers() {
		return weathers;
	}

	public void loadWeathers() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "weathers");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("cityname", cityName);
		sendRequest(params);
	}
	
	@Override
	public void onResponse(JsonNode content, int whatDo) throws IOException {
		switch (whatDo) {
		case 0:
			if (content != null) {
				List<Weather> parseList = JsonUtil.parseGeneric(
						content.findValue("dataList"),
						new TypeReference<ArrayList<Weather>>() {
						});
				// The list is cleared before adding, so it keeps only the latest response's
				// entries while staying the same object that getWeathers returned.
				weathers.clear();
				weathers.addAll(parseList);
			}
			break;
		}
	}

}
