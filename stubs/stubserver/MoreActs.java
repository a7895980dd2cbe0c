/*
 * The acts of the "more" area: getNewVersion (the newest app version of the site), rockingOne
 * (a company picked at random for a shake), shoppingmallNearbyCompanyList (the companies with a
 * map position near the given one, nearest first), agentJoin (the merchants' number and the
 * agents), agentApply (keeps an agent application), sysConfigList (the site settings of a type,
 * such as the contact lines "link_us") and the page sysConfigView (a settings page, such as the
 * FAQ, by its alias). Companies are those of the "companies" collection (the enterprise area's);
 * a company without a map position (mapx or mapy 0) is never nearby.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MoreActs {

	/** How far (in km) a company may be from the position to count as nearby. */
	static final double NEARBY_KM = 20;

	private static final Random random = new Random();

	public static void register(final StubServer server) {
		final Store store = server.store;

		server.act("getNewVersion", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				ObjectNode answer = StubServer.ok();
				answer.setAll((ObjectNode) store.all("site").get(0).get("apkversionInfo"));
				return answer;
			}
		});

		server.act("rockingOne", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ArrayNode companies = store.all("companies");
				if (companies.size() == 0) {
					throw new StubServer.ActException("暂时没有商家");
				}
				JsonNode company = companies.get(random.nextInt(companies.size()));
				ObjectNode answer = StubServer.ok();
				answer.put("userid", company.path("id").asText());
				answer.put("company", company.path("company").asText());
				answer.put("photo", company.path("icon").asText());
				return answer;
			}
		});

		server.act("shoppingmallNearbyCompanyList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				final double x;
				final double y;
				try {
					x = Double.parseDouble(params.get("mapx"));
					y = Double.parseDouble(params.get("mapy"));
				} catch (RuntimeException e) {
					throw new StubServer.ActException("位置参数错误");
				}
				List<JsonNode> near = new ArrayList<JsonNode>();
				for (JsonNode company : store.all("companies")) {
					if (company.path("mapx").asDouble() != 0 && company.path("mapy").asDouble() != 0
							&& distance(company, x, y) <= NEARBY_KM) {
						near.add(company);
					}
				}
				Collections.sort(near, new Comparator<JsonNode>() {
					@Override
					public int compare(JsonNode a, JsonNode b) {
						return Double.compare(distance(a, x, y), distance(b, x, y));
					}
				});
				ArrayNode items = StubServer.JSON.createArrayNode();
				for (JsonNode company : near) {
					ObjectNode item = items.addObject();
					item.put("id", company.path("id").asText());
					item.put("name", company.path("company").asText());
					item.put("mapx", company.path("mapx").asDouble());
					item.put("mapy", company.path("mapy").asDouble());
				}
				return StubServer.list(items);
			}
		});

		server.act("agentJoin", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				ObjectNode answer = StubServer.ok();
				answer.put("merchantsTel", store.all("site").get(0).path("subsiteInfo").path("merchantsTel").asText());
				answer.set("agentList", store.all("agents"));
				return answer;
			}
		});

		server.act("agentApply", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode application = StubServer.JSON.createObjectNode();
				for (String field : new String[] { "linkMan", "telphone", "content" }) {
					String value = params.get(field);
					if (value == null || value.trim().isEmpty()) {
						throw new StubServer.ActException("申请信息不完整");
					}
					application.put(field, value);
				}
				store.add("agentApplications", "id", application);
				return StubServer.ok();
			}
		});

		server.act("sysConfigList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				ArrayNode items = StubServer.JSON.createArrayNode();
				for (JsonNode setting : store.where("sysConfig", "type", params.get("type"))) {
					ObjectNode item = items.addObject();
					item.put("name", setting.path("name").asText());
					item.put("value", setting.path("value").asText());
				}
				return StubServer.list(items);
			}
		});

		// The settings page of that alias; "content" names the field that holds its text.
		server.page("sysConfigView", new StubServer.Page() {
			@Override
			public String render(Map<String, String> params) throws StubServer.ActException {
				return settingsPage(store, params.get("alias"), params.get("content"));
			}
		});
	}

	/** The page of the "sysConfig" setting with that alias, showing its field (default "content"). */
	static String settingsPage(Store store, String alias, String field) throws StubServer.ActException {
		ObjectNode setting = store.find("sysConfig", "alias", alias);
		if (setting == null) {
			throw new StubServer.ActException("没有此页面");
		}
		return "<html><head><meta charset=\"utf-8\"><title>" + setting.path("name").asText() + "</title></head><body>"
				+ setting.path(field == null ? "content" : field).asText() + "</body></html>";
	}

	/** Distance in km between the company's map position and (x, y), both longitude, latitude. */
	static double distance(JsonNode company, double x, double y) {
		double lat1 = Math.toRadians(company.path("mapy").asDouble());
		double lat2 = Math.toRadians(y);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(x - company.path("mapx").asDouble());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}
}
