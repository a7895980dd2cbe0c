/*
 * Requests the "module_news_1" columns and titles the screen with nav_indexF_1.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.news;

import com.zx.chayejiaoyipingtai2016011200003.R;

public class IndexNewsFragment_1 extends IndexNewsBaseFragment {

    @Override
    public void loadChannel() {
        newsPresenter.loadColumns("module_news_1");
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.nav_indexF_1);
    }
}
