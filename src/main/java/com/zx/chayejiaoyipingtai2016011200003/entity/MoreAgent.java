/*
 * Pairs a merchants telephone string with a list of MoreAgentItem entries. Both are null until
 * set, and the list is stored and returned without copying.
 */
package com.zx.chayejiaoyipingtai2016011200003.entity;

import java.util.List;

public class MoreAgent {

	private String merchantsTel;

	private List<MoreAgentItem> agentList;


	public String getMerchantsTel() {
		return merchantsTel;
	}

	public void setMerchantsTel(String merchantsTel) {
		this.merchantsTel = merchantsTel;
	}

	public List<MoreAgentItem> getAgentList() {
		return agentList;
	}

	public void setAgentList(List<MoreAgentItem> agentList) {
		this.agentList = agentList;
	}


}
