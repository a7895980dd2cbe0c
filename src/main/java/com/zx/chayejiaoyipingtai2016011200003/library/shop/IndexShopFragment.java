/*
 * Shop screen for the "module_shop" key, which loads its categories and goes to every grid; the
 * title comes from nav_indexA.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.shop;

import com.zx.chayejiaoyipingtai2016011200003.R;

public class IndexShopFragment extends IndexShopBaseFragment {
    @Override
    protected void loadCategories() {
        categoryHelper.loadCategories("module_shop");
    }

    @Override
    protected String getTypeId() {
        return "module_shop";
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.nav_indexA);
    }
}
