/*
 * Binds the shared shop screen to the module_shopD_1 key, used both to load categories and as its
 * lists' module name, titled from nav_indexH_1.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.unnomalliststyle;

import com.zx.chayejiaoyipingtai2016011200003.R;

public class IndexShopDFragment_1 extends IndexShopDBaseFragment {

    @Override
    protected void loadCategoryData() {
        dataHelper.loadCategories("module_shopD_1");
    }

    @Override
    protected String getTypeId() {
        return "module_shopD_1";
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.nav_indexH_1);
    }

}
