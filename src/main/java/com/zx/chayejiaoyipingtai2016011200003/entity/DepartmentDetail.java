/* The details of one department: name, address, business scope and introduction. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * Holds four text fields with a getter and setter each and no checks. Every field is null until
 * its setter runs, and a setter stores null or empty text unchanged.
 */
public class DepartmentDetail {
	/**
	 * No id field is kept here, unlike DepartmentItem.
	 */
	private String name;
	private String address;
	private String businessScope;
	private String companyIntro;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getBusinessScope() {
		return businessScope;
	}
	public void setBusinessScope(String businessScope) {
		this.businessScope = businessScope;
	}
	public String getCompanyIntro() {
		return companyIntro;
	}
	public void setCompanyIntro(String companyIntro) {
		this.companyIntro = companyIntro;
	}
}
