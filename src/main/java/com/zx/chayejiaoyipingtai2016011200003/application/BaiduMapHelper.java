/*
 * Keeps one shared Baidu map manager and initializes it with the key from Constants, showing a
 * toast if initialization fails. The inner listener turns network and permission error codes from
 * the SDK into toasts.
 */
package com.zx.chayejiaoyipingtai2016011200003.application;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

import unnamed.Constants;

public class BaiduMapHelper {

	public static BaiduMapHelper instance;

	public BMapManager mapManager;

	public static BaiduMapHelper getInstance() {

		if (instance == null) {
			instance = new BaiduMapHelper();
		}

		return instance;
	}

	/**
	 * 初始化baidu map manager
	 */
	public void init(Context context) {
		// The manager is built only once, but init is called on it again each time this method
		// runs.
		if (mapManager == null) {
			mapManager = new BMapManager(context);
		}

		if (!mapManager.init(Constants.BAIDU_MAP_KEY,
				new MapListener(context))) {
			Toast.makeText(context, "BMapManager  初始化错误!", Toast.LENGTH_LONG)
					.show();
		}
	}

	class MapListener implements MKGeneralListener {

		private Context context;

		public MapListener(Context context) {
			this.context = context;
		}

		@Override
		public void onGetNetworkState(int iError) {
			// Only codes 2 and 3 get a toast; any other value is ignored.
			if (iError == 2) {
				Toast.makeText(context, "您的网络出错啦！", Toast.LENGTH_LONG).show();
			} else if (iError == 3) {
				Toast.makeText(context, "输入正确的检索条件！", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			if (iError == 300) {
				Toast.makeText(context, "请输入正确的授权Key！", Toast.LENGTH_LONG).show();
			}
		}
	}

}
