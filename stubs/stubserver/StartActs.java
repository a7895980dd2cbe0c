/*
 * The acts of the app's start: initShopping (the shop's settings, categories, startup ads and
 * versions), login (by name and password, or by a social account's id, with the counts of the
 * orders placed with the user by status), showImgClick (counts a tap on a startup ad) and the page
 * appDownload (the app's download page, with its version).
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

public class StartActs {

	public static void register(final StubServer server) {
		final Store store = server.store;

		server.act("initShopping", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				JsonNode site = store.all("site").get(0);
				// the app's download address (the share texts' link and the update's) is this
				// server's download page, whose port is only known once the server has started
				String download = server.url() + "?act=appDownload";
				((ObjectNode) site.get("settings")).put("currApkUrl", download);
				((ObjectNode) site.get("apkversionInfo")).put("url", download);
				ObjectNode answer = StubServer.ok();
				answer.set("dataList", site.get("settings"));
				answer.set("productType", store.all("productType"));
				answer.set("showImgList", store.all("showImgList"));
				answer.set("pointMap", site.get("pointMap"));
				answer.set("wxpMap", site.get("wxpMap"));
				answer.set("apkversionInfo", site.get("apkversionInfo"));
				answer.set("subsiteInfo", site.get("subsiteInfo"));
				return answer;
			}
		});

		server.act("login", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode user;
				String uuid = params.get("specialUuid");
				if (uuid != null && !uuid.isEmpty()) {
					user = store.find("users", "specialUuid", uuid);
				} else {
					user = store.find("users", "loginName", params.get("username"));
					if (user != null && !user.path("password").asText().equals(params.get("password"))) {
						user = null;
					}
				}
				if (user == null) {
					throw new StubServer.ActException("用户名或密码错误");
				}
				ObjectNode answer = StubServer.ok();
				ObjectNode userData = user.deepCopy();
				userData.remove("password");
				// unpaid, paid, shipped and receiving: the orders of CartActs placed with the user
				ArrayNode orders = store.where("orders", "sellerId", user.path("userId").asText());
				for (String status : new String[] { "unpaid", "paid", "shipped", "receiving" }) {
					int count = 0;
					for (JsonNode order : orders) {
						if (("order_" + status).equals(order.path("orderStatus").asText())) {
							count++;
						}
					}
					userData.put(status, String.valueOf(count));
				}
				answer.set("userData", userData);
				return answer;
			}
		});

		server.page("appDownload", new StubServer.Page() {
			@Override
			public String render(Map<String, String> params) {
				return "<html><body><h3>" + store.all("site").get(0).path("apkversionInfo").path("version").asText()
						+ "</h3></body></html>";
			}
		});

		server.act("showImgClick", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode ad = store.find("showImgList", "showImgId", params.get("showImgId"));
				if (ad == null) {
					throw new StubServer.ActException("没有此广告");
				}
				ad.put("clicks", ad.path("clicks").asInt() + 1);
				return StubServer.ok();
			}
		});
	}
}
