/*
 * Loads the images of one album (act showImgList, by the album's showImgId) page by page into one
 * list that AlbumImageListActivity's grid shows; pages come in 50 rows at a time, as in
 * AlbumListRequest.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.Album;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumImagePresenter extends BaseRequest {

	private String albumId;

	private int totalPage = 1;
	private int currentPage = 1;

	private List<Album> albums;

	public AlbumImagePresenter(RequestCallback callback, String albumId) {
		super(callback);
		this.albumId = albumId;
		albums = new ArrayList<Album>();
	}

	public List<Album> getAlbums() {
		return albums;
	}

	private void loadPage(int pageNum) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("act", "showImgList");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("showImgId", albumId);
		params.put("currentPage", "" + pageNum);
		params.put("rowCountPerPage", "50");
		sendRequest(params);
	}

	public void refresh() {
		albums.clear();
		currentPage = 1;
		loadPage(1);
	}

	public void loadNextPage() {
		currentPage++;
		if (currentPage <= totalPage) {
			loadPage(currentPage);
		}
	}

	public boolean hasMore() {
		return currentPage < totalPage;
	}

	@Override
	public void onResponse(JsonNode content, int whatDo) throws IOException {
		switch (whatDo) {
		case 0:
			if (content != null) {
				totalPage = content.findValue("totalPage").asInt();
				List<Album> page = JsonUtil.parseGeneric(content.findValue("showImgList"),
						new TypeReference<ArrayList<Album>>() {
						});
				albums.addAll(page);
			}
			break;
		}
	}
}
