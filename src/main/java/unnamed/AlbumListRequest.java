/*
 * Pages through the album list from the server, 50 rows per page, appending each page's albums to
 * one list. refresh starts over at page 1, loadNextPage asks for the following page, and the total
 * page count learned from each response bounds both loadNextPage and hasMore.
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

public class AlbumListRequest extends BaseRequest {
	
	/**
	 * Starts at 1 and is overwritten with the server's totalPage on every parsed response.
	 */
	private int totalPage = 1;//总页数
	private int currentPage = 1;
	
	private List<Album> albums;

	public AlbumListRequest(RequestCallback callback) {
		super(callback);
		albums = new ArrayList<Album>();
	}

	public List<Album> getAlbums() {
		return albums;
	}
	
	public void loadAlbumsPage(int pageNum){
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("act", "showAlbumList");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("currentPage", ""+pageNum);
		params.put("rowCountPerPage", "50");
		
		sendRequest(params);
	}
	
	public void refresh() {
		albums.clear();
		currentPage = 1;
		loadAlbumsPage(1);
	}
	
	public void loadNextPage() {
		// The counter advances even when no request is sent, so past the end it keeps growing;
		// with totalPage 3 and currentPage 3, a call moves to 4 and sends nothing.
		currentPage++;
		if (currentPage<=totalPage) {
			loadAlbumsPage(currentPage);
		}
	}
	
	/**
	 * True while pages remain after the current one: with totalPage 3 it is true on pages 1 and 2
	 * and false on 3.
	 */
	public boolean hasMore(){
		return currentPage<totalPage;
	}
	
	@Override
	public void onResponse(JsonNode content, int whatDo) throws IOException {
		switch (whatDo) {
		case 0:
			if (content != null) {
				// Only responses tagged 0 are parsed, and the page's albums are added after those
				// already held.
				totalPage = content.findValue("totalPage").asInt();
				List<Album> parseList = JsonUtil.parseGeneric(content.findValue("showImgList"),
						new TypeReference<ArrayList<Album>>() {
				});
				
				albums.addAll(parseList);
			}
			break;
		}
	}

}
