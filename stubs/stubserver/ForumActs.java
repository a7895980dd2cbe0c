/*
 * The acts of the forum (module_bbs): minTypeList (a top board's boards, with the user's collect
 * of each), forumList (a board's reviewed topics, newest first, page by page), addForum (a new
 * topic with its pictures, held for review), addreply (a reply under a topic), addCollect and
 * delCollect (the user's collects of boards, type "1", and topics, type "2"), collectList (the
 * user's collected boards and topics) and userForumList (the user with all of the user's own
 * topics); forumPage is the topic's page with its replies, which the topic screen opens. The top
 * boards (maxTypeList) are HomeActs'.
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

/**
 * Every act here shares the server's Store, reading and writing the collections users, bbsBoards,
 * bbsTopics, bbsReplies and bbsCollects, and most acts that write first look the user up by
 * userId. A topic from addForum is stored with audit "0", and nothing in this file changes that
 * field, while forumList keeps only topics whose audit is "1"; userForumList applies no such
 * filter. Each collect record links a user to a target id and a type, and collectId is the lookup
 * that minTypeList, forumList, userForumList and addCollect rely on. Opening forumPage adds one to
 * the topic's check count.
 */
public class ForumActs {

	public static void register(final StubServer server) {
		final Store store = server.store;

		server.act("minTypeList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				ArrayNode boards = StubServer.JSON.createArrayNode();
				for (JsonNode board : store.where("bbsBoards", "maxId", params.get("maxId"))) {
					ObjectNode item = StubServer.JSON.createObjectNode();
					item.put("id", board.path("id").asText());
					item.put("title", board.path("title").asText());
					item.put("isCollect", collectId(store, params.get("userId"), board.path("id").asText(), "1"));
					boards.add(item);
				}
				return StubServer.list(boards);
			}
		});

		server.act("forumList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				ArrayNode topics = StubServer.JSON.createArrayNode();
				for (JsonNode topic : newestFirst(store.where("bbsTopics", "typeId", params.get("minId")))) {
					if ("1".equals(topic.path("audit").asText())) {
						topics.add(listed(server, topic, params.get("userId")));
					}
				}
				return StubServer.page(topics, params);
			}
		});

		server.act("userForumList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode user = store.find("users", "userId", params.get("userId"));
				if (user == null) {
					throw new StubServer.ActException("请先登录");
				}
				ArrayNode topics = StubServer.JSON.createArrayNode();
				for (JsonNode topic : newestFirst(store.where("bbsTopics", "userId", user.path("userId").asText()))) {
					topics.add(listed(server, topic, user.path("userId").asText()));
				}
				ObjectNode answer = StubServer.page(topics, params);
				ObjectNode info = StubServer.JSON.createObjectNode();
				info.put("nickname", user.path("nickname").asText());
				info.put("img", user.path("photo").asText());
				info.put("num", String.valueOf(topics.size()));
				answer.set("userInfo", info);
				return answer;
			}
		});

		// Pictures come as file0, file1 ... (multipart); the content names them as <img0/> ...
		server.act("addForum", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode user = store.find("users", "userId", params.get("userId"));
				if (user == null) {
					throw new StubServer.ActException("请先登录");
				}
				if (store.find("bbsBoards", "id", params.get("typeId")) == null) {
					throw new StubServer.ActException("该版块不存在");
				}
				String title = text(params.get("title")).trim();
				String content = text(params.get("content")).trim();
				if (title.isEmpty() || content.isEmpty()) {
					throw new StubServer.ActException("标题或内容不能为空");
				}
				boolean pictures = false;
				for (String name : params.keySet()) {
					pictures |= name.startsWith("file");
				}
				ObjectNode topic = StubServer.JSON.createObjectNode();
				topic.put("typeId", params.get("typeId"));
				topic.put("userId", user.path("userId").asText());
				topic.put("title", title);
				topic.put("content", content);
				topic.put("img", pictures ? "1" : "0");
				topic.put("check", "0");
				topic.put("createtime", now());
				topic.put("audit", "0");
				store.add("bbsTopics", "id", topic);
				return StubServer.ok();
			}
		});

		// The floor replied to comes under an empty name.
		server.act("addreply", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode user = store.find("users", "userId", params.get("userId"));
				if (user == null) {
					throw new StubServer.ActException("请先登录");
				}
				if (store.find("bbsTopics", "id", params.get("forumId")) == null) {
					throw new StubServer.ActException("该帖子不存在");
				}
				String content = text(params.get("content")).trim();
				if (content.isEmpty()) {
					throw new StubServer.ActException("回复内容不能为空");
				}
				ObjectNode reply = StubServer.JSON.createObjectNode();
				reply.put("forumId", params.get("forumId"));
				reply.put("floor", text(params.get("")));
				reply.put("userId", user.path("userId").asText());
				reply.put("userName", user.path("nickname").asText());
				reply.put("content", content);
				reply.put("createtime", now());
				store.add("bbsReplies", "id", reply);
				return StubServer.ok();
			}
		});

		server.act("addCollect", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode user = store.find("users", "userId", params.get("userId"));
				if (user == null) {
					throw new StubServer.ActException("请先登录");
				}
				String type = text(params.get("type"));
				String targetId = text(params.get("targetId"));
				if (store.find("2".equals(type) ? "bbsTopics" : "bbsBoards", "id", targetId) == null) {
					throw new StubServer.ActException("收藏的内容不存在");
				}
				if (!collectId(store, user.path("userId").asText(), targetId, type).isEmpty()) {
					throw new StubServer.ActException("已经收藏过了");
				}
				ObjectNode collect = StubServer.JSON.createObjectNode();
				collect.put("userId", user.path("userId").asText());
				collect.put("targetId", targetId);
				collect.put("type", type);
				store.add("bbsCollects", "id", collect);
				ObjectNode answer = StubServer.ok();
				answer.put("isCollect", collect.path("id").asText());
				return answer;
			}
		});

		// The collect record to remove comes under an empty name.
		server.act("delCollect", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				if (store.remove("bbsCollects", "id", params.get("")) == 0) {
					throw new StubServer.ActException("收藏不存在");
				}
				return StubServer.ok();
			}
		});

		// alist: the collected boards; blist: the collected topics, with their page's address
		// relative to the server's folder.
		server.act("collectList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				if (store.find("users", "userId", params.get("userId")) == null) {
					throw new StubServer.ActException("请先登录");
				}
				ArrayNode boards = StubServer.JSON.createArrayNode();
				ArrayNode topics = StubServer.JSON.createArrayNode();
				for (JsonNode collect : store.where("bbsCollects", "userId", params.get("userId"))) {
					boolean topic = "2".equals(collect.path("type").asText());
					JsonNode target = store.find(topic ? "bbsTopics" : "bbsBoards", "id", collect.path("targetId").asText());
					if (target == null) {
						continue;
					}
					ObjectNode item = StubServer.JSON.createObjectNode();
					item.put("id", collect.path("id").asText());
					item.put("targetId", target.path("id").asText());
					item.put("title", target.path("title").asText());
					if (topic) {
						item.put("url", "mobile.do?act=forumPage&id=" + target.path("id").asText());
						topics.add(item);
					} else {
						boards.add(item);
					}
				}
				ObjectNode answer = StubServer.ok();
				answer.set("alist", boards);
				answer.set("blist", topics);
				return answer;
			}
		});

		// Reading the page counts one read of the topic.
		server.page("forumPage", new StubServer.Page() {
			@Override
			public String render(Map<String, String> params) throws StubServer.ActException {
				ObjectNode topic = store.find("bbsTopics", "id", params.get("id"));
				if (topic == null) {
					throw new StubServer.ActException("该帖子不存在");
				}
				topic.put("check", String.valueOf(topic.path("check").asInt() + 1));
				// the topic's own post is the first floor, replied to under the topic's id
				StringBuilder html = new StringBuilder("<html><body><div onclick=\"topicDetail.clickOnAndroidFloor('"
						+ topic.path("id").asText() + "')\"><h3>" + topic.path("title").asText() + "</h3><p>"
						+ topic.path("content").asText() + "</p></div>");
				int floor = 1;
				for (JsonNode reply : store.where("bbsReplies", "forumId", topic.path("id").asText())) {
					html.append("<div onclick=\"topicDetail.clickOnAndroidFloor('").append(reply.path("id").asText())
							.append("')\">").append(floor++).append("楼 ").append(reply.path("userName").asText())
							.append("：").append(reply.path("content").asText()).append("</div>");
				}
				return html.append("</body></html>").toString();
			}
		});
	}

	/** The topic as a list shows it: author's name, reply count, page address, the user's collect. */
	static ObjectNode listed(StubServer server, JsonNode topic, String userId) {
		Store store = server.store;
		ObjectNode item = StubServer.JSON.createObjectNode();
		String id = topic.path("id").asText();
		JsonNode author = store.find("users", "userId", topic.path("userId").asText());
		item.put("id", id);
		item.put("title", topic.path("title").asText());
		item.put("user", author == null ? "" : author.path("nickname").asText());
		item.put("check", topic.path("check").asText());
		item.put("reply", String.valueOf(store.where("bbsReplies", "forumId", id).size()));
		item.put("createtime", topic.path("createtime").asText());
		item.put("img", topic.path("img").asText());
		item.put("url", server.url() + "?act=forumPage&id=" + id);
		item.put("isCollect", collectId(store, userId, id, "2"));
		return item;
	}

	/** The id of the user's collect of that board ("1") or topic ("2"), or "" when none. */
	static String collectId(Store store, String userId, String targetId, String type) {
		for (JsonNode collect : store.where("bbsCollects", "userId", userId)) {
			if (collect.path("targetId").asText().equals(targetId) && collect.path("type").asText().equals(type)) {
				return collect.path("id").asText();
			}
		}
		return "";
	}

	static List<JsonNode> newestFirst(ArrayNode topics) {
		List<JsonNode> sorted = new ArrayList<JsonNode>();
		for (JsonNode topic : topics) {
			sorted.add(topic);
		}
		Collections.sort(sorted, new Comparator<JsonNode>() {
			@Override
			public int compare(JsonNode a, JsonNode b) {
				return b.path("createtime").asText().compareTo(a.path("createtime").asText());
			}
		});
		return sorted;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String text(String value) {
		return value == null ? "" : value;
	}
}
