/*
 * Loads one position's detail for the id given at construction and maps the dataList node onto a
 * JoinUs.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.JoinUs;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PositionDetailRequest extends BaseRequest {
	
	private String positionId;
	
	private JoinUs joinUs;

	/**
	 * The position id is fixed for each instance, so a different position needs a new request
	 * object.
	 */
	public PositionDetailRequest(RequestCallback callback,String positionId) {
		super(callback);
		this.positionId = positionId;
	}
	
	public JoinUs getJoinUs() {
		return joinUs;
	}

	public void loadPositionDetail(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "positionDetail");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("", positionId);
		
		sendRequest(params);
	}

	@Override
	public void onResponse(JsonNode content, int whatDo) throws IOException {
		switch (whatDo) {
		case 0:
			if (content != null) {
				// The detail comes from the dataList node, which findValue looks for anywhere in
				// the tree, not from the root.
				joinUs = JsonUtil.parseObject(content.findValue("dataList"), JoinUs.class);
			}
			break;
		}
	}

}
