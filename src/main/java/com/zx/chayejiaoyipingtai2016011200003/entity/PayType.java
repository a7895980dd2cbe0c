/* A payment method the server turns on, such as "alipy_switch" or "point_switch". */
package com.zx.chayejiaoyipingtai2016011200003.entity;

public class PayType {
	private String type;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
