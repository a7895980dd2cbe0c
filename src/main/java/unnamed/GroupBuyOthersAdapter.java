/*
 * The other group buys listed under a group-buy detail (GroupBuyDetailActivity): the same rows as
 * the group-buy list, all shown at once, so without a load-more footer.
 */
package unnamed;

import android.content.Context;

import com.zx.chayejiaoyipingtai2016011200003.entity.GroupBuyItem;

import java.util.List;

public class GroupBuyOthersAdapter extends GroupBuyAdapter {

	public GroupBuyOthersAdapter(Context context, List<GroupBuyItem> items) {
		super(context, items, null);
	}
}
