/*
 * Requests the atlas list for the current subsite in one unpaged call and keeps the parsed
 * collections for getAtlases.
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

public class AtlasListRequest extends BaseRequest {
	
	private List<ImageCollection> atlases;

	public AtlasListRequest(RequestCallback callback) {
		super(callback);
		atlases = new ArrayList<ImageCollection>();
	}

	public void loadAtlases(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("act", "atlasList");
		params.put("subsiteCode", AppData.getInstance().appId);
		sendRequest(params);
	}
	
	public List<ImageCollection> getAtlases() {
		return atlases;
	}
	
	@Override
	public void onResponse(JsonNode content, int whatDo) throws IOException {
		switch (whatDo) {
		case 0:
			if (content != null) {
				// Each response tagged 0 replaces the list object instead of adding to it, so a
				// list reference fetched earlier from getAtlases does not reflect later loads.
				atlases = JsonUtil.parseGeneric(content.findValue("dataList"),
						new TypeReference<ArrayList<ImageCollection>>() {
					});
			}
			break;
		}
	}

}
