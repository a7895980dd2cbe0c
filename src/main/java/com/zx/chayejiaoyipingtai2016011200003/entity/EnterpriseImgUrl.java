/* One image of an enterprise's picture pager. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

public class EnterpriseImgUrl {
	private String imgPath;

	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
}
