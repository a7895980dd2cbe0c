/* A recommended enterprise: id, company, credit name, province, city and large image. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * Six text fields with a plain getter and setter each and no behaviour. Every field starts as null
 * and returns exactly what was last set, null included.
 */
public class EnterpriseRecomand {
	private String id;
	private String company;
	private String creditName;
	private String province;
	private String city;
	/**
	 * This is the only field that differs from EnterpriseCom, which keeps icon in its place; the
	 * other five names match one for one.
	 */
	private String chargeBigImg;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getCreditName() {
		return creditName;
	}
	public void setCreditName(String creditName) {
		this.creditName = creditName;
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
	public String getChargeBigImg() {
		return chargeBigImg;
	}
	public void setChargeBigImg(String chargeBigImg) {
		this.chargeBigImg = chargeBigImg;
	}
}
