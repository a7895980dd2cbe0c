/*
 * The acts of the user's account: registerUser (a new user, logged in at once), the profile
 * (mallPreUpdateUser, mallUpdateUser, mallUpdateUserHeadImg), mallUserUpdatePassword, the user's
 * favourites (favouritesList; ShopActs deletes them), messages (messagesList) and points
 * (userPointList), and productTypeList (the categories as an industry list). Login is StartActs'.
 * The profile details seeded in "userProfiles" are folded into their users at start, so every
 * act reads and writes the one user object.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AccountActs {

	/** Parameters of mallUpdateUser that are not profile fields. */
	private static final List<String> NOT_PROFILE = Arrays.asList("act", "subsiteCode", "userId", "photo");

	public static void register(final StubServer server) {
		final Store store = server.store;

		for (JsonNode profile : store.all("userProfiles")) {
			ObjectNode user = store.find("users", "userId", profile.path("userId").asText());
			if (user != null) {
				user.setAll((ObjectNode) profile);
			}
		}

		server.act("registerUser", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				String name = params.get("username");
				if (store.find("users", "loginName", name) != null) {
					throw new StubServer.ActException("用户名已存在");
				}
				ObjectNode user = StubServer.JSON.createObjectNode();
				user.put("loginName", name);
				user.put("password", params.get("password"));
				user.put("nickname", name);
				user.put("loginState", params.get("loginState"));
				user.put("point", 0);
				user.put("audit", "0");
				store.add("users", "userId", user);
				// the chat stand-in takes the token as the user
				user.put("rong_token", user.path("userId").asText());
				ObjectNode answer = StubServer.ok();
				answer.set("userData", withoutPassword(user));
				return answer;
			}
		});

		server.act("mallUserUpdatePassword", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode user = user(store, params);
				if (!user.path("password").asText().equals(params.get("oldPassword"))) {
					throw new StubServer.ActException("原密码错误");
				}
				user.put("password", params.get("newPassword"));
				return StubServer.ok();
			}
		});

		server.act("mallPreUpdateUser", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode answer = StubServer.ok();
				answer.set("dataList", withoutPassword(user(store, params)));
				return answer;
			}
		});

		server.act("mallUpdateUser", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode user = user(store, params);
				for (Map.Entry<String, String> param : params.entrySet()) {
					if (!NOT_PROFILE.contains(param.getKey())) {
						user.put(param.getKey(), param.getValue());
					}
				}
				if (params.containsKey("photo")) {
					user.put("photo", upload("photo", user));
				}
				ObjectNode answer = StubServer.ok();
				answer.put("photo", user.path("photo").asText());
				return answer;
			}
		});

		server.act("mallUpdateUserHeadImg", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode user = user(store, params);
				if (!params.containsKey("cardphoto")) {
					throw new StubServer.ActException("请选择头像");
				}
				user.put("cardphoto", upload("cardphoto", user));
				ObjectNode answer = StubServer.ok();
				answer.put("cardphoto", user.path("cardphoto").asText());
				return answer;
			}
		});

		server.act("favouritesList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				String type = params.get("type");
				ArrayNode mine = StubServer.JSON.createArrayNode();
				for (JsonNode favourite : store.where("favourites", "userId", user(store, params).path("userId").asText())) {
					if (type == null || type.isEmpty() || type.equals(favourite.path("type").asText())) {
						mine.add(favourite);
					}
				}
				return StubServer.page(mine, params);
			}
		});

		server.act("messagesList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				String type = params.get("type");
				ArrayNode mine = StubServer.JSON.createArrayNode();
				for (JsonNode message : store.where("messages", "userId", params.get("userId"))) {
					if (type == null || type.isEmpty() || type.equals(message.path("type").asText())) {
						mine.add(message);
					}
				}
				return StubServer.page(mine, params);
			}
		});

		server.act("userPointList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				return StubServer.list(store.where("points", "userId", user(store, params).path("userId").asText()));
			}
		});

		server.act("productTypeList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				// The industry list reads a category's code under the empty key, as it keeps it.
				ArrayNode industries = StubServer.JSON.createArrayNode();
				for (JsonNode type : store.all("productType")) {
					ObjectNode industry = industries.addObject();
					industry.put("", type.path("id").asText());
					industry.put("name", type.path("name").asText());
					ArrayNode second = industry.putArray("second");
					for (JsonNode sub : type.path("minList")) {
						ObjectNode item = second.addObject();
						item.put("", sub.path("id").asText());
						item.put("name", sub.path("name").asText());
					}
				}
				return StubServer.list(industries);
			}
		});
	}

	/** The user named by the userId parameter; an unknown one ends the act. */
	private static ObjectNode user(Store store, Map<String, String> params) throws StubServer.ActException {
		ObjectNode user = store.find("users", "userId", params.get("userId"));
		if (user == null) {
			throw new StubServer.ActException("用户不存在");
		}
		return user;
	}

	private static ObjectNode withoutPassword(ObjectNode user) {
		ObjectNode copy = user.deepCopy();
		copy.remove("password");
		return copy;
	}

	private static int uploads;

	/** The path an uploaded image of the user is kept under (the stand-in keeps only its size). */
	private static String upload(String kind, ObjectNode user) {
		return "upload/" + kind + "-" + user.path("userId").asText() + "-" + (++uploads) + ".png";
	}
}
