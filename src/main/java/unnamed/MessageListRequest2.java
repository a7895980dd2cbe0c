/*
 * Pages through the logged-in user's messages, 18 at a time. reload empties the list and requests
 * page 1, and loadNextPage requests the following page while one remains. Every reply appends its
 * rows and updates totalPages.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.MessageInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取消息列表
 * 
 */
public class MessageListRequest2 extends BaseRequest {
	private int totalPages = 1, currentPage = 1;
	private List<MessageInfo> messages;

	public MessageListRequest2(RequestCallback onFinishedListener) {
		super(onFinishedListener);
		messages = new ArrayList<MessageInfo>();
	}

	public List<MessageInfo> getMessages() {
		return messages;
	}

	private void loadPage(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "messagesList");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("userId", AppData.getInstance().user.getUserId());
		params.put("currentPage", page + "");
		params.put("rowCountPerPage", "18");
		sendRequest(params);
	}

	/** 清空信息，重新加载 **/
	public void reload() {
		// totalPages is not reset here, so until the page-1 reply arrives loadNextPage still
		// checks against the previous count.
		currentPage = 1;
		messages.clear();

		loadPage(1);
	}

	/** 加载更多，成功返回true,失败返回false **/
	public boolean loadNextPage() {
		boolean success = false;
		currentPage++;

		if (currentPage <= totalPages) {
			loadPage(currentPage);
			success = true;
		} else {
			success = false;
		}
		return success;
	}

	@Override
	public void parseResponse(JsonNode responseJson, int resultCode) throws IOException {
		if (responseJson == null)
			return;

		// Every reply is treated as a page reply whatever its result code, and it must contain
		// totalPage.
		totalPages = responseJson.findValue("totalPage").asInt();
		List<MessageInfo> dataList = JsonUtil.parseTyped(responseJson.findValue("dataList"), new TypeReference<ArrayList<MessageInfo>>() {
		});
		messages.addAll(dataList);
	}
}
