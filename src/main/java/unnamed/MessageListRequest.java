/*
 * Pages through the user's messages, 18 rows per page with type 2, appending each page to one
 * list. refresh resets to page 1, and loadNextPage reports whether it actually sent a request.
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

public class MessageListRequest extends BaseRequest {
	private int totalPage = 1;
	private int currentPage = 1;

	private List<MessageInfo> messages;
	private String userId;

	public MessageListRequest(RequestCallback st, String userId) {
		super(st);
		messages = new ArrayList<MessageInfo>();
		this.userId = userId;
	}

	public List<MessageInfo> getMessages() {
		return messages;
	}

	/**
	 * Private, so paging happens only through refresh and loadNextPage, which keep currentPage in
	 * step.
	 */
	private void loadMessagesPage(int pageNum){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("act", "messagesList");
		params.put("subsiteCode", AppData.getInstance().appId);
		params.put("userId", userId);
		params.put("currentPage", "" + pageNum);
		params.put("type", "2");
		params.put("rowCountPerPage", "18");
		
		sendRequest(params);
	}
	
	public void refresh() {
		messages.clear();
		currentPage = 1;
		loadMessagesPage(1);
	}

	/**
	 * With totalPage 2 after page 1, the first call requests page 2 and returns true; the next
	 * moves to 3, sends nothing and returns false. The counter keeps rising on each refused call.
	 */
	public boolean loadNextPage() {
		boolean b = false;
		
		currentPage++;
		if (currentPage<=totalPage) {
			loadMessagesPage(currentPage);
			b = true;
		}
		
		return b;
	}

	@Override
	public void onResponse(JsonNode content, int whatDo) throws IOException {
		if (content==null) {
			return;
		}
		
		// Any non-null response, whatever its tag, updates totalPage and appends its messages.
		totalPage = content.findValue("totalPage").asInt();
		List<MessageInfo> serverMsg = JsonUtil.parseGeneric(content.findValue("dataList"),
				new TypeReference<ArrayList<MessageInfo>>() {
				});
		
		messages.addAll(serverMsg);
	}

}
