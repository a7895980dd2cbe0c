/* A nearby shop: id, name and map position. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * Holds two text fields and two double coordinates behind plain getters and setters, with no
 * logic.
 */
public class MoreNearby {
	private String id;
	private String name;
	/**
	 * Both coordinates default to 0.0, so an unset position reads as 0.0, 0.0 rather than null.
	 */
	private double mapx;
	private double mapy;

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
	public double getMapx() {
		return mapx;
	}
	public void setMapx(double mapx) {
		this.mapx = mapx;
	}
	public double getMapy() {
		return mapy;
	}
	public void setMapy(double mapy) {
		this.mapy = mapy;
	}
}
