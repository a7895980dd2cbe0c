/* The cart products of one seller, grouped by company. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups the products of one company for the cart.
 */
public class CartItem {
	private String companyId;
	private String companyName;
	/**
	 * Starts as an empty list, so getProducts gives null only after setProducts(null).
	 */
	private List<Product> products = new ArrayList<Product>();

	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	/**
	 * Returns the live list, not a copy: adding to it changes this item.
	 */
	public List<Product> getProducts() {
		return products;
	}
	/**
	 * Keeps the given list instance itself, so later changes to it show here too.
	 */
	public void setProducts(List<Product> products) {
		this.products = products;
	}
}
