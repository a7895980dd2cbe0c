/*
 * The acts of the home screens: homeAdv (the home ads), homeRmdProd, homeRmdUser and homeRmdNews
 * (the recommended products, companies and news), homeShowProd (the products shown as pictures),
 * homeProdType (the categories one level at a time, from productType), homeTypeAndProd (each top
 * category with its sub-categories and products), multiProductType (the category tree),
 * newsColumnList (the news columns) and maxTypeList (the forum's top boards).
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

public class HomeActs {

	public static void register(final StubServer server) {
		final Store store = server.store;

		server.act("homeAdv", listOf(store, "homeAds"));
		server.act("homeRmdProd", listOf(store, "homeProducts"));
		server.act("homeRmdUser", listOf(store, "homeEnterprises"));
		server.act("homeRmdNews", listOf(store, "homeNews"));
		server.act("newsColumnList", listOf(store, "newsColumns"));
		server.act("maxTypeList", listOf(store, "bbsMaxTypes"));

		server.act("homeShowProd", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				ArrayNode ads = StubServer.JSON.createArrayNode();
				for (JsonNode product : store.all("homeProducts")) {
					ObjectNode ad = ads.addObject();
					ad.put("nid", product.path("nid").asText());
					ad.put("name", product.path("name").asText());
					ad.put("img", product.path("img").asText());
					ad.put("type", "1");
				}
				return StubServer.list(ads);
			}
		});

		server.act("homeProdType", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				JsonNode level = store.all("productType");
				String typeId = params.get("typeid");
				if (typeId != null) {
					JsonNode parent = findType(level, typeId);
					if (parent == null) {
						throw new StubServer.ActException("没有此分类");
					}
					level = parent.path("minList");
				}
				return StubServer.list(classifies(level));
			}
		});

		server.act("homeTypeAndProd", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				ArrayNode types = StubServer.JSON.createArrayNode();
				for (JsonNode type : store.all("productType")) {
					ObjectNode item = types.addObject();
					item.put("name", type.path("name").asText());
					item.set("smallList", classifies(type.path("minList")));
					ArrayNode products = item.putArray("prodlist");
					for (JsonNode product : store.all("homeProducts")) {
						if (findType(StubServer.JSON.createArrayNode().add(type), product.path("typeId").asText()) != null) {
							products.add(product);
						}
					}
				}
				return StubServer.list(types);
			}
		});

		server.act("multiProductType", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				ObjectNode answer = StubServer.ok();
				answer.set("productType", store.all("productType").deepCopy());
				return answer;
			}
		});
	}

	/** An act that answers the whole collection as its dataList. */
	private static StubServer.Act listOf(final Store store, final String collection) {
		return new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				return StubServer.list(store.all(collection));
			}
		};
	}

	/** The category of that id among these categories and their sub-categories, or null. */
	private static JsonNode findType(JsonNode types, String id) {
		for (JsonNode type : types) {
			if (id.equals(type.path("id").asText())) {
				return type;
			}
			JsonNode found = findType(type.path("minList"), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The categories in the home's shape; isNext is "1" where a category has sub-categories. */
	private static ArrayNode classifies(JsonNode types) {
		ArrayNode list = StubServer.JSON.createArrayNode();
		for (JsonNode type : types) {
			ObjectNode item = list.addObject();
			item.put("typeid", type.path("id").asText());
			item.put("name", type.path("name").asText());
			item.put("img", type.path("img").asText());
			item.put("subheader", type.path("subheader").asText());
			item.put("isNext", type.path("minList").size() > 0 ? "1" : "0");
		}
		return list;
	}
}
