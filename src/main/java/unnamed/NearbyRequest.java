/*
 * Asks for companies near a position and keeps the parsed list. The coordinates go as strings,
 * longitude as mapx and latitude as mapy, and each result-0 reply replaces nearbyCompanies.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.MoreNearby;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近企业
 * 
 */
public class NearbyRequest extends BaseRequest {

	private List<MoreNearby> nearbyCompanies;

	public NearbyRequest(RequestCallback onFinishedListener) {
		super(onFinishedListener);
	}

	public void loadNearby(String longitude, String latitude) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("act", "shoppingmallNearbyCompanyList");
		params.put("mapx", longitude);
		params.put("mapy", latitude);
		sendRequest(params);
	}

	/**
	 * Null until a reply arrives; a reply without a body keeps the previous list.
	 */
	public List<MoreNearby> getNearbyCompanies() {
		return nearbyCompanies;
	}

	@Override
	public void parseResponse(JsonNode responseJson, int resultCode) throws JsonProcessingException, IOException {
		switch (resultCode) {
		case 0:
			if (responseJson != null) {
				// findValue takes the first dataList found anywhere in the reply.
				JsonNode dataListJson = responseJson.findValue("dataList");
				nearbyCompanies = JsonUtil.parseTyped(dataListJson, new TypeReference<ArrayList<MoreNearby>>() {
				});
			}
			break;

		}
	}

}
