/*
 * Publishes a new forum post as a form with attached images. publishForum fills a FormData with
 * the post fields. It attaches each bitmap whose placeholder appears in the content as a PNG
 * stream and recycles the rest. It then posts with the "addForum" action. parseResponse does
 * nothing here.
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

public class ForumPublishLoader extends BaseRequest {

    public ForumPublishLoader(RequestCallback callback) {
        super(callback);
    }

    @Override
    public void parseResponse(JsonNode node, int requestIndex) throws IOException {

    }

    public void publishForum(String title, String content, String typeId,int maxNum,
                             HashMap<Integer, Bitmap> images) {
        HashMap<String, String> params = new HashMap<>();
        FormData formData = new FormData(params);
        formData.put("subsiteCode", AppData.getInstance().appId);
        formData.put("userId", AppData.getInstance().user.getUserId());
        formData.put("title", title);
        formData.put("content", content);
        formData.put("typeId", typeId);
        formData.put("maxNum", ""+maxNum);
        formData.put("act", "addForum");

        // 正文中引用的图片上传，其余的回收
        for (int i = 0; i < images.size(); i++) {
            if(content.indexOf("img"+i)!=-1&&images.get(i)!=null) {
                InputStream is = compressBitmap(images.get(i),100);
                formData.putStream("file" + i, is);
            }else if(images.get(i)!=null){
				// A recycled bitmap can no longer be drawn, so callers must not reuse skipped
				// images after this call.
				images.get(i).recycle();
            }
        }

        postForm(Constants.SERVER_URL + "?act=addForum", formData, 0);
    }

    private InputStream compressBitmap(Bitmap b,int quality) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality argument here.
        b.compress(Bitmap.CompressFormat.PNG,quality, os);
        return new ByteArrayInputStream(os.toByteArray());
    }


}
