/* A product category with its sub-categories (minList), read from the server's productType list. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

import java.util.List;

public class Category {
	private String id;
	private String name;
	/**
	 * No initializer and neither constructor sets it, so it is null until setMinList runs; check
	 * before iterating.
	 */
	private List<Category> minList;

	public Category() {
	}

	/**
	 * Sets id and name only, leaving minList null, as used for a leaf entry.
	 */
	public Category(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<Category> getMinList() {
		return minList;
	}
	public void setMinList(List<Category> minList) {
		this.minList = minList;
	}
}
