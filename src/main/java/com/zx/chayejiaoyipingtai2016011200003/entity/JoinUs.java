/* A job position: id, name, number of places, salary and duties. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * Five text fields with one getter and setter each and nothing else. All start as null and keep
 * whatever was last set.
 */
public class JoinUs {
	private String pid;
	private String pname;
	/**
	 * pnum and pmoney are text, so no number is parsed or validated here.
	 */
	private String pnum;
	private String pmoney;
	private String pduty;

	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getPnum() {
		return pnum;
	}
	public void setPnum(String pnum) {
		this.pnum = pnum;
	}
	public String getPmoney() {
		return pmoney;
	}
	public void setPmoney(String pmoney) {
		this.pmoney = pmoney;
	}
	public String getPduty() {
		return pduty;
	}
	public void setPduty(String pduty) {
		this.pduty = pduty;
	}
}
