/*
 * The acts of the news, video and vote screens: newsColumnList2 (a news board's columns),
 * newsList (a column's articles page by page, with the column's slide articles), newsContent (an
 * article, with whether the asking user keeps it as a favourite) and the newsPage page its content
 * address opens; vedioNewsList and vedioNewsContent (the videos, the header's videos, one video
 * with its comment count); voteList (the votes with their options' shares, and whether the user
 * voted) and updateVote (records a user's choices). The comments and favourites of these screens
 * are ShopActs' comments, commentsList, favourites and deleteMyFavourites.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewsActs {

	/** The isVoted value of a vote the user has voted in. */
	static final String VOTED = "000";

	public static void register(final StubServer server) {
		final Store store = server.store;

		// Columns name their board under "module"; those without one are the main board's.
		server.act("newsColumnList2", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				String module = text(params.get("module"));
				ArrayNode columns = StubServer.JSON.createArrayNode();
				for (JsonNode column : store.all("newsColumns")) {
					String board = column.path("module").asText("module_news");
					if (board.equals(module)) {
						columns.add(column);
					}
				}
				return StubServer.list(columns);
			}
		});

		server.act("newsList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				ArrayNode items = StubServer.JSON.createArrayNode();
				ArrayNode slides = StubServer.JSON.createArrayNode();
				for (JsonNode news : store.where("news", "column", params.get("news_column"))) {
					ObjectNode item = StubServer.JSON.createObjectNode();
					item.put("id", news.path("id").asText());
					item.put("title", news.path("title").asText());
					item.put("intro", news.path("intro").asText());
					item.put("imgPath", news.path("imgPath").asText());
					items.add(item);
					if (!news.path("slideImg").asText().isEmpty()) {
						ObjectNode slide = StubServer.JSON.createObjectNode();
						slide.put("id", news.path("id").asText());
						slide.put("title", news.path("title").asText());
						slide.put("isChargeImg", news.path("slideImg").asText());
						slides.add(slide);
					}
				}
				ObjectNode answer = StubServer.page(items, params);
				if ("true".equals(params.get("hasScrollNews"))) {
					answer.set("slideData", slides);
				}
				return answer;
			}
		});

		server.act("newsContent", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode news = store.find("news", "id", params.get("id"));
				if (news == null) {
					throw new StubServer.ActException("该新闻不存在");
				}
				ObjectNode detail = StubServer.JSON.createObjectNode();
				detail.put("id", news.path("id").asText());
				detail.put("title", news.path("title").asText());
				detail.put("ptime", news.path("ptime").asText());
				detail.put("author", news.path("author").asText());
				detail.put("content", server.url() + "?act=newsPage&id=" + news.path("id").asText());
				detail.put("isFavourites", favoured(store, params.get("askUserId"), news.path("id").asText()) ? "1" : "0");
				ObjectNode answer = StubServer.ok();
				answer.set("dataList", detail);
				return answer;
			}
		});

		server.page("newsPage", new StubServer.Page() {
			@Override
			public String render(Map<String, String> params) throws StubServer.ActException {
				ObjectNode news = store.find("news", "id", params.get("id"));
				if (news == null) {
					throw new StubServer.ActException("该新闻不存在");
				}
				return "<html><body>" + news.path("body").asText() + "</body></html>";
			}
		});

		server.act("vedioNewsList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				ArrayNode videos = StubServer.JSON.createArrayNode();
				ArrayNode headerVideos = StubServer.JSON.createArrayNode();
				for (JsonNode video : store.all("videos")) {
					ObjectNode item = withCommentCount(store, video);
					videos.add(item);
					if (video.path("adv").asBoolean()) {
						headerVideos.add(item);
					}
				}
				ObjectNode answer = StubServer.page(videos, params);
				answer.set("advdataList", headerVideos);
				return answer;
			}
		});

		server.act("vedioNewsContent", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode video = store.find("videos", "id", params.get("id"));
				if (video == null) {
					throw new StubServer.ActException("该视频不存在");
				}
				ObjectNode answer = StubServer.ok();
				answer.set("dataList", withCommentCount(store, video));
				return answer;
			}
		});

		server.act("voteList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				ArrayNode votes = StubServer.JSON.createArrayNode();
				for (JsonNode vote : store.all("votes")) {
					votes.add(result(store, vote, params.get("userId")));
				}
				return StubServer.list(votes);
			}
		});

		// The chosen options come as opId, several joined by commas.
		server.act("updateVote", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode user = store.find("users", "userId", params.get("userId"));
				if (user == null) {
					throw new StubServer.ActException("请先登录");
				}
				String userId = user.path("userId").asText();
				ObjectNode vote = store.find("votes", "voId", params.get("voId"));
				if (vote == null) {
					throw new StubServer.ActException("该投票不存在");
				}
				if (voted(store, vote.path("voId").asText(), userId)) {
					throw new StubServer.ActException("您已经投过票了");
				}
				String chosen = text(params.get("opId"));
				List<String> opIds = chosen.isEmpty() ? Arrays.<String>asList() : Arrays.asList(chosen.split(","));
				if (opIds.isEmpty()) {
					throw new StubServer.ActException("请选择投票选项");
				}
				if (!"Y".equals(vote.path("isCheckbox").asText()) && opIds.size() > 1) {
					throw new StubServer.ActException("此投票只能选一项");
				}
				for (String opId : opIds) {
					if (option(vote, opId) == null) {
						throw new StubServer.ActException("没有此选项");
					}
				}
				for (String opId : opIds) {
					ObjectNode record = StubServer.JSON.createObjectNode();
					record.put("voId", vote.path("voId").asText());
					record.put("opId", opId);
					record.put("userId", userId);
					store.add("voteRecords", "id", record);
				}
				ObjectNode answer = StubServer.ok();
				answer.set("data", result(store, vote, userId));
				return answer;
			}
		});
	}

	/** Whether the user keeps the article as a favourite (ShopActs' favourites, type "1"). */
	static boolean favoured(Store store, String userId, String newsId) {
		for (JsonNode item : store.where("favourites", "userId", userId)) {
			if (newsId.equals(item.path("infoId").asText()) && "1".equals(item.path("type").asText())) {
				return true;
			}
		}
		return false;
	}

	/** A copy of the video whose plcount is the number of its comments (type "4"). */
	static ObjectNode withCommentCount(Store store, JsonNode video) {
		ObjectNode item = (ObjectNode) video.deepCopy();
		item.remove("adv");
		item.put("plcount", String.valueOf(ShopActs.reviews(store, video.path("id").asText(), "4").size()));
		return item;
	}

	static boolean voted(Store store, String voId, String userId) {
		for (JsonNode record : store.where("voteRecords", "voId", voId)) {
			if (record.path("userId").asText().equals(userId)) {
				return true;
			}
		}
		return false;
	}

	static JsonNode option(JsonNode vote, String opId) {
		for (JsonNode option : vote.path("opData")) {
			if (option.path("opId").asText().equals(opId)) {
				return option;
			}
		}
		return null;
	}

	/**
	 * A copy of the vote as the user sees it: count is the number of users who voted, each
	 * option's percent its whole-number share of all choices made, isVoted VOTED once the user
	 * voted (else "0").
	 */
	static ObjectNode result(Store store, JsonNode vote, String userId) {
		String voId = vote.path("voId").asText();
		ArrayNode records = store.where("voteRecords", "voId", voId);
		ObjectNode copy = (ObjectNode) vote.deepCopy();
		Set<String> voters = new HashSet<String>();
		for (JsonNode record : records) {
			voters.add(record.path("userId").asText());
		}
		copy.put("count", String.valueOf(voters.size()));
		copy.put("isVoted", voted(store, voId, userId) ? VOTED : "0");
		for (JsonNode option : copy.path("opData")) {
			int chosen = 0;
			for (JsonNode record : records) {
				if (record.path("opId").asText().equals(option.path("opId").asText())) {
					chosen++;
				}
			}
			((ObjectNode) option).put("percent", String.valueOf(records.size() == 0 ? 0 : Math.round(chosen * 100f / records.size())));
		}
		return copy;
	}

	static String text(String value) {
		return value == null ? "" : value;
	}
}
