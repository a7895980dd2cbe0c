/*
 * Loads the startup data the app needs into the shared AppData singleton from three sources: an
 * init request, an optional login request, and a bundled init.json asset that is read on a
 * background thread. handleResponse routes each parsed reply by request id (0 init data, 1 login,
 * 2 local app config) into AppData fields and raises the matching loaded flag. The owner polls
 * those three flags to learn when startup can continue. The setters let it mark a step done when
 * that step is skipped or fails.
 */
package com.zx.chayejiaoyipingtai2016011200003;

import android.content.Context;
import android.os.AsyncTask;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.ADItem;
import com.zx.chayejiaoyipingtai2016011200003.entity.AppConfig;
import com.zx.chayejiaoyipingtai2016011200003.entity.Category;
import com.zx.chayejiaoyipingtai2016011200003.entity.PayType;
import com.zx.chayejiaoyipingtai2016011200003.entity.PointMap;
import com.zx.chayejiaoyipingtai2016011200003.entity.SubsiteInfo;
import com.zx.chayejiaoyipingtai2016011200003.entity.User;
import com.zx.chayejiaoyipingtai2016011200003.entity.VersionInfo;
import com.zx.chayejiaoyipingtai2016011200003.entity.WXPMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.JsonUtil;
import unnamed.BaseRequest;
import unnamed.LocalFileReader;
import unnamed.RequestCallback;

public class ConfigLoader extends BaseRequest {

	private Context context;
	private boolean userLoaded;
	private boolean configLoaded;
	private boolean appConfigLoaded;

	public ConfigLoader(Context context) {
		// The context is cast to RequestCallback, so the passed context must implement that
		// interface, or construction throws ClassCastException.
		super((RequestCallback) context);
		this.context = context;
	}

	public boolean isUserLoaded() {
		return userLoaded;
	}

	public boolean isConfigLoaded() {
		return configLoaded;
	}

	public boolean isAppConfigLoaded() {
		return appConfigLoaded;
	}

	public void setUserLoaded(boolean loaded) {
		userLoaded = loaded;
	}

	public void setConfigLoaded(boolean loaded) {
		configLoaded = loaded;
	}

	public void setAppConfigLoaded(boolean loaded) {
		appConfigLoaded = loaded;
	}

	public void loadInitJsonIfNeeded() {
		// A null navigation bar is taken to mean the app config is not filled yet. When it is
		// already set, no task runs and appConfigLoaded keeps whatever value it had.
		if (AppData.getInstance().appConfig.getNavigationBar() == null) {
			new InitJsonTask().execute();
		}
	}

	/**
	 * Builds the login form from the subsite code, the given credentials, and device identifiers
	 * from Arad.Device. It also carries the loginType/loginId pair, which StartActivity fills from
	 * a social login, or with type "0" and an empty id otherwise.
	 */
	public void requestLogin(String username, String userpass, String loginType, String loginId) {
		Map<String, String> data = new HashMap<>();
		data.put("act", "login");
		data.put("subsiteCode", AppData.getInstance().appId);
		data.put("username", username);
		data.put("password", userpass);
		data.put("imei", com.norrolio.arad.Arad.Device.deviceId());
		data.put("imsi", com.norrolio.arad.Arad.Device.subscriberId());
		data.put("version", com.norrolio.arad.Arad.Device.versionName());
		data.put("phone", com.norrolio.arad.Arad.Device.phoneNumber());
		data.put("phonetype", com.norrolio.arad.Arad.Device.phoneModel());
		data.put("specialType", loginType);
		data.put("specialUuid", loginId);
		sendLoginRequest(data);
	}

