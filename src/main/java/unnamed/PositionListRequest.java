/*
 * Fetches the position list as a single page of up to 100 rows and appends the parsed entries to
 * joinUsList.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.JoinUs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PositionListRequest extends BaseRequest {
	
	/**
	 * Package-private, so classes in this package can reach the list directly as well as through
	 * the getter.
	 */
	List<JoinUs> joinUsList;

	public PositionListRequest(RequestCallback st) {
		super(st);
		joinUsList = new ArrayList<JoinUs>();
	}
	
	public List<JoinUs> getJoinUsList() {
		return joinUsList;
	}

	/**
	 * Always asks for page 1 and keeps no paging state; since the list is never cleared, repeated
	 * calls append the same page again.
	 */
	public void loadPositions(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "positionList");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("currentPage", "1");
		params.put("rowCountPerPage", "100");
		
		sendRequest(params);
	}

	@Override
	public void onResponse(JsonNode content, int whatDo) throws IOException {
		switch (whatDo) {
		case 0:
			if (content != null) {
				List<JoinUs> parseList = JsonUtil.parseGeneric(content.findValue("dataList"),
						new TypeReference<ArrayList<JoinUs>>() {
						});
				
				joinUsList.addAll(parseList);
			}
			break;
		}
	}

}
