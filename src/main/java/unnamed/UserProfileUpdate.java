/*
 * Loads the current user's profile for editing and sends the edited profile back. preloadUser asks
 * for the profile, and a code-0 reply stores the parsed dataList as user. The caller then edits
 * that object through getUser and calls updateUser. updateUser sends nickname, sex, birthday and
 * phone as a multipart form, and adds a PNG photo when one was set. Any non-zero reply code is
 * treated as the update reply, and its photo path is written into the held user.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class UserProfileUpdate extends BaseRequest {
	private User user;
	/**
	 * Optional: when it is null, the form goes without a file part.
	 */
	private Bitmap photo;

	public UserProfileUpdate(RequestCallback callback) {
		super(callback);
	}

	public void setPhoto(Bitmap photo) {
		this.photo = photo;
	}

	public void preloadUser() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("act", "mallPreUpdateUser");
		map.put("subsiteCode", AppData.getInstance().appId);
		map.put("userId", AppData.getInstance().user.getUserId());
		sendRequest(map);
	}

	public void updateUser() {
		// Does nothing until preloadUser's reply has filled user, so calling it first sends no
		// request.
		if (user != null) {
			String url = Constants.SERVER_URL + "?act=mallUpdateUser";
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("act", "mallUpdateUser");
			map.put("subsiteCode", AppData.getInstance().appId);
			map.put("userId", AppData.getInstance().user.getUserId());
			map.put("nickname", user.getNickname());
			map.put("sex", user.getSex());
			map.put("birthday", user.getBirthday());
			// The form field is named phone, but its value comes from the user's telphone getter.
			map.put("phone", user.getTelphone());
			FormData formData = new FormData(map);
			if (photo != null) {
				formData.addFile("photo", compressToStream(photo, 100));
			}
			uploadForm(url, formData, 1);
		}
	}

	/**
	 * Turns the bitmap into PNG bytes in memory and returns them as a stream for the form.
	 */
	private InputStream compressToStream(Bitmap bitmap, int maxAllowSize) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, maxAllowSize, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}

	@Override
	public void onResponse(JsonNode response, int requestCode)
			throws IOException {
		if (response != null) {
			if (requestCode == 0) {
				user = JsonUtil.parseObject(response.get("dataList"), User.class);
			} else {
				String path = response.get("photo").asText();
				user.setPhoto(path);
			}
		}
	}

	public User getUser() {
		return user;
	}

}
