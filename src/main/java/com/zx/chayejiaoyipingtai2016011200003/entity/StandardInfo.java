/* A spec value (id and name), or a spec type (type_name) with its values. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One class serves both levels. A spec type fills type_name and standardInfoList, and a spec value
 * fills id and name, leaving the other fields null.
 */
public class StandardInfo implements Serializable {
	private String id;
	private String name;
	private String type_name;
	/**
	 * The list nests this same class, so its elements are Serializable as well. It is null until
	 * set.
	 */
	private List<StandardInfo> standardInfoList;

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
	public String getType_name() {
		return type_name;
	}
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
	public List<StandardInfo> getStandardInfoList() {
		return standardInfoList;
	}
	public void setStandardInfoList(List<StandardInfo> standardInfoList) {
		this.standardInfoList = standardInfoList;
	}
}
