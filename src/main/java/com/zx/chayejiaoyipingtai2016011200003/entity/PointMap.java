/*
 * Pairs two integer point settings, point_exchange and point_use, each 0 until its setter is
 * called.
 */
package com.zx.chayejiaoyipingtai2016011200003.entity;

public class PointMap {
	private int point_exchange;
	private int point_use;

	public int getPoint_exchange() {
		return point_exchange;
	}

	public void setPoint_exchange(int point_exchange) {
		this.point_exchange = point_exchange;
	}

	public int getPoint_use() {
		return point_use;
	}

	public void setPoint_use(int point_use) {
		this.point_use = point_use;
	}

}
