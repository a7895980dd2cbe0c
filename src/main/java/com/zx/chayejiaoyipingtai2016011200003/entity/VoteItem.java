/* An option of a vote: id, name and percentage of votes. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

import java.io.Serializable;

public class VoteItem implements Serializable {
	private String opId;
	private String opName;
	private String percent;

	public String getOpId() {
		return opId;
	}
	public void setOpId(String opId) {
		this.opId = opId;
	}
	public String getOpName() {
		return opName;
	}
	public void setOpName(String opName) {
		this.opName = opName;
	}
	public String getPercent() {
		return percent;
	}
	public void setPercent(String percent) {
		this.percent = percent;
	}
}
