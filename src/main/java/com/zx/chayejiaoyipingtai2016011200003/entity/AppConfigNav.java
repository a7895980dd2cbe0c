/* One navigation entry of the app configuration; its id is a module name such as "module_shop". */
package com.zx.chayejiaoyipingtai2016011200003.entity;

public class AppConfigNav {
	private String id;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
