/*
 * At application start, stores the app id from resources in AppData, gives AppData an empty User
 * and starts JPush. Any exception in these steps is printed and start-up continues, which can
 * leave the later fields unset.
 */
package com.zx.chayejiaoyipingtai2016011200003.application;

import cn.jpush.android.api.JPushInterface;

import com.norrolio.arad.AradApplication;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.entity.User;

public class TradeApplication extends AradApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		try {
			AppData.getInstance().appId = getString(R.string.app_id);
			AppData.getInstance().user = new User();

			JPushInterface.setDebugMode(false);
			JPushInterface.init(this);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected com.norrolio.arad.AradConfig createConfig() {
		return new com.norrolio.arad.AradConfig();
	}


}
