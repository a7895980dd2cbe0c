/*
 * Asks the server for the newest app version for this site and maps the entire reply onto a
 * VersionInfo, which getVersionInfo returns once the reply has been handled.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.VersionInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取版本信息
 * 
 */
public class VersionRequest extends BaseRequest {

	private VersionInfo versionInfo;

	public VersionRequest(RequestCallback onFinishedListener) {
		super(onFinishedListener);
	}

	public void checkVersion() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("act", "getNewVersion");
		sendRequest(params);
	}

	@Override
	public void parseResponse(JsonNode responseJson, int resultCode) throws IOException {
		switch (resultCode) {
		case 0:
			if (responseJson != null) {
				versionInfo = JsonUtil.parseObject(responseJson, VersionInfo.class);
			}
			break;
		}
	}

	/**
	 * Null until a result-0 reply with a body has been parsed; checkVersion itself does not fill
	 * it.
	 */
	public VersionInfo getVersionInfo() {
		return versionInfo;
	}
}
