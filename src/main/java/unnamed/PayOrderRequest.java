/*
 * Starts payment for a single order or for a cart batch with a chosen pay type, and can mark an
 * order paid. The payment response tagged 0 is mapped to the PayOrder returned by getPayOrder.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.PayOrder;

import java.io.IOException;
import java.util.HashMap;

public class PayOrderRequest extends BaseRequest {

	private PayOrder payOrder;

	public PayOrderRequest(RequestCallback callback) {
		super(callback);
	}

	public PayOrder getPayOrder() {
		return payOrder;
	}

	public void payOrder(String orderId,String payType){
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("act", "orderPay");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("payType", payType);
		params.put("", orderId);
		
		sendRequest(params);
	}
	
	/**
	 * Pays every order in a cart batch at once, identified by batchNo instead of an order id.
	 */
	public void payCartOrders(String batchNo,String payType){
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("act", "cartOrderPay");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("payType", payType);
		params.put("batchNo", batchNo);
		
		sendRequest(params);
	}
	
	/**
	 * Sends the same parameters as OrderRequest.markOrderPaid, through sendUpdateRequest.
	 */
	public void markOrderPaid(String orderId){
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("act", "updateOrderStatus");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("orderStatus", "order_paid");
		params.put("", orderId);
		
		sendUpdateRequest(params);
	}
	
	@Override
	public void onResponse(JsonNode content, int whatDo) throws IOException {
		switch (whatDo) {
		case 0:
			// Each response tagged 0 overwrites the previous PayOrder.
			payOrder = JsonUtil.parseObject(content, PayOrder.class);
			break;
		}
	}
}
