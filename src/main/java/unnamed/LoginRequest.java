/*
 * Logs a user in with a username and password, or with an alternate account given by the special
 * type, account and uuid, and sends device details along. A successful reply replaces the shared
 * AppData user. The other requests read their userId from that user, so they depend on this login
 * having succeeded first.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.User;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends BaseRequest {

	public LoginRequest(RequestCallback onFinishedListener) {
		super(onFinishedListener);
	}

	public void login(String username, String password, String specialType, String specialAccount, String specialUuid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "login");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("username", username);
		params.put("password", password);
		// The device identifiers, app version, phone number and model come from a device helper
		// and go with every login.
		params.put("imei", com.norrolio.arad.Arad.Device.deviceId());
		params.put("imsi", com.norrolio.arad.Arad.Device.subscriberId());
		params.put("version", com.norrolio.arad.Arad.Device.versionName());
		params.put("phone", com.norrolio.arad.Arad.Device.phoneNumber());
		params.put("phonetype", com.norrolio.arad.Arad.Device.phoneModel());
		params.put("specialType", specialType);
		params.put("specialAccount", specialAccount);
		params.put("specialUuid", specialUuid);
		sendRequest(params);
	}

	@Override
	public void parseResponse(JsonNode responseJson, int resultCode) throws IOException {
		if (responseJson == null)
			return;

		switch (resultCode) {
		case 0:
			JsonNode dataListJson = responseJson.findValue("userData");
			// Overwrites any earlier user; a reply with no body returns before this line and
			// stores nothing.
			AppData.getInstance().user = JsonUtil.parseObject(dataListJson, User.class);
			break;
		}

	}

}
