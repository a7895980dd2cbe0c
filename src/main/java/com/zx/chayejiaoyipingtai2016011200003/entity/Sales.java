/* The sales total of one day, for the sales chart. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

public class Sales {
	private String dateName;
	private int total;

	public String getDateName() {
		return dateName;
	}
	public void setDateName(String dateName) {
		this.dateName = dateName;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
}
