/*
 * Holds the two image paths of a product image, max and min, as Strings. It is Serializable so it
 * can be written with Java serialization, such as an Intent extra.
 */
package com.zx.chayejiaoyipingtai2016011200003.entity;

import java.io.Serializable;

public class ProductImg implements Serializable {

	private String maxImgPath;
	private String minImgPath;

	public String getMaxImgPath() {
		return maxImgPath;
	}
	public void setMaxImgPath(String maxImgPath) {
		this.maxImgPath = maxImgPath;
	}
	public String getMinImgPath() {
		return minImgPath;
	}
	public void setMinImgPath(String minImgPath) {
		this.minImgPath = minImgPath;
	}


}
