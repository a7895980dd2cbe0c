/*
 * Variant of the official-site page that overrides both the title and the module key, so it loads
 * the _2 module's page under its own title.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.officalwebsite;

import com.zx.chayejiaoyipingtai2016011200003.R;

public class OfficalWebsiteFragment_2 extends OfficalWebsiteFragment {
    @Override
    protected String getTitleText() {
        return getString(R.string.nav_indexY_2);
    }

    @Override
    protected String getModuleName() {
        return "module_offcial_website_2";
    }
}
