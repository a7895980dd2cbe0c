/* A home screen category with its sub-categories and a few of its products. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

import java.util.List;

public class HomeClassifyB {
	private String name;
	private List<HomeClassify> smallList;
	private List<HomeProduct> prodlist;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<HomeClassify> getSmallList() {
		return smallList;
	}
	public void setSmallList(List<HomeClassify> smallList) {
		this.smallList = smallList;
	}
	public List<HomeProduct> getProdlist() {
		return prodlist;
	}
	public void setProdlist(List<HomeProduct> prodlist) {
		this.prodlist = prodlist;
	}
}
