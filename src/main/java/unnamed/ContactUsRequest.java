/*
 * Fetches the contact-us entries for the current site by asking for the system configuration list
 * of type link_us, and keeps the parsed dataList for getContactUsItems.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.MoreContactUsItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系我们
 * 
 */
public class ContactUsRequest extends BaseRequest {

	private List<MoreContactUsItem> contactUsItems;

	public ContactUsRequest(RequestCallback onFinishedListener) {
		super(onFinishedListener);
	}

	public void loadContactUs() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("act", "sysConfigList");
		params.put("type", "link_us");
		sendRequest(params);
	}

	/**
	 * Null before the first reply; each result-0 reply with a body replaces the list rather than
	 * appending to it.
	 */
	public List<MoreContactUsItem> getContactUsItems() {
		return contactUsItems;
	}

	@Override
	public void parseResponse(JsonNode responseJson, int resultCode) throws JsonProcessingException, IOException {
		switch (resultCode) {
		case 0:
			if (responseJson != null) {
				// findValue searches the whole tree, so the first dataList field found at any
				// depth is used.
				JsonNode dataListJson = responseJson.findValue("dataList");
				contactUsItems = JsonUtil.parseTyped(dataListJson, new TypeReference<ArrayList<MoreContactUsItem>>() {
				});
			}
			break;
		}
	}

}
