/*
 * Binds the shared shop screen to the module_shopD key, used both to load categories and as its
 * lists' module name, titled from nav_indexH.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.unnomalliststyle;

import com.zx.chayejiaoyipingtai2016011200003.R;

public class IndexShopDFragment extends IndexShopDBaseFragment {

    @Override
    protected void loadCategoryData() {
        dataHelper.loadCategories("module_shopD");
    }

    @Override
    protected String getTypeId() {
        return "module_shopD";
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.nav_indexH);
    }

}
