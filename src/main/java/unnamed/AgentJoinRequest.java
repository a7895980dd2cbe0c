/*
 * Fetches agent joining details: loadAgentJoin sends the agentJoin action for the current site,
 * parseResponse maps the reply onto a MoreAgent, and getAgent exposes it afterwards.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.MoreAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 加盟代理
 * 
 */
public class AgentJoinRequest extends BaseRequest {
	private MoreAgent agent;

	public AgentJoinRequest(RequestCallback onFinishedListener) {
		super(onFinishedListener);
	}

	public void loadAgentJoin() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("act", "agentJoin");
		sendRequest(params);
	}

	/**
	 * Null until a result-0 reply with a body has been parsed.
	 */
	public MoreAgent getAgent() {
		return agent;
	}

	@Override
	public void parseResponse(JsonNode responseJson, int resultCode) throws IOException {
		switch (resultCode) {
		case 0:
			if (responseJson != null) {
				// The whole response object is mapped, not a nested field.
				agent = JsonUtil.parseObject(responseJson, MoreAgent.class);
			}
			break;
		}
	}

}
