/*
 * Binds the shared C-module pager screen to the key module_shopC_2 and the nav_indexG_2 title
 * string.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.shopviewpagerstyle;

import com.zx.chayejiaoyipingtai2016011200003.R;

public class IndexShopCFragment_2 extends IndexShopCBaseFragment {

	@Override
	protected String getModuleKey() {
		return "module_shopC_2";
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.nav_indexG_2);
	}

}
