/*
 * Five search targets; ordinal() follows declaration order, with product as 0.
 */
package com.zx.chayejiaoyipingtai2016011200003.entity;

public enum SearchType {
	//product=产品，Supply=供应，Demand=需求，Enterprise=商家，News:新闻
	product,supply,demand,enterprise,news
}
