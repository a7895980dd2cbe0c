/*
 * Requests the "module_news" columns and titles the screen with nav_indexF.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.news;

import com.zx.chayejiaoyipingtai2016011200003.R;

public class IndexNewsFragment extends IndexNewsBaseFragment {

    @Override
    public void loadChannel() {
        newsPresenter.loadColumns("module_news");
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.nav_indexF);
    }
}
