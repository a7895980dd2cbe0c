/* One consumption code of a group-buy order. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

public class GroupbuyCode {
	private String code;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
