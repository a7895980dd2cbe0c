/*
 * Loads home product categories, either for the whole subsite or filtered by a type id, and
 * appends every parsed result to the single list returned by getHomeClassifies.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeClassify;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeClassifyRequest extends BaseRequest {
	
	private ArrayList<HomeClassify> homeClassifies;
	
	public HomeClassifyRequest(RequestCallback callback) {
		super(callback);
		homeClassifies = new ArrayList<HomeClassify>();
	}
	
	public void loadHomeClassifies(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("act", "homeProdType");
		params.put("subsiteCode", AppData.getInstance().appId);
		sendRequest(params);
	}
	
	/**
	 * Uses the same action as loadHomeClassifies with an added typeid filter; both feed the same
	 * list, so results from different calls build up together.
	 */
	public void loadHomeClassifiesByType(String typeId){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("act", "homeProdType");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("typeid", typeId);
		sendRequest(params);
	}
	
	@Override
	public void onResponse(JsonNode content, int whatDo) throws IOException {
		if (content==null) {
			return;
		}
		switch (whatDo) {
		case 0:
			// get reads only a direct child named dataList, unlike the findValue lookups in the
			// other requests, which search the whole tree.
			JsonNode dataList = content.get("dataList");
			
			List<HomeClassify> parseList = JsonUtil.parseGeneric(dataList,
					new TypeReference<List<HomeClassify>>() {
			});
			
			// A null parse result is skipped instead of added.
			if (parseList != null) {
				homeClassifies.addAll(parseList);
			}
			break;
		}
	}
	
	public ArrayList<HomeClassify> getHomeClassifies() {
		return homeClassifies;
	}
	
}
