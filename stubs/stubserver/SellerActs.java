/*
 * The acts of a company user's seller tools: its company's products in "products" (by
 * companyId: list, put on or take off sale, delete, detail, add or edit with an image), the
 * reviews buyers left on them ("comments" of targetType 3, by targetId), its buy requests in
 * "wants" (list, add or edit, delete; TradeActs answers their detail) and its sales by day from
 * the paid orders placed with it.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;
import java.util.TreeMap;

public class SellerActs {

	/** The text fields of a product that productEdit sets. */
	private static final String[] PRODUCT_FIELDS = { "productName", "price", "unit", "productIntro", "address", "email",
			"linkMan", "mobile", "tradeWay" };

	/** The text fields of a buy request that askbuyEdit sets. */
	private static final String[] WANT_FIELDS = { "title", "askContent", "linkMan", "linkMobile", "email", "address" };

	public static void register(final StubServer server) {
		final Store store = server.store;

		server.act("mallGetMySupplyListByUserId", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				return StubServer.page(companyProducts(store, user(store, params)), params);
			}
		});

		server.act("proUpdateState", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				product(store, params.get("id")).put("status", "1".equals(params.get("status")) ? "1" : "0");
				return StubServer.ok();
			}
		});

		server.act("productDelete", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				product(store, params.get("id"));
				store.remove("products", "id", params.get("id"));
				return StubServer.ok();
			}
		});

		server.act("mallMyProductDetail", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode answer = StubServer.ok();
				answer.set("dataList", product(store, params.get("id")));
				return answer;
			}
		});

		server.act("productEdit", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				JsonNode user = user(store, params);
				if (empty(params.get("productName"))) {
					throw new StubServer.ActException("产品名称不能为空");
				}
				ObjectNode product;
				if (empty(params.get("id"))) {
					product = StubServer.JSON.createObjectNode();
					product.put("companyId", user.path("userId").asText());
					product.put("companyName", user.path("company").asText());
					product.put("status", "1");
					product.put("salesNum", "0");
					product.put("photo", "");
					store.add("products", "id", product);
				} else {
					product = product(store, params.get("id"));
					if (!user.path("userId").asText().equals(product.path("companyId").asText())) {
						throw new StubServer.ActException("不能修改其他公司的产品");
					}
				}
				for (String field : PRODUCT_FIELDS) {
					product.put(field, value(params, field));
				}
				product.put("num", StubServer.number(params.get("num"), 0));
				String typeId = value(params, "productTypeMin");
				JsonNode type = typeId.isEmpty() ? null : category(store, typeId);
				if (type != null) {
					product.put("productTypeId", type.path("id").asText());
					product.put("productMinID", typeId);
					for (JsonNode min : type.path("minList")) {
						if (typeId.equals(min.path("id").asText())) {
							product.put("productMinName", min.path("name").asText());
						}
					}
				}
				if (!empty(params.get("photo"))) {
					// The stand-in keeps no files: the product gets the name its uploaded image would have.
					product.put("photo", "upload/product/" + product.path("id").asText() + ".png");
				}
				return StubServer.ok();
			}
		});

		server.act("productCommentList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ArrayNode commented = StubServer.JSON.createArrayNode();
				for (JsonNode product : companyProducts(store, user(store, params))) {
					if (ShopActs.productReviews(store, product.path("id").asText()).size() > 0) {
						commented.add(product);
					}
				}
				return StubServer.page(commented, params);
			}
		});

		// The shop's review list of a product (ShopActs answers it the same way), with the product's
		// photo, name and price put before the reviews, which may carry the same names.
		server.act("mallGetAskBuyListByUserId", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				return StubServer.page(store.where("wants", "userId", user(store, params).path("userId").asText()), params);
			}
		});

		server.act("askbuyEdit", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				JsonNode user = user(store, params);
				float price;
				try {
					price = Float.parseFloat(value(params, "price"));
				} catch (NumberFormatException e) {
					throw new StubServer.ActException("求购价格有误");
				}
				ObjectNode want;
				if (empty(params.get("id"))) {
					want = StubServer.JSON.createObjectNode();
					want.put("userId", user.path("userId").asText());
					want.put("companyName", user.path("company").asText());
					want.put("state", true);
					store.add("wants", "id", want);
				} else {
					want = want(store, params.get("id"));
					if (!user.path("userId").asText().equals(want.path("userId").asText())) {
						throw new StubServer.ActException("不能修改其他用户的求购信息");
					}
				}
				for (String field : WANT_FIELDS) {
					want.put(field, value(params, field));
				}
				want.put("price", price);
				want.put("num", StubServer.number(params.get("num"), 0));
				return StubServer.ok();
			}
		});

		server.act("askbuyDel", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				want(store, params.get("id"));
				store.remove("wants", "id", params.get("id"));
				return StubServer.ok();
			}
		});

		server.act("productSalesList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				// The quantities of the paid orders placed with the user's company ("orders" of
				// CartActs, by sellerId), added up by the day they were placed, oldest day first.
				TreeMap<String, Integer> days = new TreeMap<String, Integer>();
				for (JsonNode order : store.where("orders", "sellerId", user(store, params).path("userId").asText())) {
					if (!"order_unpaid".equals(order.path("orderStatus").asText())) {
						String day = order.path("addTime").asText().split(" ")[0];
						days.put(day, (days.containsKey(day) ? days.get(day) : 0) + order.path("num").asInt());
					}
				}
				ArrayNode totals = StubServer.JSON.createArrayNode();
				for (Map.Entry<String, Integer> day : days.entrySet()) {
					totals.addObject().put("dateName", day.getKey()).put("total", day.getValue());
				}
				ObjectNode answer = StubServer.ok();
				answer.set("dataList2", totals);
				return answer;
			}
		});
	}

	private static JsonNode user(Store store, Map<String, String> params) throws StubServer.ActException {
		JsonNode user = store.find("users", "userId", params.get("userId"));
		if (user == null) {
			throw new StubServer.ActException("用户不存在");
		}
		return user;
	}

	private static ObjectNode product(Store store, String id) throws StubServer.ActException {
		ObjectNode product = store.find("products", "id", id);
		if (product == null) {
			throw new StubServer.ActException("产品不存在");
		}
		return product;
	}

	private static ObjectNode want(Store store, String id) throws StubServer.ActException {
		ObjectNode want = store.find("wants", "id", id);
		if (want == null) {
			throw new StubServer.ActException("求购信息不存在");
		}
		return want;
	}

	/**
	 * The products of the user's company, as its seller sees them: on sale (status "1") unless
	 * taken off, and with the sales count the shop shows (sellerNum) when no salesNum was kept.
	 */
	private static ArrayNode companyProducts(Store store, JsonNode user) {
		ArrayNode found = StubServer.JSON.createArrayNode();
		for (JsonNode product : store.where("products", "companyId", user.path("userId").asText())) {
			ObjectNode copy = (ObjectNode) product.deepCopy();
			if (!copy.hasNonNull("status")) {
				copy.put("status", "1");
			}
			if (!copy.hasNonNull("salesNum")) {
				copy.put("salesNum", copy.path("sellerNum").asText("0"));
			}
			found.add(copy);
		}
		return found;
	}

	/** The category (of productType) whose minList holds the small category with that id, or null. */
	private static JsonNode category(Store store, String minId) {
		for (JsonNode type : store.all("productType")) {
			for (JsonNode min : type.path("minList")) {
				if (minId.equals(min.path("id").asText())) {
					return type;
				}
			}
		}
		return null;
	}

	private static String value(Map<String, String> params, String name) {
		return params.get(name) == null ? "" : params.get(name);
	}

	private static boolean empty(String text) {
		return text == null || text.isEmpty();
	}
}
