/* One line of the contact page, a name and its value. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

public class MoreContactUsItem {
	private String name;
	private String value;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
