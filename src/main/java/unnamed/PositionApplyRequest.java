/*
 * Submits a job application with name, phone and introduction as form data to the server URL under
 * tag 9; the reply is not parsed.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PositionApplyRequest extends BaseRequest {

	public PositionApplyRequest(RequestCallback st) {
		super(st);
	}

	public void submitPosition(String name, String telphone, String intro) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("act", "positionEmploy");
		params.put("name", name);
		params.put("telphone", telphone);
		params.put("intro", intro);
		
		// Unlike the other requests here, this posts a FormData body through postData instead of
		// calling sendRequest.
		postData(Constants.SERVER_URL, new FormData(params), 9);
	}

	@Override
	public void onResponse(JsonNode content, int whatDo) throws IOException {
	}

}
