/*
 * The acts of the company information modules: the departments (enterpriseDepartmentList, paged,
 * and enterpriseDepartmentDetail), the image and image-text collections (atlasList,
 * atlasTextList), the albums and an album's images (showAlbumList, showImgList, paged, answering
 * "showImgList"), the open positions (positionList, positionDetail) and applying for one
 * (positionEmploy), the weather of a city (weathers), the address of an official website module
 * (officialWebsite, a settings page of this server), and the pages enterpriseCulture, qualShow and
 * pointDescContent (settings pages, see MoreActs.settingsPage). The department detail takes its id
 * as "id", the position detail under the parameter name the app sends it with ("").
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

public class InfoActs {

	public static void register(final StubServer server) {
		final Store store = server.store;

		server.act("enterpriseDepartmentList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				return StubServer.page(store.all("departments"), params);
			}
		});

		server.act("enterpriseDepartmentDetail", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode department = store.find("departments", "id", params.get("id"));
				if (department == null) {
					throw new StubServer.ActException("没有此部门");
				}
				ObjectNode answer = StubServer.ok();
				answer.setAll(department);
				return answer;
			}
		});

		server.act("atlasList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				return StubServer.list(store.all("atlases"));
			}
		});

		server.act("atlasTextList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				return StubServer.list(store.all("atlasTexts"));
			}
		});

		server.act("showAlbumList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				ArrayNode albums = StubServer.JSON.createArrayNode();
				for (JsonNode album : store.all("albums")) {
					ObjectNode item = albums.addObject();
					item.setAll((ObjectNode) album);
					item.put("imgNum", String.valueOf(store.where("albumImages", "showImgId", album.path("showImgId").asText()).size()));
				}
				return images(StubServer.page(albums, params));
			}
		});

		server.act("showImgList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				if (store.find("albums", "showImgId", params.get("showImgId")) == null) {
					throw new StubServer.ActException("没有此相册");
				}
				return images(StubServer.page(store.where("albumImages", "showImgId", params.get("showImgId")), params));
			}
		});

		server.act("positionList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				return StubServer.page(store.all("positions"), params);
			}
		});

		server.act("positionDetail", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode position = store.find("positions", "pid", params.get(""));
				if (position == null) {
					throw new StubServer.ActException("没有此职位");
				}
				ObjectNode answer = StubServer.ok();
				answer.set("dataList", position);
				return answer;
			}
		});

		server.act("positionEmploy", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode application = StubServer.JSON.createObjectNode();
				for (String field : new String[] { "name", "telphone", "intro" }) {
					String value = params.get(field);
					if (value == null || value.trim().isEmpty()) {
						throw new StubServer.ActException("申请信息不完整");
					}
					application.put(field, value);
				}
				store.add("positionApplications", "id", application);
				return StubServer.ok();
			}
		});

		server.act("weathers", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ArrayNode days = store.where("weathers", "city", params.get("cityname"));
				if (days.size() == 0) {
					throw new StubServer.ActException("暂无该城市的天气");
				}
				return StubServer.list(days);
			}
		});

		server.act("officialWebsite", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				String module = params.get("module");
				if (store.find("sysConfig", "alias", module) == null) {
					throw new StubServer.ActException("没有此网站");
				}
				ObjectNode answer = StubServer.ok();
				answer.put("url", server.url() + "?act=sysConfigView&content=content&alias=" + module);
				return answer;
			}
		});

		settingsPage(server, "enterpriseCulture", "enterpriseCulture");
		settingsPage(server, "qualShow", "qualShow");
		settingsPage(server, "pointDescContent", "pointDesc");
	}

	/** Moves a paged answer's "dataList" to "showImgList", where the album requests read it. */
	private static ObjectNode images(ObjectNode answer) {
		answer.set("showImgList", answer.remove("dataList"));
		return answer;
	}

	/** Serves the page of that name as the settings page of the alias. */
	private static void settingsPage(StubServer server, String name, final String alias) {
		final Store store = server.store;
		server.page(name, new StubServer.Page() {
			@Override
			public String render(Map<String, String> params) throws StubServer.ActException {
				return MoreActs.settingsPage(store, alias, params.get("content"));
			}
		});
	}
}
