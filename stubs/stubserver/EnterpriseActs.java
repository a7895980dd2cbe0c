/*
 * The enterprise acts: the company directory (mallUserList) and its recommended companies
 * (mallIsChangeUserList), a company's page (companyDetailView: the company, its messages and its
 * products), a company's products sorted by sales, newest or price (mallGetProductList), and a
 * user's message to a company (leaveMessage), kept among the user's messages under the company's
 * name as receiver.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class EnterpriseActs {

	public static void register(final StubServer server) {
		final Store store = server.store;

		server.act("mallUserList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				return StubServer.page(StubServer.matching(store.all("companies"), "company", params.get("companyName")), params);
			}
		});

		server.act("mallIsChangeUserList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				return StubServer.page(store.where("companies", "isChange", "1"), params);
			}
		});

		server.act("companyDetailView", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode info = company(store, params.get("companyId")).deepCopy();
				String favourite = "0";
				for (JsonNode item : store.where("favourites", "userId", params.get("userId"))) {
					if (item.path("infoId").asText().equals(params.get("companyId")) && "5".equals(item.path("type").asText())) {
						favourite = "1";
					}
				}
				info.put("isFavourites", favourite);
				ObjectNode answer = StubServer.ok();
				answer.set("companyInfo", info);
				answer.set("messageList", store.where("messages", "recvName", info.path("company").asText()));
				answer.set("productList", store.where("products", "companyId", params.get("companyId")));
				return answer;
			}
		});

		// The sort comes as the name of one parameter: hot (most sold first), news (newest, that
		// is latest id, first) or prices (0 highest first, 1 lowest first).
		server.act("mallGetProductList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				List<JsonNode> goods = new ArrayList<JsonNode>();
				for (JsonNode product : store.where("products", "companyId", params.get("userId"))) {
					goods.add(product);
				}
				Comparator<JsonNode> order;
				if (params.containsKey("prices")) {
					order = byNumber("price");
					if (!"1".equals(params.get("prices"))) {
						order = Collections.reverseOrder(order);
					}
				} else if (params.containsKey("news")) {
					order = Collections.reverseOrder(byNumber("id"));
				} else {
					order = Collections.reverseOrder(byNumber("sellerNum"));
				}
				Collections.sort(goods, order);
				ArrayNode rows = StubServer.JSON.createArrayNode();
				for (JsonNode product : goods) {
					rows.addObject().put("id", product.path("id").asText())
							.put("productName", product.path("productName").asText())
							.put("companyName", product.path("companyName").asText())
							.put("price", product.path("price").asText())
							.put("supImg", product.path("photo").asText());
				}
				return StubServer.page(rows, params);
			}
		});

		server.act("leaveMessage", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				JsonNode user = store.find("users", "userId", params.get("sendId"));
				if (user == null) {
					throw new StubServer.ActException("请先登录");
				}
				JsonNode company = company(store, params.get("recvId"));
				String content = params.get("content");
				if (content == null || content.trim().isEmpty()) {
					throw new StubServer.ActException("请输入内容");
				}
				ObjectNode message = StubServer.JSON.createObjectNode();
				message.put("userId", user.path("userId").asText());
				message.put("type", "1");
				message.put("sendId", user.path("userId").asText());
				message.put("sendName", user.path("nickname").asText());
				message.put("sendIcon", "");
				message.put("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				message.put("recvId", company.path("id").asText());
				message.put("recvName", company.path("company").asText());
				message.put("content", content);
				message.put("replyContent", "");
				message.put("replyTime", "");
				store.add("messages", "id", message);
				return StubServer.ok();
			}
		});
	}

	private static ObjectNode company(Store store, String id) throws StubServer.ActException {
		ObjectNode company = store.find("companies", "id", id);
		if (company == null) {
			throw new StubServer.ActException("企业不存在");
		}
		return company;
	}

	private static Comparator<JsonNode> byNumber(final String field) {
		return new Comparator<JsonNode>() {
			@Override
			public int compare(JsonNode a, JsonNode b) {
				return Double.compare(a.path(field).asDouble(), b.path(field).asDouble());
			}
		};
	}
}
