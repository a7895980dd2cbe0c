/* The signed-in company's profile: name, introduction, address, contacts, alipay account and photo. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * A bean of String fields that are null until set; no setter checks the format of email, phones or
 * the account.
 */
public class CompanyInfo {
	private String company;
	private String companyIntro;
	private String address;
	private String email;
	/**
	 * Phone and telphone are two separate fields; nothing here copies one into the other or falls
	 * back between them.
	 */
	private String phone;
	private String telphone;
	private String linkMan;
	/**
	 * The account is only stored as text here; nothing in this class uses it for payment.
	 */
	private String alipay;
	/**
	 * Holds whatever image reference is set; nothing here loads or checks it.
	 */
	private String photo;

	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getCompanyIntro() {
		return companyIntro;
	}
	public void setCompanyIntro(String companyIntro) {
		this.companyIntro = companyIntro;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getTelphone() {
		return telphone;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	public String getLinkMan() {
		return linkMan;
	}
	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}
	public String getAlipay() {
		return alipay;
	}
	public void setAlipay(String alipay) {
		this.alipay = alipay;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
