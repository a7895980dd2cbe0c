/*
 * Requests one shake result for the current site with the rockingOne action and maps the whole
 * reply onto a MoreShake, which getShake returns afterwards.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.MoreShake;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 摇一摇
 * 
 */
public class ShakeRequest extends BaseRequest {

	private MoreShake shake;

	public ShakeRequest(RequestCallback onFinishedListener) {
		super(onFinishedListener);
	}

	public void loadShake() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("act", "rockingOne");
		sendRequest(params);
	}

	/**
	 * Null before a result-0 reply with a body; each such reply replaces it.
	 */
	public MoreShake getShake() {
		return shake;
	}

	@Override
	public void parseResponse(JsonNode responseJson, int resultCode) throws IOException {
		switch (resultCode) {
		case 0:
			if (responseJson != null) {
				shake = JsonUtil.parseObject(responseJson, MoreShake.class);
			}
			break;
		}
	}

}
