/*
 * Uploads a new head image for the current user as a multipart form and stores the image path that
 * comes back. setImage must come before upload. upload encodes the held bitmap as PNG bytes and
 * attaches them under cardphoto, together with the action, the app id and the user id. A reply
 * with request code 0 writes its cardphoto value into the shared user object.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class HeadImageUpload extends BaseRequest{
	private Bitmap image;
	
	public HeadImageUpload(RequestCallback callback) {
		super(callback);
	}
	
	public void setImage(Bitmap image)
	{
		this.image = image;
	}
	
	public void upload()
	{
		// The action goes both into the query string and into the form fields.
		String url = Constants.SERVER_URL + "?act=mallUpdateUserHeadImg";

		Map<String, String> map = new HashMap<String, String>();
		map.put("act", "mallUpdateUserHeadImg");
		map.put("subsiteCode", AppData.getInstance().appId);
		map.put("userId", AppData.getInstance().user.getUserId());
		FormData formData = new FormData(map);
		InputStream cardphotoInput = compressToStream(image, 100);
		formData.addFile("cardphoto", cardphotoInput);
		
		uploadForm(url, formData, 0);
	}
	
	/**
	 * Encodes the whole bitmap in memory and wraps the bytes in a stream, so the form reads from a
	 * byte array, not from a file.
	 */
	private InputStream compressToStream(Bitmap bitmap, int maxAllowSize) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, maxAllowSize, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}

	@Override
	public void onResponse(JsonNode response, int requestCode) throws IOException {
		if (response != null) {
			// Updates the user object held in the shared app data, so other screens that read it
			// see the new path.
			if (requestCode == 0) {
				AppData.getInstance()
						.user
						.setCardphoto(response.findValue("cardphoto").asText());
			}
		}
	}

}
