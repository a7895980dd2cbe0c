/* A department in the list: id, name, address, introduction and image. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * Five text fields, each with a plain getter and setter and no validation. All start as null and
 * hold whatever was last set, including empty text.
 */
public class DepartmentItem {
	/**
	 * id and img are the fields this class has beyond those of DepartmentDetail, which in turn
	 * adds businessScope.
	 */
	private String id;
	private String name;
	private String address;
	private String companyIntro;
	private String img;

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
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCompanyIntro() {
		return companyIntro;
	}
	public void setCompanyIntro(String companyIntro) {
		this.companyIntro = companyIntro;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
}
