/*
 * The acts of the shop: the product lists of each shop style (mallMultiProductList and its Flax,
 * Max and Pink forms, filtered by category level and paged), the product search
 * (mallProductList), a product's detail (productDetailView) and graphic page
 * (ProductContentView), its reviews (commentListByProduct, commentsList, comments) and the
 * user's favourites (favourites, deleteMyFavourites).
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class ShopActs {

	public static void register(final StubServer server) {
		final Store store = server.store;

		StubServer.Act productList = new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				return StubServer.page(productsOf(store, params), params);
			}
		};
		server.act("mallMultiProductList", productList);
		server.act("mallMultiProductListFlax", productList);
		server.act("mallMultiProductListMax", productList);
		server.act("mallMultiProductListPink", productList);

		server.act("mallProductList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ArrayNode found = StubServer.matching(store.all("products"), "productName", params.get("productName"));
				// the search screen takes a failure for "nothing found"
				if (found.size() == 0) {
					throw new StubServer.ActException("没有找到相关商品");
				}
				return StubServer.page(found, params);
			}
		});

		// The detail is the product itself at the top of the answer, with the user's favourite
		// flag and the latest reviews under "commentList".
		server.act("productDetailView", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode product = store.find("products", "id", params.get("productId"));
				if (product == null) {
					throw new StubServer.ActException("该商品不存在或已下架");
				}
				ObjectNode answer = StubServer.ok();
				answer.setAll(product.deepCopy());
				answer.put("isFavourites", favourite(store, params.get("userId"), product.path("id").asText()) == null ? "0" : "1");
				ArrayNode reviews = productReviews(store, product.path("id").asText());
				ArrayNode latest = StubServer.JSON.createArrayNode();
				for (int i = 0; i < reviews.size() && i < 3; i++) {
					latest.add(reviews.get(i));
				}
				answer.set("commentList", latest);
				return answer;
			}
		});

		server.page("ProductContentView", new StubServer.Page() {
			@Override
			public String render(Map<String, String> params) throws StubServer.ActException {
				ObjectNode product = store.find("products", "id", params.get("productId"));
				if (product == null) {
					throw new StubServer.ActException("该商品不存在或已下架");
				}
				return "<html><body><h3>" + product.path("productName").asText() + "</h3>"
						+ product.path("productIntro").asText() + "</body></html>";
			}
		});

		server.act("commentListByProduct", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				ObjectNode answer = StubServer.JSON.createObjectNode();
				ObjectNode product = store.find("products", "id", params.get("productId"));
				if (product != null) {
					answer.put("photo", product.path("photo").asText());
					answer.put("productName", product.path("productName").asText());
					answer.put("price", product.path("price").asText());
				}
				answer.setAll(StubServer.page(productReviews(store, params.get("productId")), params));
				return answer;
			}
		});

		// The review list of other targets (news and the like) names its target under an empty key.
		server.act("commentsList", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) {
				return StubServer.page(reviews(store, params.get(""), params.get("type")), params);
			}
		});

		server.act("comments", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode user = store.find("users", "userId", params.get("userId"));
				if (user == null) {
					throw new StubServer.ActException("请先登录");
				}
				String content = text(params.get("content")).trim();
				if (content.isEmpty()) {
					throw new StubServer.ActException("评论内容不能为空");
				}
				if ("3".equals(params.get("targetType")) && store.find("products", "id", params.get("targetId")) == null) {
					throw new StubServer.ActException("该商品不存在或已下架");
				}
				ObjectNode review = StubServer.JSON.createObjectNode();
				review.put("targetId", text(params.get("targetId")));
				// The video screen sends an empty type: a comment on a video has the videos' type "4".
				String targetType = text(params.get("targetType"));
				if (targetType.isEmpty() && store.find("videos", "id", params.get("targetId")) != null) {
					targetType = "4";
				}
				review.put("targetType", targetType);
				review.put("userId", user.path("userId").asText());
				review.put("userName", user.path("nickname").asText());
				review.put("userImg", user.path("photo").asText());
				review.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				review.put("content", content);
				review.put("phoneType", text(params.get("phoneType")));
				store.add("comments", "id", review);
				return StubServer.ok();
			}
		});

		server.act("favourites", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				ObjectNode user = store.find("users", "userId", params.get("userId"));
				if (user == null) {
					throw new StubServer.ActException("请先登录");
				}
				String infoId = text(params.get("infoId"));
				String type = text(params.get("type"));
				for (JsonNode item : store.where("favourites", "userId", user.path("userId").asText())) {
					if (infoId.equals(item.path("infoId").asText()) && type.equals(item.path("type").asText())) {
						throw new StubServer.ActException("已经收藏过了");
					}
				}
				ObjectNode favourite = StubServer.JSON.createObjectNode();
				favourite.put("userId", user.path("userId").asText());
				favourite.put("infoId", infoId);
				favourite.put("type", type);
				if ("2".equals(type)) {
					ObjectNode product = store.find("products", "id", infoId);
					if (product == null) {
						throw new StubServer.ActException("该商品不存在或已下架");
					}
					favourite.put("infoName", product.path("productName").asText());
					favourite.put("content", product.path("companyName").asText());
					favourite.put("price", product.path("price").asText());
					favourite.put("imgPath", product.path("photo").asText());
				}
				store.add("favourites", "id", favourite);
				return StubServer.ok();
			}
		});

		// Removes one of the user's favourites, named by its own id or by the thing it keeps.
		server.act("deleteMyFavourites", new StubServer.Act() {
			@Override
			public ObjectNode handle(Map<String, String> params) throws StubServer.ActException {
				if (store.find("users", "userId", params.get("userId")) == null) {
					throw new StubServer.ActException("请先登录");
				}
				ArrayNode gone = StubServer.JSON.createArrayNode();
				for (JsonNode item : store.where("favourites", "userId", params.get("userId"))) {
					if (item.path("id").asText().equals(params.get("id"))
							|| item.path("infoId").asText().equals(params.get("infoId"))) {
						gone.add(item);
					}
				}
				if (gone.size() == 0) {
					throw new StubServer.ActException("收藏不存在");
				}
				for (JsonNode item : gone) {
					store.remove("favourites", "id", item.path("id").asText());
				}
				return StubServer.ok();
			}
		});
	}

	/** The products of the asked category: top (productTypeId), second (productTypeMinId) or third level. */
	static ArrayNode productsOf(Store store, Map<String, String> params) {
		String top = text(params.get("productTypeId"));
		String second = text(params.get("productTypeMinId"));
		String third = text(params.get("productTypeThreeId"));
		ArrayNode found = StubServer.JSON.createArrayNode();
		for (JsonNode product : store.all("products")) {
			// a product its company took off sale (status "0") is not in the shop
			if ((top.isEmpty() || top.equals(product.path("productTypeId").asText()))
					&& !"0".equals(product.path("status").asText())
					&& (second.isEmpty() || second.equals(product.path("productMinID").asText()))
					&& (third.isEmpty() || third.equals(product.path("productThreeId").asText()))) {
				found.add(product);
			}
		}
		return found;
	}

	/** A product's reviews, newest first. */
	static ArrayNode productReviews(Store store, String productId) {
		return reviews(store, productId, "3");
	}

	static ArrayNode reviews(Store store, String targetId, String targetType) {
		ArrayNode found = StubServer.JSON.createArrayNode();
		for (JsonNode review : store.where("comments", "targetId", targetId)) {
			if (text(targetType).equals(review.path("targetType").asText())) {
				found.insert(0, review);
			}
		}
		return found;
	}

	static JsonNode favourite(Store store, String userId, String productId) {
		for (JsonNode item : store.where("favourites", "userId", userId)) {
			if (productId.equals(item.path("infoId").asText()) && "2".equals(item.path("type").asText())) {
				return item;
			}
		}
		return null;
	}

	static String text(String value) {
		return value == null ? "" : value;
	}
}
