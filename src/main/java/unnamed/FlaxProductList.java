/*
 * Loads one large page of products for a module and keeps them in a list. reload clears the list
 * and asks for page 1 with 200 rows per page. Each non-null reply appends the items in its
 * dataList. No page count is kept, so page 1 is the only page ever requested.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.Product;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FlaxProductList extends BaseRequest
{
	/**
	 * Only onResponse appends to this list and only reload empties it; getProducts returns this
	 * same list object.
	 */
	private List<Product> products = new ArrayList<Product>();
	private String module;

	public FlaxProductList(RequestCallback callback, String module_)
	{
		super(callback);
		module=module_;
	}

	private void requestPage(int page)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("act", "mallMultiProductListFlax");
		map.put("subsiteCode", AppData.getInstance().appId);
		map.put("module", module);
		map.put("currentPage", "" + page);
		map.put("rowCountPerPage", "200");
		sendRequest(map);
	}

	public List<Product> getProducts()
	{
		return products;
	}

	public void reload()
	{
		products.clear();
		requestPage(1);
	}

	@Override
	public void onResponse(JsonNode response, int requestCode) throws IOException
	{
		if (response != null)
		{
			// Every non-null reply is handled, whatever its request code.
			List<Product> products = JsonUtil.parseList(response.findValue("dataList"), new TypeReference<ArrayList<Product>>()
			{
			});
			this.products.addAll(products);
		}
	}
}
