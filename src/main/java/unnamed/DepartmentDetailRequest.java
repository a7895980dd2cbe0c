/*
 * Fetches one enterprise department's detail by id and maps the whole response body onto a
 * DepartmentDetail, kept until the next load replaces it.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.DepartmentDetail;

import java.io.IOException;
import java.util.HashMap;

public class DepartmentDetailRequest extends BaseRequest {
	
	private DepartmentDetail departmentDetail;

	public DepartmentDetailRequest(RequestCallback callback) {
		super(callback);
	}

	/**
	 * Stays null until a response tagged 0 with non-null content has been parsed.
	 */
	public DepartmentDetail getDepartmentDetail() {
		return departmentDetail;
	}
	
	public void loadDepartmentDetail(String deptId){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("act", "enterpriseDepartmentDetail");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("id", deptId);
		sendRequest(params);
	}

	@Override
	public void onResponse(JsonNode content, int whatDo) throws IOException {
		switch (whatDo) {
		case 0:
			if (content != null) {
				LogUtil.log(content.toString());
				// The raw JSON is logged first, then the entire content node, not a child field,
				// is mapped.
				departmentDetail = JsonUtil.parseObject(content,DepartmentDetail.class);
			}
			break;
		}
	}
}
