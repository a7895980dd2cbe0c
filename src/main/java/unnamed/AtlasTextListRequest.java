/*
 * Fetches the atlas text list for the current subsite in a single request and exposes the parsed
 * collections through getAtlasTexts.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.ImageCollection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AtlasTextListRequest extends BaseRequest {
	
	private List<ImageCollection> atlasTexts;

	public AtlasTextListRequest(RequestCallback callback) {
		super(callback);
		atlasTexts = new ArrayList<ImageCollection>();
	}

	public void loadAtlasTexts(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("act", "atlasTextList");
		params.put("subsiteCode", AppData.getInstance().appId);
		sendRequest(params);
	}
	
	public List<ImageCollection> getAtlasTexts() {
		return atlasTexts;
	}
	
	@Override
	public void onResponse(JsonNode content, int whatDo) throws IOException {
		switch (whatDo) {
		case 0:
			if (content != null) {
				// A new list is assigned on every response tagged 0 instead of filling the one
				// made in the constructor, so callers need to call getAtlasTexts again after each
				// load; null content leaves the previous list in place.
				atlasTexts = JsonUtil.parseGeneric(content.findValue("dataList"),
						new TypeReference<ArrayList<ImageCollection>>() {
					});
			}
			break;
		}
	}

}
