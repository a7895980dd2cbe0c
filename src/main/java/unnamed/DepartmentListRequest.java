/*
 * Requests enterprise departments page by page, appending each page's items to one list, while
 * hasPage tells the caller whether a page number is within the server's total. No current page is
 * kept, so the caller supplies and tracks the page number.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.DepartmentItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DepartmentListRequest extends BaseRequest {

	private List<DepartmentItem> departmentItems;
	private int totalPage = 1;

	public DepartmentListRequest(RequestCallback st) {
		super(st);
		departmentItems = new ArrayList<DepartmentItem>();
	}

	public List<DepartmentItem> getDepartments() {
		return departmentItems;
	}

	public void loadDepartmentsPage(int pageNum) {
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("act", "enterpriseDepartmentList");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("currentPage", "" + pageNum);

		sendRequest(params);

	}

	/**
	 * Inclusive bound: with totalPage 4, pages 1 to 4 give true and page 5 gives false; before any
	 * response totalPage is 1, so only page 1 passes.
	 */
	public boolean hasPage(int pageNum) {
		return pageNum <= totalPage;
	}

	@Override
	public void onResponse(JsonNode content, int whatDo) throws IOException {
		switch (whatDo) {
		case 0:
			if (content != null) {
				totalPage = content.findValue("totalPage").asInt();
				List<DepartmentItem> deptList = JsonUtil.parseGeneric(
						content.findValue("dataList"),
						new TypeReference<ArrayList<DepartmentItem>>() {});
				// Items accumulate across pages, and nothing in this class clears the list.
				departmentItems.addAll(deptList);
			}
			break;
		}
	}

}
