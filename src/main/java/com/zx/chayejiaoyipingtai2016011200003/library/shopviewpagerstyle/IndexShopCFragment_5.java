/*
 * Binds the shared C-module pager screen to the key module_shopC_5 and the nav_indexG_5 title
 * string.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.shopviewpagerstyle;

import com.zx.chayejiaoyipingtai2016011200003.R;

public class IndexShopCFragment_5 extends IndexShopCBaseFragment {

	@Override
	protected String getModuleKey() {
		return "module_shopC_5";
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.nav_indexG_5);
	}

}
