/*
 * Pages through the logged-in user's orders, 18 per page, filtered by the buyer/seller role and
 * optionally by status, both fixed at construction. reload restarts at page 1 with an empty list,
 * and loadNextPage fetches the next page while currentPage stays within totalPages. Each reply
 * appends its rows and sets totalPages.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.OrderInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取订单列表
 * 
 */
public class OrderListRequest extends BaseRequest {
	private int totalPages = 1, currentPage = 1;
	private String buyerSeller, orderStatus;
	private List<OrderInfo> orders;

	public OrderListRequest(RequestCallback onFinishedListener, String buyerSeller, String orderStatus) {
		super(onFinishedListener);
		this.buyerSeller = buyerSeller;
		this.orderStatus = orderStatus;
		this.orders = new ArrayList<OrderInfo>();
	}

	private void loadPage(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "orderList");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("userId", AppData.getInstance().user.getUserId());
		params.put("buyerSeller", buyerSeller);
		// A null status leaves the filter out entirely instead of sending an empty value.
		if (this.orderStatus != null) {
			params.put("orderStatus", orderStatus);
		}
		params.put("currentPage", page + "");
		params.put("rowCountPerPage", "18");
		sendRequest(params);
	}

	public List<OrderInfo> getOrders() {
		return orders;
	}

	/** 清空信息，重新加载 **/
	public void reload() {
		currentPage = 1;
		orders.clear();
		loadPage(1);
	}

	/** 加载更多，成功返回true,失败返回false **/
	public boolean loadNextPage() {
		boolean success = false;
		// Incremented before the check, so with totalPages 2 a call at page 2 moves to 3, sends
		// nothing and returns false.
		currentPage++;

		if (currentPage <= totalPages) {
			loadPage(currentPage);
			success = true;
		} else {
			success = false;
		}
		return success;
	}

	@Override
	public void parseResponse(JsonNode responseJson, int resultCode) throws IOException {
		if (responseJson == null)
			return;

		totalPages = responseJson.findValue("totalPage").asInt();
		List<OrderInfo> orderList = JsonUtil.parseTyped(responseJson.findValue("dataList"), new TypeReference<ArrayList<OrderInfo>>() {
		});
		orders.addAll(orderList);
	}

	public boolean hasNextPage() {
		// True only while the page last asked for is below the reply's totalPage, for example page
		// 1 of 3.
		return currentPage < totalPages;
	}

}
