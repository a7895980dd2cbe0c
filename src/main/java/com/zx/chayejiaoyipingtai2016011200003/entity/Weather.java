/* The weather of one day: date, temperature, weather, tips and icon. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * All five fields are Strings, including date and temp, so they are shown as given without
 * parsing. img is an icon reference as text, not a loaded image.
 */
public class Weather {
	private String date;
	private String temp;
	private String weathers;
	private String msg;
	private String img;

	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getTemp() {
		return temp;
	}
	public void setTemp(String temp) {
		this.temp = temp;
	}
	public String getWeathers() {
		return weathers;
	}
	public void setWeathers(String weathers) {
		this.weathers = weathers;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
}
