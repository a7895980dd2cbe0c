/*
 * The acts of buying: orders (createOrder for buy now, createCartOrder and supplyMallBuyOrder for
 * the cart's products in one batch), preparing their payment (orderPay, cartOrderPay), their
 * status (updateOrderStatus, updateOrderStatusByBatchNo), the buyer's and seller's order lists
 * (orderList, orderDetail) and the comment on a received order (addOrderComment, kept with the
 * product's reviews in "comments"), and the user's delivery addresses (userAddressList,
 * userAddressAdd, userAddressPreUpdate, userAddressUpdate, userAddressDelete). An order's price
 * is read from the bought item: a shop product ("products", a chosen spec from its standardList),
 * a group buy ("groups") or a supply ("supplies"). Preparing a payment never pays: an order stays
 * order_unpaid until a payment is reported. A user's default address is their "addressMap",
 * which login hands to the app; the seeded defaults are folded into their users at start.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class CartActs {

	private static int nextNumber = 1;

	public static void register(final StubServer server) {
		final Store store = server.store;

		for (JsonNode address : store.all("addresses")) {
			if ("1".equals(address.path("isDefault").asText())) {
				setDefault(store, (ObjectNode) address);
			}
		}

		server.act("createOrder", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode buyer = user(store, params.get("buyerId"));
				ObjectNode order = order(store, buyer, text(params.get("orderType")), params.get("productId"),
						params.get("standardId"), params.get("num"));
				contact(order, params.get("buyerLinkMan"), params.get("buyerLinkMobile"), params.get("shippingAddress"),
						params.get("remark"));
				int points = StubServer.number(params.get("pointNum"), 0);
				if (points > 0) {
					if (points > buyer.path("point").asInt()) {
						throw new StubServer.ActException("积分不足");
					}
					int pointUse = Math.max(1, store.all("site").get(0).path("pointMap").path("point_use").asInt());
					buyer.put("point", buyer.path("point").asInt() - points);
					order.put("unpayMoney", Math.max(0, order.path("unpayMoney").asDouble() - points / pointUse));
				}
				order.put("batchNo", "B" + order.path("orderId").asText());
				store.add("orders", "id", order);
				ObjectNode answer = StubServer.ok();
				answer.setAll(order.deepCopy());
				return answer;
			}
		});

		server.act("createCartOrder", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ArrayNode batch = cartOrders(store, params.get("orderData"));
				ObjectNode answer = StubServer.ok();
				answer.setAll(summary(batch));
				return answer;
			}
		});

		server.act("supplyMallBuyOrder", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ArrayNode batch = cartOrders(store, params.get("orderData"));
				return payment(batch, ((ObjectNode) batch.get(0)).path("payType").asText());
			}
		});

		// The order's id comes under "id", or under the empty key from the requests that hide it.
		server.act("orderPay", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ArrayNode orders = orders(store, params.containsKey("id") ? params.get("id") : params.get(""));
				return payment(unpaid(orders), text(params.get("payType")));
			}
		});

		server.act("cartOrderPay", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ArrayNode orders = store.where("orders", "batchNo", params.get("batchNo"));
				if (orders.size() == 0) {
					throw new StubServer.ActException("订单不存在");
				}
				return payment(unpaid(orders), text(params.get("payType")));
			}
		});

		server.act("updateOrderStatus", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ArrayNode orders = orders(store, params.containsKey("id") ? params.get("id") : params.get(""));
				String status = text(params.get("orderStatus"));
				for (JsonNode order : orders) {
					String userId = params.get("userId");
					if (userId != null && !userId.equals(order.path("buyerId").asText())
							&& !userId.equals(order.path("sellerId").asText())) {
						throw new StubServer.ActException("无权操作此订单");
					}
					if (!order.path("orderStatus").asText().equals(before(status))) {
						throw new StubServer.ActException("订单当前状态不能进行此操作");
					}
				}
				for (JsonNode order : orders) {
					changeStatus((ObjectNode) order, status);
				}
				return StubServer.ok();
			}
		});

		server.act("updateOrderStatusByBatchNo", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ArrayNode orders = unpaid(store.where("orders", "batchNo", params.get("orderId")));
				for (JsonNode order : orders) {
					changeStatus((ObjectNode) order, "order_paid");
				}
				return StubServer.ok();
			}
		});

		server.act("orderList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				user(store, params.get("userId"));
				String side = "seller".equals(params.get("buyerSeller")) ? "sellerId" : "buyerId";
				String status = params.get("orderStatus");
				ArrayNode found = StubServer.JSON.createArrayNode();
				for (JsonNode order : store.where("orders", side, params.get("userId"))) {
					if (status == null || status.equals(order.path("orderStatus").asText())) {
						found.insert(0, order);
					}
				}
				return StubServer.page(found, params);
			}
		});

		server.act("orderDetail", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode order = ownOrder(store, params.get("userId"), params.get("orderId"));
				ObjectNode answer = StubServer.ok();
				answer.setAll(order.deepCopy());
				return answer;
			}
		});

		server.act("addOrderComment", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode order = ownOrder(store, params.get("userId"), params.get("orderId"));
				if (!"order_receiving".equals(order.path("orderStatus").asText())) {
					throw new StubServer.ActException("确认收货后才能评论");
				}
				String content = text(params.get("content")).trim();
				if (content.isEmpty()) {
					throw new StubServer.ActException("评论内容不能为空");
				}
				ObjectNode user = user(store, params.get("userId"));
				ObjectNode review = StubServer.JSON.createObjectNode();
				review.put("targetId", order.path("productId").asText());
				review.put("targetType", "3");
				review.put("userId", user.path("userId").asText());
				review.put("userName", user.path("nickname").asText());
				review.put("userImg", user.path("photo").asText());
				review.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				review.put("content", content);
				store.add("comments", "id", review);
				order.put("comment", content);
				order.put("orderStatus", "order_comment");
				return StubServer.ok();
			}
		});

		server.act("userAddressList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				user(store, params.get("userId"));
				ObjectNode answer = StubServer.ok();
				answer.set("data", store.where("addresses", "userId", params.get("userId")));
				return answer;
			}
		});

		server.act("userAddressAdd", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				user(store, params.get("userId"));
				ObjectNode address = StubServer.JSON.createObjectNode();
				address.put("userId", params.get("userId"));
				fill(address, params);
				store.add("addresses", "id", address);
				if ("1".equals(address.path("isDefault").asText())) {
					setDefault(store, address);
				}
				ObjectNode answer = StubServer.ok();
				answer.setAll(address.deepCopy());
				return answer;
			}
		});

		server.act("userAddressPreUpdate", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode answer = StubServer.ok();
				answer.setAll(address(store, params.get("userAddressId")).deepCopy());
				return answer;
			}
		});

		server.act("userAddressUpdate", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode address = address(store, params.get("userAddressId"));
				if (!address.path("userId").asText().equals(params.get("userId"))) {
					throw new StubServer.ActException("地址不存在");
				}
				boolean wasDefault = "1".equals(address.path("isDefault").asText());
				fill(address, params);
				if ("1".equals(address.path("isDefault").asText())) {
					setDefault(store, address);
				} else if (wasDefault) {
					store.find("users", "userId", address.path("userId").asText()).remove("addressMap");
				}
				ObjectNode answer = StubServer.ok();
				answer.setAll(address.deepCopy());
				return answer;
			}
		});

		server.act("userAddressDelete", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode address = address(store, params.get("id"));
				store.remove("addresses", "id", address.path("id").asText());
				ObjectNode user = store.find("users", "userId", address.path("userId").asText());
				if (user != null && address.path("id").asText().equals(user.path("addressMap").path("id").asText())) {
					user.remove("addressMap");
				}
				return StubServer.ok();
			}
		});
	}

	/** A new unpaid order of num of the item (a product, group buy or supply by orderType). */
	private static ObjectNode order(Store store, ObjectNode buyer, String orderType, String itemId, String standardId,
			String num) throws StubServer.ActException {
		ObjectNode order = StubServer.JSON.createObjectNode();
		int count = Math.max(1, StubServer.number(num, 1));
		int stock;
		BigDecimal price;
		double freight = 0;
		if ("3".equals(orderType)) {
			ObjectNode group = item(store, "groups", "groupId", itemId);
			order.put("productName", group.path("title").asText());
			order.put("supImg", group.path("imgPath").asText());
			price = new BigDecimal(group.path("price").asText());
			stock = Integer.MAX_VALUE;
		} else if ("4".equals(orderType)) {
			ObjectNode supply = item(store, "supplies", "id", itemId);
			order.put("productName", supply.path("productName").asText());
			order.put("supImg", supply.path("supImg").asText());
			order.put("sellerId", supply.path("userId").asText());
			order.put("seller", supply.path("companyName").asText());
			price = new BigDecimal(supply.path("price").asText());
			stock = supply.path("num").asInt();
		} else {
			ObjectNode product = item(store, "products", "id", itemId);
			order.put("productName", product.path("productName").asText());
			order.put("supImg", product.path("photo").asText());
			order.put("sellerId", product.path("companyId").asText());
			order.put("seller", product.path("companyName").asText());
			price = new BigDecimal(product.path("price").asText());
			stock = product.path("num").asInt();
			freight = product.path("transMoney").asDouble();
			if (standardId != null && !standardId.isEmpty()) {
				JsonNode spec = null;
				for (JsonNode each : product.path("standardList")) {
					if (standardId.equals(each.path("id").asText())) {
						spec = each;
					}
				}
				if (spec == null) {
					throw new StubServer.ActException("该规格不存在");
				}
				price = new BigDecimal(spec.path("price").asText());
				stock = spec.path("stock").asInt();
				order.put("productStandard", spec.path("unit").asText() + ":" + spec.path("standard").asText());
			}
		}
		if (count > stock) {
			throw new StubServer.ActException("库存不足");
		}
		BigDecimal total = price.multiply(BigDecimal.valueOf(count)).add(BigDecimal.valueOf(freight));
		order.put("orderId", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", nextNumber++));
		order.put("orderType", orderType.isEmpty() ? "2" : orderType);
		order.put("orderStatus", "order_unpaid");
		order.put("productId", itemId);
		order.put("price", price.stripTrailingZeros().toPlainString());
		order.put("num", String.valueOf(count));
		order.put("transMoney", freight);
		order.put("totalMoney", total.stripTrailingZeros().toPlainString());
		order.put("unpayMoney", total.doubleValue());
		order.put("buyerId", buyer.path("userId").asText());
		order.put("buyer", buyer.path("nickname").asText());
		order.put("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		return order;
	}

	/** The orders of a cart's order data (PlaceOrderEntity), one per product line, in one batch. */
	private static ArrayNode cartOrders(Store store, String orderData) throws StubServer.ActException {
		JsonNode data;
		try {
			data = StubServer.JSON.readTree(text(orderData));
		} catch (Exception e) {
			throw new StubServer.ActException("订单数据有误");
		}
		ObjectNode buyer = user(store, data.path("buyerId").asText());
		if (data.path("proList").size() == 0) {
			throw new StubServer.ActException("请选择要购买的商品");
		}
		ArrayNode batch = StubServer.JSON.createArrayNode();
		for (JsonNode line : data.path("proList")) {
			ObjectNode order = order(store, buyer, "2", line.path("productId").asText(),
					line.path("standarId").asText(null), line.path("num").asText());
			contact(order, data.path("buyerLinkMan").asText(), data.path("buyerLinkMobile").asText(),
					data.path("shippingAddress").asText(), data.path("remark").asText());
			order.put("payType", data.path("payType").asText());
			batch.add(order);
		}
		String batchNo = "B" + batch.get(0).path("orderId").asText();
		for (JsonNode order : batch) {
			((ObjectNode) order).put("batchNo", batchNo);
			store.add("orders", "id", (ObjectNode) order);
		}
		return batch;
	}

	/** One order standing for the batch: its number, the product names and the summed money. */
	private static ObjectNode summary(ArrayNode batch) {
		ObjectNode order = ((ObjectNode) batch.get(0)).deepCopy();
		BigDecimal total = BigDecimal.ZERO;
		double unpaid = 0;
		int count = 0;
		StringBuilder names = new StringBuilder();
		for (JsonNode each : batch) {
			total = total.add(new BigDecimal(each.path("totalMoney").asText()));
			unpaid += each.path("unpayMoney").asDouble();
			count += each.path("num").asInt();
			names.append(names.length() == 0 ? "" : ",").append(each.path("productName").asText());
		}
		order.put("productName", names.toString());
		order.put("num", String.valueOf(count));
		order.put("totalMoney", total.stripTrailingZeros().toPlainString());
		order.put("unpayMoney", unpaid);
		return order;
	}

	/** What a payment of the orders needs (PayOrder): the trade number for the chosen channel. */
	private static ObjectNode payment(ArrayNode orders, String payType) throws StubServer.ActException {
		if (payType.isEmpty()) {
			throw new StubServer.ActException("请选择支付方式");
		}
		ObjectNode batch = summary(orders);
		String number = orders.size() > 1 ? batch.path("batchNo").asText() : batch.path("orderId").asText();
		for (JsonNode order : orders) {
			((ObjectNode) order).put("payType", payType);
		}
		ObjectNode answer = StubServer.ok();
		answer.put("id", orders.size() > 1 ? number : batch.path("id").asText());
		answer.put("orderId", number);
		answer.put("unpayMoney", batch.path("unpayMoney").asDouble());
		answer.put("tn", "TN" + number);
		answer.put("alipayUrl", "");
		// WeChat Pay's app payment has the client send appid, partnerid, prepayid, packageValue,
		// noncestr, timestamp and a sign made with the merchant's key; here nothing is signed, no
		// app or merchant id is given, prepayid is built from the order number rather than
		// obtained from WeChat, and noncestr is the same whenever the number is, so the WeChat app
		// cannot complete a payment from this answer.
		ObjectNode wx = answer.putObject("wxpMap");
		wx.put("appid", "");
		wx.put("partnerid", "");
		wx.put("prepayid", "WX" + number);
		wx.put("packageValue", "Sign=WXPay");
		wx.put("noncestr", Integer.toHexString(number.hashCode()));
		wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		wx.put("sign", "");
		return answer;
	}

	private static ArrayNode unpaid(ArrayNode orders) throws StubServer.ActException {
		for (JsonNode order : orders) {
			if (!"order_unpaid".equals(order.path("orderStatus").asText())) {
				throw new StubServer.ActException("订单已支付");
			}
		}
		return orders;
	}

	/** The status an order must have before it may take the new one. */
	private static String before(String status) throws StubServer.ActException {
		if ("order_paid".equals(status)) {
			return "order_unpaid";
		}
		if ("order_shipped".equals(status)) {
			return "order_paid";
		}
		if ("order_receiving".equals(status)) {
			return "order_shipped";
		}
		throw new StubServer.ActException("订单状态有误");
	}

	/** A paid order is settled; a group buy's order then gets one code for each item bought. */
	private static void changeStatus(ObjectNode order, String status) {
		order.put("orderStatus", status);
		if ("order_paid".equals(status)) {
			order.put("unpayMoney", 0.0);
			if ("3".equals(order.path("orderType").asText())) {
				ArrayNode codes = order.putArray("codeList");
				for (int i = 1; i <= order.path("num").asInt(); i++) {
					codes.addObject().put("code", order.path("orderId").asText() + i);
				}
			}
		}
	}

	private static void contact(ObjectNode order, String linkName, String linkPhone, String address, String remark) {
		order.put("linkName", text(linkName));
		order.put("linkPhone", text(linkPhone));
		order.put("address", text(address));
		order.put("remark", text(remark));
	}

	/** The orders under that order id or batch number. */
	private static ArrayNode orders(Store store, String idOrBatch) throws StubServer.ActException {
		ArrayNode found = store.where("orders", "id", idOrBatch);
		if (found.size() == 0) {
			found = store.where("orders", "batchNo", idOrBatch);
		}
		if (found.size() == 0) {
			throw new StubServer.ActException("订单不存在");
		}
		return found;
	}

	/** The order, when the user bought or sold it. */
	private static ObjectNode ownOrder(Store store, String userId, String id) throws StubServer.ActException {
		ObjectNode order = store.find("orders", "id", id);
		if (order == null || userId == null
				|| !(userId.equals(order.path("buyerId").asText()) || userId.equals(order.path("sellerId").asText()))) {
			throw new StubServer.ActException("订单不存在");
		}
		return order;
	}

	private static ObjectNode item(Store store, String collection, String field, String id)
			throws StubServer.ActException {
		ObjectNode item = store.find(collection, field, id);
		if (item == null) {
			throw new StubServer.ActException("该商品不存在或已下架");
		}
		return item;
	}

	private static ObjectNode user(Store store, String userId) throws StubServer.ActException {
		ObjectNode user = store.find("users", "userId", userId);
		if (user == null) {
			throw new StubServer.ActException("请先登录");
		}
		return user;
	}

	private static ObjectNode address(Store store, String id) throws StubServer.ActException {
		ObjectNode address = store.find("addresses", "id", id);
		if (address == null) {
			throw new StubServer.ActException("地址不存在");
		}
		return address;
	}

	/** The form's fields into the address; name, phone and address must be given. */
	private static void fill(ObjectNode address, Map<String, String> params) throws StubServer.ActException {
		if (text(params.get("linkName")).trim().isEmpty()) {
			throw new StubServer.ActException("收货人不能为空");
		}
		if (text(params.get("linkPhone")).trim().isEmpty()) {
			throw new StubServer.ActException("联系电话不能为空");
		}
		if (text(params.get("address")).trim().isEmpty()) {
			throw new StubServer.ActException("收货地址不能为空");
		}
		for (String field : new String[] { "linkName", "linkPhone", "province", "city", "county", "address" }) {
			address.put(field, text(params.get(field)));
		}
		address.put("isDefault", "1".equals(params.get("isDefault")) ? "1" : "0");
	}

	/** Makes the address its user's only default, which login hands to the app as addressMap. */
	private static void setDefault(Store store, ObjectNode address) {
		for (JsonNode other : store.where("addresses", "userId", address.path("userId").asText())) {
			if (other != address) {
				((ObjectNode) other).put("isDefault", "0");
			}
		}
		ObjectNode user = store.find("users", "userId", address.path("userId").asText());
		if (user != null) {
			user.set("addressMap", address.deepCopy());
		}
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}
}
