/*
 * Binds the shared C-module pager screen to the key module_shopC_3 and the nav_indexG_3 title
 * string.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.shopviewpagerstyle;

import com.zx.chayejiaoyipingtai2016011200003.R;

public class IndexShopCFragment_3 extends IndexShopCBaseFragment {

	@Override
	protected String getModuleKey() {
		return "module_shopC_3";
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.nav_indexG_3);
	}

}
