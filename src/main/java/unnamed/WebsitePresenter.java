/*
 * Asks the server for the address of the web site a website module shows (act officialWebsite,
 * by module name, answering "url"); OfficalWebsiteBaseFragment loads that address into its
 * WebView once the request succeeds.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class WebsitePresenter extends BaseRequest {

	private String moduleName;

	private String url;

	public WebsitePresenter(RequestCallback callback, String moduleName) {
		super(callback);
		this.moduleName = moduleName;
	}

	public String getUrl() {
		return url;
	}

	public void load() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "officialWebsite");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("module", moduleName);
		sendRequest(params);
	}

	@Override
	public void onResponse(JsonNode content, int requestCode) throws IOException {
		if (requestCode == 0 && content != null) {
			JsonNode urlNode = content.findValue("url");
			url = urlNode == null ? null : urlNode.asText();
		}
	}
}
