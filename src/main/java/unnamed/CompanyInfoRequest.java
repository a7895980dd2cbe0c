/*
 * Loads and saves the logged-in user's company profile. loadCompanyInfo asks for the stored
 * profile and parseResponse turns its dataList into companyInfo. updateCompanyInfo posts that same
 * object back as a multipart form, with an optional photo given beforehand through setPhoto. No
 * setter exists for companyInfo, so a save needs a loaded profile, usually edited in place through
 * getCompanyInfo. Both calls read the user id from the shared AppData, so a user must be logged
 * in.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.CompanyInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取、更新企业信息
 * 
 */
public class CompanyInfoRequest extends BaseRequest {

	private CompanyInfo companyInfo;
	private Bitmap photo;

	public CompanyInfoRequest(RequestCallback onFinishedListener) {
		super(onFinishedListener);
	}

	public void setPhoto(Bitmap photo) {
		this.photo = photo;
	}

	public void loadCompanyInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "mallPreUpdateUser");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("userId", AppData.getInstance().user.getUserId());
		sendRequest(params);
	}

	public void updateCompanyInfo() {
		// With no loaded profile there is nothing to send, so the call does nothing.
		if (companyInfo == null)
			return;
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "mallUpdateUser");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("userId", AppData.getInstance().user.getUserId());
		params.put("company", companyInfo.getCompany());
		params.put("address", companyInfo.getAddress());
		params.put("companyIntro", companyInfo.getCompanyIntro());
		params.put("email", companyInfo.getEmail());
		params.put("telphone", companyInfo.getTelphone());
		params.put("phone", companyInfo.getPhone());
		params.put("linkMan", companyInfo.getLinkMan());
		params.put("alipay", companyInfo.getAlipay());

    FormData formData = new FormData(params);
    // The photo is optional; without one the form carries only the text fields.
    if (photo != null) {
      formData.addStream("photo", compressPhoto(photo, 100));
    }

    // The last argument tags the reply, and parseResponse acts only on 0, so a reply tagged 1
    // leaves companyInfo as it was.
    postForm(Constants.SERVER_URL + "?act=mallUpdateUser", formData, 1);
	}

  /**
   * Encodes the whole bitmap as PNG in memory and wraps the bytes for upload; PNG is lossless, so
   * Bitmap.compress disregards the quality value.
   */
  private InputStream compressPhoto(Bitmap bitmap, int quality) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
    return new ByteArrayInputStream(baos.toByteArray());
  }

	@Override
	public void parseResponse(JsonNode responseJson, int resultCode) throws IOException {
		if (responseJson == null)
			return;

		switch (resultCode) {
		case 0:
			JsonNode dataJson = responseJson.findValue("dataList");
			companyInfo = JsonUtil.parseObject(dataJson, CompanyInfo.class);
			break;

		}
	}

	public CompanyInfo getCompanyInfo() {
		return companyInfo;
	}
}
