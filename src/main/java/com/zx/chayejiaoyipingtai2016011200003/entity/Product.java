/* A product: details, prices, stock, images, specs, seller, favourite flag, and the cart's count, selection and chosen spec (kept in the mallImg fields). */
package com.zx.chayejiaoyipingtai2016011200003.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ProductSpec and StandardInfo, held in standardList and standardInfo, implement Serializable too.
 * Serializing fails with NotSerializableException if any non-null field refers to an object whose
 * class does not.
 */
public class Product implements Serializable {
	private String id;
	private String productName;
	/**
	 * price and oldPrice are text, while transMoney here and ProductSpec.price are doubles. Any
	 * sum over a product's price must parse the text first, and parsing fails on null or
	 * non-numeric text.
	 */
	private String price;
	private String oldPrice;
	/**
	 * num is an int that defaults to 0, while sellerNum and salesNum are kept as text.
	 */
	private int num;
	private String unit;
	private String photo;
	private String productIntro;
	private String companyId;
	private String companyName;
	private String creditRating;
	/**
	 * isFavourites and isStandard are String flags rather than booleans, so they are tested by
	 * comparing text and are null until set. isGraphicInfo, by contrast, is an int that defaults
	 * to 0.
	 */
	private String isFavourites;
	private String isStandard;
	private int isGraphicInfo;
	private List<ProductImg> imgList;
	/**
	 * standardList and standardInfo are declared as ArrayList, not List, so their setters accept
	 * only an ArrayList. Both, like imgList, are null until set, unlike PlaceOrderEntity.proList,
	 * which starts empty.
	 */
	private ArrayList<ProductSpec> standardList;
	private ArrayList<StandardInfo> standardInfo;
	private String sellerNum;
	private String salesNum;
	/**
	 * transMoney is a double that defaults to 0.0, so an unset value reads as zero rather than as
	 * missing.
	 */
	private double transMoney;
	private String status;
	private String address;
	private String email;
	private String linkMan;
	private String mobile;
	private String productMinID;
	private String productMinName;
	private String tradeWay;
	/**
	 * Seven String slots that nothing in this class parses or checks. Whatever the cart stores in
	 * them is kept and returned as plain text.
	 */
	private String mallImgOne;
	private String mallImgTwo;
	private String mallImgThree;
	private String mallImgFour;
	private String mallImgFive;
	private String mallImgSix;
	private String mallImgSeven;
	/**
	 * cartNum and selected are local cart state held beside the server's fields. Their defaults, 0
	 * and false, mean a new Product starts unselected with a count of zero.
	 */
	private int cartNum;
	private boolean selected;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getOldPrice() {
		return oldPrice;
	}
	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public String getProductIntro() {
		return productIntro;
	}
	public void setProductIntro(String productIntro) {
		this.productIntro = productIntro;
	}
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
	public String getCreditRating() {
		return creditRating;
	}
	public void setCreditRating(String creditRating) {
		this.creditRating = creditRating;
	}
	public String getIsFavourites() {
		return isFavourites;
	}
	public void setIsFavourites(String isFavourites) {
		this.isFavourites = isFavourites;
	}
	public String getIsStandard() {
		return isStandard;
	}
	public void setIsStandard(String isStandard) {
		this.isStandard = isStandard;
	}
	public int getIsGraphicInfo() {
		return isGraphicInfo;
	}
	public void setIsGraphicInfo(int isGraphicInfo) {
		this.isGraphicInfo = isGraphicInfo;
	}
	public List<ProductImg> getImgList() {
		return imgList;
	}
	public void setImgList(List<ProductImg> imgList) {
		this.imgList = imgList;
	}
	/**
	 * Returns the stored list itself, not a copy. Changes made through it, such as setting a
	 * ProductSpec's tag, are seen by every holder of this Product.
	 */
	public ArrayList<ProductSpec> getStandardList() {
		return standardList;
	}
	public void setStandardList(ArrayList<ProductSpec> standardList) {
		this.standardList = standardList;
	}
	public ArrayList<StandardInfo> getStandardInfo() {
		return standardInfo;
	}
	public void setStandardInfo(ArrayList<StandardInfo> standardInfo) {
		this.standardInfo = standardInfo;
	}
	public String getSellerNum() {
		return sellerNum;
	}
	public void setSellerNum(String sellerNum) {
		this.sellerNum = sellerNum;
	}
	public String getSalesNum() {
		return salesNum;
	}
	public void setSalesNum(String salesNum) {
		this.salesNum = salesNum;
	}
	public double getTransMoney() {
		return transMoney;
	}
	public void setTransMoney(double transMoney) {
		this.transMoney = transMoney;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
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
	public String getLinkMan() {
		return linkMan;
	}
	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getProductMinID() {
		return productMinID;
	}
	public void setProductMinID(String productMinID) {
		this.productMinID = productMinID;
	}
	public String getProductMinName() {
		return productMinName;
	}
	public void setProductMinName(String productMinName) {
		this.productMinName = productMinName;
	}
	public String getTradeWay() {
		return tradeWay;
	}
	public void setTradeWay(String tradeWay) {
		this.tradeWay = tradeWay;
	}
	public String getMallImgOne() {
		return mallImgOne;
	}
	public void setMallImgOne(String mallImgOne) {
		this.mallImgOne = mallImgOne;
	}
	public String getMallImgTwo() {
		return mallImgTwo;
	}
	public void setMallImgTwo(String mallImgTwo) {
		this.mallImgTwo = mallImgTwo;
	}
	public String getMallImgThree() {
		return mallImgThree;
	}
	public void setMallImgThree(String mallImgThree) {
		this.mallImgThree = mallImgThree;
	}
	public String getMallImgFour() {
		return mallImgFour;
	}
	public void setMallImgFour(String mallImgFour) {
		this.mallImgFour = mallImgFour;
	}
	public String getMallImgFive() {
		return mallImgFive;
	}
	public void setMallImgFive(String mallImgFive) {
		this.mallImgFive = mallImgFive;
	}
	public String getMallImgSix() {
		return mallImgSix;
	}
	public void setMallImgSix(String mallImgSix) {
		this.mallImgSix = mallImgSix;
	}
	public String getMallImgSeven() {
		return mallImgSeven;
	}
	public void setMallImgSeven(String mallImgSeven) {
		this.mallImgSeven = mallImgSeven;
	}
	public int getCartNum() {
		return cartNum;
	}
	public void setCartNum(int cartNum) {
		this.cartNum = cartNum;
	}
	/**
	 * The boolean getter follows the bean "is" naming, so the property reads as selected.
	 */
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
