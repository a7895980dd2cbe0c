/*
 * Pages through the logged-in user's favourites of one kind, 18 rows at a time, and can delete
 * one. reload clears the list and asks for page 1. Each page reply sets totalPages and appends its
 * rows, and loadNextPage asks for the next page while it stays within totalPages. searchType picks
 * the kind sent with every page request, so after setSearchType a reload keeps kinds from mixing
 * in one list.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.FavoriteInfo;
import com.zx.chayejiaoyipingtai2016011200003.entity.SearchType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取收藏列表
 * 
 */
public class FavoriteListRequest extends BaseRequest {
	private int totalPages = 1, currentPage = 1;
	private SearchType searchType;
	private List<FavoriteInfo> favorites;

	public FavoriteListRequest(RequestCallback onFinishedListener, SearchType searchType) {
		super(onFinishedListener);
		this.searchType = searchType;
		this.favorites = new ArrayList<FavoriteInfo>();
	}

	// type 1新闻,2产品,3供应,4求购,5企业
	private String toTypeCode(SearchType searchType) {
		// A null or unmapped type yields an empty type code.
		String type = "";
		if (searchType == SearchType.product) {
			type = "2";
		} else if (searchType == SearchType.supply) {
			type = "3";
		} else if (searchType == SearchType.demand) {
			type = "4";
		} else if (searchType == SearchType.enterprise) {
			type = "5";
		} else if (searchType == SearchType.news) {
			type = "1";
		}
		return type;
	}

	public void setSearchType(SearchType searchType) {
		this.searchType = searchType;
	}

	private void loadPage(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "favouritesList");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("userId", AppData.getInstance().user.getUserId());
		params.put("type", toTypeCode(searchType));
		params.put("currentPage", page + "");
		params.put("rowCountPerPage", "18");
		sendRequest(params);
	}

	public List<FavoriteInfo> getFavorites() {
		return favorites;
	}

	/** 清空信息，重新加载 **/
	public void reload() {
		totalPages = 1;
		currentPage = 1;
		favorites.clear();
		loadPage(1);
	}

	/** 加载更多，成功返回true,失败返回false **/
	public boolean loadNextPage() {
		boolean success = false;
		// The counter moves even when no request is sent: with totalPages 3 and currentPage 3 it
		// becomes 4, false is returned, and hasNextPage stays false.
		currentPage++;
		if (currentPage <= totalPages) {
			loadPage(currentPage);
			success = true;
		} else {
			success = false;
		}
		return success;
	}

	/** 删除 **/
	public void deleteFavorite(String favId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "deleteMyFavourites");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("userId", AppData.getInstance().user.getUserId());
		params.put("id", favId);
		// Uses the second send method; parseResponse only handles result code 0, so the deleted
		// entry stays in favorites until a reload.
		sendSecondRequest(params);
	}

	public boolean hasNextPage() {
		return currentPage < totalPages;
	}

	@Override
	public void parseResponse(JsonNode responseJson, int resultCode) throws IOException {
		if (responseJson == null)
			return;

		switch (resultCode) {
		case 0:
			// Every page reply must carry totalPage; the value from the latest page wins.
			totalPages = responseJson.findValue("totalPage").asInt();
			List<FavoriteInfo> dataList = JsonUtil.parseTyped(responseJson.findValue("dataList"), new TypeReference<ArrayList<FavoriteInfo>>() {
			});
			favorites.addAll(dataList);
			break;
		}
	}

}
