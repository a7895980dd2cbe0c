/*
 * Posts a comment on a target, tagged with the logged-in user's id and the device model, through
 * sendSecondRequest; the response body is not parsed.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;

import java.io.IOException;
import java.util.HashMap;

public class CommentSubmitRequest extends BaseRequest {

	public CommentSubmitRequest(RequestCallback callback) {
		super(callback);
	}

	/**
	 * targetId and targetType select what is commented on, and content is the comment text, sent
	 * unchanged.
	 */
	public void submitComment(String targetId,String targetType,String content){
		HashMap<String,String> params = new HashMap<String,String>();
		
		params.put("act", "comments");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("userId", AppData.getInstance().user.getUserId());
		params.put("targetId", targetId);
		params.put("targetType", targetType);
		params.put("phoneType", com.norrolio.arad.Arad.Device.phoneModel());
		params.put("content", content);
		
		sendSecondRequest(params);
	}

	@Override
	public void onResponse(JsonNode content, int whatDo) throws IOException {
		
	}

}
