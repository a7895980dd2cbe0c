/*
 * Searches products, supplies, buy requests or companies by name and turns the hits into
 * FavoriteInfo entries that can be offered for favouriting. Each search asks only for page 1 with
 * up to 100 rows. Each uses a different send method, and parseResponse keeps one branch per result
 * code from 0 to 3. Every handled reply clears favorites before filling it, so the list holds only
 * the results of the reply that arrived last.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.DealBuyGoods;
import com.zx.chayejiaoyipingtai2016011200003.entity.DealGoods;
import com.zx.chayejiaoyipingtai2016011200003.entity.EnterpriseCom;
import com.zx.chayejiaoyipingtai2016011200003.entity.FavoriteInfo;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索要收藏的产品、供应、求购、用户
 * 
 */
public class FavoriteSearchRequest extends BaseRequest {
	/**
	 * Shared by all four searches and sent as the row count per page.
	 */
	private static String pageSize = "100";

	private List<FavoriteInfo> favorites = new ArrayList<FavoriteInfo>();

	public FavoriteSearchRequest(RequestCallback onFinishedListener) {
		super(onFinishedListener);
	}

	public List<FavoriteInfo> getFavorites() {
		return favorites;
	}

	public void searchProducts(String productName) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("act", "mallProductList");
		params.put("productName", productName);
		params.put("currentPage", "1");
		params.put("rowCountPerPage", pageSize);
		sendRequest(params);
	}

	public void searchSupplies(String productName) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("act", "mallGetSupplyList");
		params.put("productName", productName);
		params.put("currentPage", "1");
		params.put("rowCountPerPage", pageSize);
		sendSecondRequest(params);
	}

	public void searchAskBuys(String askbuyName) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("act", "mallGetAskBuyList");
		params.put("askbuyName", askbuyName);
		params.put("currentPage", "1");
		params.put("rowCountPerPage", pageSize);
		sendThirdRequest(params);
	}

	public void searchUsers(String companyName) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("act", "mallUserList");
		params.put("companyName", companyName);
		params.put("currentPage", "1");
		params.put("rowCountPerPage", pageSize);
		sendFourthRequest(params);
	}

	@Override
	public void parseResponse(JsonNode responseJson, int resultCode) throws IOException {

		switch (resultCode) {
		case 0:
			if (responseJson != null) {
				JsonNode dataListJson = responseJson.findValue("dataList");
				List<Product> products = JsonUtil.parseTyped(dataListJson, new TypeReference<ArrayList<Product>>() {
				});
				// Clearing only after parsing keeps the previous results if parseTyped throws.
				favorites.clear();
				for (Product product : products) {
					FavoriteInfo info = new FavoriteInfo();
					info.setInfoId(product.getId());
					info.setInfoName(product.getProductName());
					// Products have no secondary text here, so content is set to an empty string
					// rather than left unset.
					info.setContent("");
					this.favorites.add(info);
				}
			}
			break;

		case 1:
			if (responseJson != null) {
				JsonNode dataListJson = responseJson.findValue("dataList");
				List<DealGoods> supplies = JsonUtil.parseTyped(dataListJson, new TypeReference<ArrayList<DealGoods>>() {
				});
				favorites.clear();
				for (DealGoods dealGoods : supplies) {
					FavoriteInfo info = new FavoriteInfo();
					info.setInfoId(dealGoods.getId());
					info.setInfoName(dealGoods.getProductName());
					// For supplies the secondary text is the offering company's name.
					info.setContent(dealGoods.getCompanyName());
					this.favorites.add(info);
				}
			}
			break;
		case 2:
			if (responseJson != null) {
				JsonNode dataListJson = responseJson.findValue("dataList");
				List<DealBuyGoods> buyGoods = JsonUtil.parseTyped(dataListJson, new TypeReference<ArrayList<DealBuyGoods>>() {
				});
				favorites.clear();
				for (DealBuyGoods dealBuyGoods : buyGoods) {
					FavoriteInfo info = new FavoriteInfo();
					info.setInfoId(dealBuyGoods.getId());
					// Buy requests use their title as the display name.
					info.setInfoName(dealBuyGoods.getTitle());
					info.setContent(dealBuyGoods.getCompanyName());
					this.favorites.add(info);
				}
			}
			break;
		case 3:
			if (responseJson != null) {
				JsonNode dataListJson = responseJson.findValue("dataList");
				List<EnterpriseCom> enterprises = JsonUtil.parseTyped(dataListJson, new TypeReference<ArrayList<EnterpriseCom>>() {
				});
				favorites.clear();
				for (EnterpriseCom enterprise : enterprises) {
					FavoriteInfo info = new FavoriteInfo();
					info.setInfoId(enterprise.getId());
					info.setInfoName(enterprise.getCompany());
					// Province and city are joined with no separator, so "Zhejiang" and "Hangzhou"
					// give "ZhejiangHangzhou"; a null part shows as the text null through string
					// concatenation.
					info.setContent(enterprise.getProvince() + enterprise.getCity());
					this.favorites.add(info);
				}
			}
			break;

		}

	}

}
