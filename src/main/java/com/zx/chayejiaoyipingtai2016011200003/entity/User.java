/* The signed-in user: account, profile, company details, points, order counts and chat token. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * Every field is null until its setter runs, except point, which defaults to 0.
 */
public class User {
	private String userId;
	private String loginName;
	private String loginState;
	private String nickname;
	private String sex;
	private String birthday;
	/**
	 * phone and telphone are two separate fields with separate accessors. Setting one leaves the
	 * other unchanged.
	 */
	private String phone;
	private String telphone;
	private String email;
	private String photo;
	private String linkMan;
	private String address;
	private String company;
	private String creditRating;
	private String audit;
	private String matrix;
	/**
	 * rong_token is stored and returned as-is. Its underscore carries into the accessor names
	 * getRong_token and setRong_token.
	 */
	private String rong_token;
	/**
	 * point is the user's points, the one int field. The order counts below are Strings, so
	 * comparing or adding them needs a null check and parsing; for example, "3" and "2" joined as
	 * text give "32", not 5.
	 */
	private int point;
	private String unpaid;
	private String paid;
	private String shipped;
	private String receiving;
	/**
	 * cardphoto is kept apart from photo, so changing one leaves the other as it was.
	 */
	private String cardphoto;
	/**
	 * addressMap is a nested AddressInfo, null until set, so reading through getAddressMap() needs
	 * a null check first.
	 */
	private AddressInfo addressMap;

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getLoginState() {
		return loginState;
	}
	public void setLoginState(String loginState) {
		this.loginState = loginState;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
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
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public String getLinkMan() {
		return linkMan;
	}
	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getCreditRating() {
		return creditRating;
	}
	public void setCreditRating(String creditRating) {
		this.creditRating = creditRating;
	}
	public String getAudit() {
		return audit;
	}
	public void setAudit(String audit) {
		this.audit = audit;
	}
	public String getMatrix() {
		return matrix;
	}
	public void setMatrix(String matrix) {
		this.matrix = matrix;
	}
	public String getRong_token() {
		return rong_token;
	}
	public void setRong_token(String rong_token) {
		this.rong_token = rong_token;
	}
	public int getPoint() {
		return point;
	}
	public void setPoint(int point) {
		this.point = point;
	}
	public String getUnpaid() {
		return unpaid;
	}
	public void setUnpaid(String unpaid) {
		this.unpaid = unpaid;
	}
	public String getPaid() {
		return paid;
	}
	public void setPaid(String paid) {
		this.paid = paid;
	}
	public String getShipped() {
		return shipped;
	}
	public void setShipped(String shipped) {
		this.shipped = shipped;
	}
	public String getReceiving() {
		return receiving;
	}
	public void setReceiving(String receiving) {
		this.receiving = receiving;
	}
	public String getCardphoto() {
		return cardphoto;
	}
	public void setCardphoto(String cardphoto) {
		this.cardphoto = cardphoto;
	}
	public AddressInfo getAddressMap() {
		return addressMap;
	}
	public void setAddressMap(AddressInfo addressMap) {
		this.addressMap = addressMap;
	}
}
