/*
 * Gathers the data for the home screen through five load methods, each on its own send method,
 * with one list per result code 0 to 4. parseResponse reads the top-level dataList of each reply
 * and appends it to the matching list, which the getters return directly. Lists are never cleared,
 * so calling a load method twice appends the same items again; a fresh HomeRequest starts with
 * empty lists.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeAd;
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeClassify;
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeEnterprise;
import com.zx.chayejiaoyipingtai2016011200003.entity.HomeProduct;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeRequest extends BaseRequest {
	// ads
	private List<HomeAd> ads = new ArrayList<HomeAd>();
	/**
	 * Declared as ArrayList rather than List because getClassifies exposes that concrete type.
	 */
	private ArrayList<HomeClassify> classifies = new ArrayList<HomeClassify>();
	// products
	private List<HomeProduct> products = new ArrayList<HomeProduct>();
	// enterprises
	private List<HomeEnterprise> enterprises = new ArrayList<HomeEnterprise>();
	/**
	 * Filled by replies tagged 3, parsed as HomeAd entries.
	 */
	private List<HomeAd> floorAds = new ArrayList<HomeAd>();

	public HomeRequest(RequestCallback onFinishedListener) {
		super(onFinishedListener);
	}

	public void loadAds() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "homeAdv");
		params.put("subsiteCode", AppData.getInstance().appId);
		sendRequest(params);
	}

	public void loadRecommendedProducts() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "homeRmdProd");
		params.put("subsiteCode", AppData.getInstance().appId);
		sendSecondRequest(params);
	}

	public void loadRecommendedUsers() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "homeRmdUser");
		params.put("subsiteCode", AppData.getInstance().appId);
		sendThirdRequest(params);
	}

	public void loadRecommendedNews() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "homeRmdNews");
		params.put("subsiteCode", AppData.getInstance().appId);
		sendFourthRequest(params);
	}

	public void loadProductTypes() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "homeProdType");
		params.put("subsiteCode", AppData.getInstance().appId);
		sendFifthRequest(params);
	}

	// resultCode tells which of the send methods issued the request (0 to 4)
	@Override
	public void parseResponse(JsonNode responseJson, int resultCode) throws IOException {
		if (responseJson == null)
			return;

		switch (resultCode) {
			case 0:
				// get looks only at the top level, unlike findValue, so a dataList nested deeper
				// is not found; the null checks skip the append when parsing yields nothing.
				List<HomeAd> adList = JsonUtil.parseTyped(responseJson.get("dataList"), new TypeReference<List<HomeAd>>() {
				});
				if (adList != null)
					this.ads.addAll(adList);
				break;
			case 1:
				List<HomeProduct> productList = JsonUtil.parseTyped(responseJson.get("dataList"), new TypeReference<List<HomeProduct>>() {
				});
				if (productList != null)
					this.products.addAll(productList);
				break;
			case 2:
				List<HomeEnterprise> enterpriseList = JsonUtil.parseTyped(responseJson.get("dataList"), new TypeReference<List<HomeEnterprise>>() {
				});
				if (enterpriseList != null)
					this.enterprises.addAll(enterpriseList);
				break;
			case 3:
				List<HomeAd> floorAdList = JsonUtil.parseTyped(responseJson.get("dataList"), new TypeReference<List<HomeAd>>() {
				});
				if (floorAdList != null)
					this.floorAds.addAll(floorAdList);
				break;
			case 4:
				List<HomeClassify> classifyList = JsonUtil.parseTyped(responseJson.get("dataList"), new TypeReference<List<HomeClassify>>() {
				});
				if (classifyList != null)
					this.classifies.addAll(classifyList);
				break;
			// Any other result code changes nothing.
			default:
				break;
		}

	}

	/**
	 * Returns the field itself, so callers see later appends and any change they make affects this
	 * request.
	 */
	public List<HomeAd> getAds() {
		return ads;
	}

	public ArrayList<HomeClassify> getClassifies() {
		return classifies;
	}

	public List<HomeProduct> getProducts() {
		return products;
	}

	public List<HomeEnterprise> getEnterprises() {
		return enterprises;
	}

	public List<HomeAd> getFloorAds() {
		return floorAds;
	}
}
