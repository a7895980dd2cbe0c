/*
 * Shop screen using the "module_shopB" key both to load categories and to build content fragments,
 * with its title from the nav_indexAC string.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.shopmodulecstyle;

import com.zx.chayejiaoyipingtai2016011200003.R;

public class IndexShopBFragment extends IndexShopBBaseFragment {

    @Override
    protected void loadModule() {
        dataManager.loadCategories("module_shopB");
    }

    @Override
    protected String getModuleKey() {
        return "module_shopB";
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.nav_indexAC);
    }
}
