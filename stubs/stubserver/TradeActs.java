/*
 * The trade acts: the supply offers (mallGetSupplyList, mallSupplyDetail), the buy requests
 * (mallGetAskBuyList, mallAskBuyDetail) and the offers that answer them (askBuyOrder), and the
 * group buys (groupList, groupContent, with the pages groupContentIntro and groupNeeding). Lists
 * carry "advList": the items that have an advert picture, for the header pager.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class TradeActs {

	public static void register(final StubServer server) {
		final Store store = server.store;

		server.act("mallGetSupplyList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				ObjectNode answer = StubServer.page(StubServer.matching(store.all("supplies"), "productName", params.get("productName")), params);
				answer.set("advList", adverts(store.all("supplies"), "productName"));
				return answer;
			}
		});

		server.act("mallSupplyDetail", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode supply = store.find("supplies", "id", params.get("id"));
				if (supply == null) {
					throw new StubServer.ActException("供应信息不存在");
				}
				ObjectNode detail = supply.deepCopy();
				detail.put("isFavourites", favourite(store, params.get("askUserId"), params.get("id"), "3"));
				ObjectNode answer = StubServer.ok();
				answer.set("dataList", detail);
				return answer;
			}
		});

		server.act("mallGetAskBuyList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				ObjectNode answer = StubServer.page(StubServer.matching(store.all("wants"), "title", params.get("askbuyName")), params);
				answer.set("advList", adverts(store.all("wants"), "title"));
				return answer;
			}
		});

		// The buy request as stored (as the seller's own edit screen reads it), with its contact
		// under "linkman" and the asking user's favourite flag.
		server.act("mallAskBuyDetail", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode detail = want(store, params.get("id")).deepCopy();
				detail.put("linkman", detail.path("linkMan").asText());
				detail.put("isFavourites", favourite(store, params.get("askUserId"), params.get("id"), "4"));
				ObjectNode answer = StubServer.ok();
				answer.set("dataList", detail);
				return answer;
			}
		});

		server.act("askBuyOrder", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				if (store.find("users", "userId", params.get("userId")) == null) {
					throw new StubServer.ActException("请先登录");
				}
				want(store, params.get("askbuyId"));
				try {
					Double.parseDouble(params.get("supplyPrice"));
				} catch (Exception e) {
					throw new StubServer.ActException("报价有误");
				}
				ObjectNode order = StubServer.JSON.createObjectNode();
				for (String field : new String[] { "askbuyId", "userId", "supplyPrice", "supplyNum", "linkMan",
						"linkMobile", "tradeWay" }) {
					order.put(field, params.get(field));
				}
				order.put("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				store.add("askBuyOrders", "id", order);
				return StubServer.ok();
			}
		});

		server.act("groupList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				return StubServer.page(runningGroups(store, null), params);
			}
		});

		server.act("groupContent", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode answer = StubServer.ok();
				answer.set("dataList", group(store, params.get("groupId")));
				answer.set("otherList", runningGroups(store, params.get("groupId")));
				return answer;
			}
		});

		server.page("groupContentIntro", new StubServer.Page() {
			@Override
			public String render(Map<String, String> params) throws StubServer.ActException {
				return "<html><body>" + group(store, params.get("groupId")).path("content").asText() + "</body></html>";
			}
		});

		server.page("groupNeeding", new StubServer.Page() {
			@Override
			public String render(Map<String, String> params) throws StubServer.ActException {
				return "<html><body>" + group(store, params.get("groupId")).path("needing").asText() + "</body></html>";
			}
		});
	}

	/** The header pager's entries: id, name and advert picture of the items that have one. */
	private static ArrayNode adverts(ArrayNode items, String nameField) {
		ArrayNode adverts = StubServer.JSON.createArrayNode();
		for (JsonNode item : items) {
			if (!item.path("advImg").asText().isEmpty()) {
				adverts.addObject().put("id", item.path("id").asText())
						.put("productName", item.path(nameField).asText())
						.put("advImg", item.path("advImg").asText());
			}
		}
		return adverts;
	}

	/** "1" when the user keeps the item of that type among the favourites, else "0". */
	private static String favourite(Store store, String userId, String infoId, String type) {
		for (JsonNode item : store.where("favourites", "userId", userId)) {
			if (item.path("infoId").asText().equals(infoId) && item.path("type").asText().equals(type)) {
				return "1";
			}
		}
		return "0";
	}

	private static ObjectNode want(Store store, String id) throws StubServer.ActException {
		ObjectNode want = store.find("wants", "id", id);
		if (want == null) {
			throw new StubServer.ActException("求购信息不存在");
		}
		return want;
	}

	private static ObjectNode group(Store store, String groupId) throws StubServer.ActException {
		ObjectNode group = store.find("groups", "groupId", groupId);
		if (group == null) {
			throw new StubServer.ActException("团购不存在");
		}
		return group;
	}

	/** The group buys whose end time (yyyy-MM-dd HH:mm:ss) is still ahead, but the one left out. */
	private static ArrayNode runningGroups(Store store, String leftOut) {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		ArrayNode running = StubServer.JSON.createArrayNode();
		for (JsonNode group : store.all("groups")) {
			if (group.path("endTime").asText().compareTo(now) > 0 && !group.path("groupId").asText().equals(leftOut)) {
				running.add(group);
			}
		}
		return running;
	}
}
