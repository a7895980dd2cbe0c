/*
 * Creates an order for the logged-in buyer or marks an order paid. Only the response tagged 0 is
 * parsed, into the Order returned by getOrder.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.Order;

import java.io.IOException;
import java.util.HashMap;

public class OrderRequest extends BaseRequest {
	
	private Order order;

	public OrderRequest(RequestCallback callback) {
		super(callback);
	}

	public Order getOrder() {
		return order;
	}

	/**
	 * All fields are sent as strings; num becomes its decimal text, so 3 is sent as "3".
	 */
	public void createOrder(String productId,int num,String buyerLinkMan,String buyerLinkMobile,String shippingAddress,String standardId,String remark,String orderType,int pointNum){
		
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("act", "createOrder");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("buyerId", AppData.getInstance().user.getUserId());
		params.put("productId", productId);
		params.put("num", String.valueOf(num));
		params.put("standardId", standardId);
		params.put("orderType", orderType);
		params.put("buyerLinkMan", buyerLinkMan);
		params.put("buyerLinkMobile", buyerLinkMobile);
		params.put("shippingAddress", shippingAddress);
		// pointNum is sent only when positive, so 0 or a negative number leaves the parameter out
		// entirely.
		if (pointNum > 0) {
			params.put("pointNum", String.valueOf(pointNum));
		}
		params.put("remark", remark);
		
		sendRequest(params);
	}
	
	public void markOrderPaid(String orderId){
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("act", "updateOrderStatus");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("orderStatus", "order_paid");
		params.put("", orderId);
		
		// Goes through sendUpdateRequest instead of sendRequest.
		sendUpdateRequest(params);
	}
	
	@Override
	public void onResponse(JsonNode content, int whatDo) throws IOException {
		switch (whatDo) {
		case 0:
			// Replaces the previous order on each response tagged 0.
			order = JsonUtil.parseObject(content, Order.class);
			break;
		}
	}
}
