/*
 * Fetches a category tree for one module and prepares it for pickers. The productType array in the
 * reply becomes the list. Two scans then set flags: one for whether any top-level category has
 * children, and one for whether any child has children of its own. When a flag is set, a labelled
 * entry with a null id is put at the head of the lists on that level, so each level can offer a
 * choice with no filter. Callers read the list and both flags through the getters once the reply
 * is in.
 */
package unnamed;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.entity.Category;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryList extends BaseRequest {
	private boolean hasSubCategories = false;
	private boolean hasThirdCategories=false;
	private List<Category> categories = new ArrayList<Category>();

	public CategoryList(RequestCallback callback) {
		super(callback);
	}

	public List<Category> getCategories() {
		return categories;
	}

	public boolean hasSubCategories() {
		return hasSubCategories;
	}

	public boolean hasThirdCategories() {
		return hasThirdCategories;
	}

	public void loadCategories(String module) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("act", "multiProductType");
		map.put("subsiteCode", AppData.getInstance().appId);
		map.put("module", module);
		sendRequest(map);
	}

	@Override
	public void onResponse(JsonNode response, int requestCode)
			throws IOException {
		// Only code 0 is handled. The parsed array replaces the list instead of being added to it.
		if (requestCode == 0) {
			categories = JsonUtil.parseList(response.findValue("productType"),
                    new TypeReference<ArrayList<Category>>() {});
			for (Category category : categories) {
				if (category.getMinList() != null
						&& category.getMinList().size() > 0) {
					hasSubCategories = true;
					break;
				}
			}
			// Looks one level deeper: any second-level entry with a non-empty child list sets the
			// third-level flag.
			for(Category category1 : categories)
			{
				if (category1.getMinList() != null
						&& category1.getMinList().size() > 0)
				{
					for(Category category2 : category1.getMinList())
					{
						if (category2.getMinList() != null
								&& category2.getMinList().size() > 0)
						{
							hasThirdCategories = true;
							break;
						}
					}
				}
			}

			// The top list gets a null-id entry at index 0. Then every top entry that has a
			// non-null child list gets a null-id entry at the head of that list.
			if (hasSubCategories) {
				Category category = new Category(null, "全部分类");
				categories.add(0, category);

				for (Category item : categories) {
					if (item.getMinList() != null) {
						Category first = new Category(null, "全部");
						item.getMinList().add(0, first);
					}
				}
			}
			// Every second-level entry that has its own child list gets a new null-id entry at
			// index 0. A fresh object is made for each list, so no two lists share an entry.
			if(hasThirdCategories)
			{
				for (Category item : categories) {
					if (item.getMinList() != null) {
						for(Category second : item.getMinList())
						{
							Category first = new Category(null, "全部");
							if (second.getMinList() != null) {
								second.getMinList().add(0, first);
							}
						}
					}
				}
			}
		}
	}

	
}
