/*
 * Stand-in for the Baidu map SDK's MKLine: one leg of a transit plan with its tip text.
 */
package com.baidu.mapapi.search;

public class MKLine {
	private final String tip;

	MKLine(String tip) {
		this.tip = tip;
	}

	public String getTip() {
		return tip;
	}
}
