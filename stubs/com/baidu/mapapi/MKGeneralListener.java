/*
 * Stand-in for the Baidu map SDK's MKGeneralListener: network and key state reports of the map
 * manager. The stand-in manager never reports a problem.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
