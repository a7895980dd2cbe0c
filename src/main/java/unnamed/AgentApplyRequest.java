/*
 * Submits an agent application: applyAgent sends the contact name, phone and message with the site
 * code under the agentApply action, and nothing from the reply is kept.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 代理申请
 *
 */
public class AgentApplyRequest extends BaseRequest {

	public AgentApplyRequest(RequestCallback onFinishedListener) {
		super(onFinishedListener);
	}

	public void applyAgent(String linkMan, String telphone, String content) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("act", "agentApply");
		params.put("linkMan", linkMan);
		params.put("telphone", telphone);
		params.put("content", content);
		sendRequest(params);
	}

	@Override
	public void parseResponse(JsonNode responseJson, int resultCode) throws IOException {
		// Result code 0 needs no parsing, and any other code changes nothing either.
		switch (resultCode) {
		case 0:
			break;
		}
	}

}
