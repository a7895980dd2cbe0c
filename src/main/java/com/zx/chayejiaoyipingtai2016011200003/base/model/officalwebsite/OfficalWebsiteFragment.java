/*
 * Official-site page that takes its title from a string resource and gives the base fragment the
 * module key whose page it should load.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.model.officalwebsite;

import com.zx.chayejiaoyipingtai2016011200003.R;

public class OfficalWebsiteFragment extends OfficalWebsiteBaseFragment {
    @Override
    protected String getTitleText() {
        return getString(R.string.nav_indexY);
    }

    @Override
    protected String getModuleName() {
        return "module_offcial_website";
    }
}
