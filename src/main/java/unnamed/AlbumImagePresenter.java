/*
 * Loads the images of one album (act showImgList, by the album's showImgId) page by page into one
 * list that AlbumImageListActivity's grid shows; paging and the answer are AlbumListRequest's, only
 * the page asked for differs.
 */
package unnamed;

import com.zx.chayejiaoyipingtai2016011200003.application.AppData;

import java.util.HashMap;

public class AlbumImagePresenter extends AlbumListRequest {

	private String albumId;

	public AlbumImagePresenter(RequestCallback callback, String albumId) {
		super(callback);
		this.albumId = albumId;
	}

	@Override
	public void loadAlbumsPage(int pageNum) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("act", "showImgList");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("showImgId", albumId);
		params.put("currentPage", "" + pageNum);
		params.put("rowCountPerPage", "50");
		sendRequest(params);
	}
}