	public void requestInitData() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("act", "initShopping");
		data.put("subsiteCode", AppData.getInstance().appId);
		// userId is sent empty, so the init data is requested without a user.
		data.put("userId", "");
		data.put("version", com.norrolio.arad.Arad.Device.versionName());
		data.put("imei", com.norrolio.arad.Arad.Device.deviceId());
		data.put("phone", com.norrolio.arad.Arad.Device.phoneNumber());
		data.put("imsi", com.norrolio.arad.Arad.Device.subscriberId());
		data.put("phonetype", com.norrolio.arad.Arad.Device.phoneModel());
		sendInitRequest(data);
	}

	@Override
	public void handleResponse(JsonNode json, int requestId) throws IOException {
		switch (requestId) {
			case 0: // InitData
				// findValue searches the whole dataList subtree and returns the first match, so
				// each key below is expected to appear somewhere inside it.
				JsonNode dataNode = json.findValue("dataList");
				AppData.getInstance().paymentRsaKey = dataNode.findValue("privateKey").asText();
				AppData.getInstance().paymentRsaPublicKey = dataNode.findValue("secretKey").asText();
				AppData.getInstance().alipayPartner = dataNode.findValue("alipyUserId").asText();
				AppData.getInstance().alipaySeller = dataNode.findValue("alipyAccount").asText();

				// sellerAccount receives the rong_appKey value, which StartActivity passes to
				// RongIM.init as the app key.
				AppData.getInstance().sellerAccount = dataNode.findValue("rong_appKey").asText();
				// Each switch below maps its text to a flag the same way: "0" gives false, and any
				// other text, including an empty one, gives true.
				String alipySwitch = dataNode.findValue("alipySwitch").asText();
				if (alipySwitch != null) {
					if (alipySwitch.equals("0"))
						AppData.getInstance().needUpdate = false;
					else
						AppData.getInstance().needUpdate = true;
				}

				// debugMode, taken from push_switch, decides in MainActivity whether JPush is
				// stopped.
				String pushSwitch = dataNode.findValue("push_switch").asText();
				if (pushSwitch != null) {
					if (pushSwitch.equals("0"))
						AppData.getInstance().debugMode = false;
					else
						AppData.getInstance().debugMode = true;
				}

				String societyswitch = dataNode.findValue("society_login").asText();
				if (societyswitch != null) {
					if (societyswitch.equals("0"))
						AppData.getInstance().ready = false;
					else
						AppData.getInstance().ready = true;
				}

				String priceSwitch = dataNode.findValue("priceSwitch").asText();
				if (priceSwitch != null) {
					if (priceSwitch.equals("0"))
						AppData.getInstance().enabled = false;
					else
						AppData.getInstance().enabled = true;
				}
				// These three copy text fields unchanged. minAmount holds showImgSwitch, which
				// MainActivity compares with "1" to decide whether to show the ad fragment.
				AppData.getInstance().partnerId = dataNode.findValue("loginPrompt").asText();
				AppData.getInstance().tradeNo = dataNode.findValue("currApkUrl").asText();
				AppData.getInstance().minAmount = dataNode.findValue("showImgSwitch").asText();

				AppData.getInstance().payTypes = JsonUtil.toType(dataNode.findValue("payTypeList"), new TypeReference<ArrayList<PayType>>() {
				});

				// productType is parsed twice, so allCategories and categories hold separate
				// objects, and the entries inserted below change only allCategories.
				AppData.getInstance().allCategories = JsonUtil.toType(json.findValue("productType"), new TypeReference<ArrayList<Category>>() {
				});

				AppData.getInstance().categories = JsonUtil.toType(json.findValue("productType"), new TypeReference<ArrayList<Category>>() {
				});

				// loaded turns true if any top-level category has a non-empty minList. It is never
				// set back to false here.
				for (Category category : AppData.getInstance().allCategories) {
					if (category.getMinList() != null && category.getMinList().size() > 0) {
						AppData.getInstance().loaded = true;
						break;
					}
				}
				// Example: with category A whose minList is [x, y] and category B whose minList is
				// null, loaded is true and allCategories becomes [new head, A, B]. A's minList
				// becomes [new entry, x, y] and B is untouched; the new head gets an entry only if
				// its own getMinList() is non-null.
				if (AppData.getInstance().loaded) {
					Category category = new Category(null, "全部分类");
					AppData.getInstance().allCategories.add(0, category);
					for (Category ca : AppData.getInstance().allCategories) {
						if (ca.getMinList() != null) {
							Category cat = new Category(null, "全部");
							ca.getMinList().add(0, cat);
						}
					}
				}

				AppData.getInstance().adItems = JsonUtil.toType(json.findValue("showImgList"), new TypeReference<ArrayList<ADItem>>() {
				});

				AppData.getInstance().pointMap = JsonUtil.toObject(json.findValue("pointMap"), PointMap.class);
				AppData.getInstance().wxpMap = JsonUtil.toObject(json.findValue("wxpMap"), WXPMap.class);
				AppData.getInstance().versionInfo = JsonUtil.toObject(json.findValue("apkversionInfo"), VersionInfo.class);
				AppData.getInstance().subsiteInfo = JsonUtil.toObject(json.findValue("subsiteInfo"), SubsiteInfo.class);

				// configLoaded is raised only after every field above is stored, so an exception
				// thrown on the way leaves it false.
				configLoaded = true;
				break;
			case 1: // Login
				AppData.getInstance().user = JsonUtil.toObject(json.findValue("userData"), User.class);
				userLoaded = true;
				break;
			case 2:
				// Request id 2 is the local init.json, mapped as a whole document into AppConfig.
				AppData.getInstance().appConfig = JsonUtil.toObject(json, AppConfig.class);
				appConfigLoaded = true;
				break;
			default:
				break;
		}
	}

	/**
	 * Reads init.json off the UI thread, then parses it in onPostExecute on the UI thread and
	 * reports success with id 2.
	 */
	private class InitJsonTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... voids) {
			return readInitJson();
		}

		@Override
		protected void onPostExecute(String string) {
			onInitJsonRead(string);
		}

		protected String readInitJson() {
			return LocalFileReader.read(context, "init.json");
		}

		protected void onInitJsonRead(String jsonData) {
			// Calls AsyncTask's own onPostExecute, whose default body does nothing.
			super.onPostExecute(jsonData);
			try {
				JsonNode json = JsonUtil.readTree(jsonData);
				handleResponse(json, 2);
				// The callback fires only after handleResponse has stored appConfig. A parse
				// IOException is printed and no callback fires, which leaves appConfigLoaded
				// false.
				callback.onRequestSuccess(2);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
