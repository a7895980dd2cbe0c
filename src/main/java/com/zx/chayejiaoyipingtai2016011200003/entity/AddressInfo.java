/* A delivery address of the user: contact name and phone, province, city, county, street and whether it is the default. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * A plain bean: every field is a String that stays null until its setter runs, and no setter
 * checks or trims its value.
 */
public class AddressInfo {
	private String id;
	private String linkName;
	private String linkPhone;
	private String province;
	private String city;
	private String county;
	/**
	 * Only the street part; province, city and county are kept in their own fields and nothing
	 * here joins them.
	 */
	private String address;
	/**
	 * Kept as a String, not a boolean, so callers compare its text; the values it may take are not
	 * fixed in this class.
	 */
	private String isDefault;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLinkName() {
		return linkName;
	}
	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}
	public String getLinkPhone() {
		return linkPhone;
	}
	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCounty() {
		return county;
	}
	public void setCounty(String county) {
		this.county = county;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
}
