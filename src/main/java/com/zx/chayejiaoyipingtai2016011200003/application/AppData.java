/*
 * Holds app-wide state in one lazily created instance whose public fields other classes read and
 * write directly. The application sets appId and user at startup, and the buy screens read user,
 * payTypes and pointMap. Fields without initializers start as null or false, while both lists,
 * appConfig and versionInfo are created with the instance.
 */
package com.zx.chayejiaoyipingtai2016011200003.application;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.chayejiaoyipingtai2016011200003.entity.ADItem;
import com.zx.chayejiaoyipingtai2016011200003.entity.AppConfig;
import com.zx.chayejiaoyipingtai2016011200003.entity.Category;
import com.zx.chayejiaoyipingtai2016011200003.entity.PayType;
import com.zx.chayejiaoyipingtai2016011200003.entity.PointMap;
import com.zx.chayejiaoyipingtai2016011200003.entity.SubsiteInfo;
import com.zx.chayejiaoyipingtai2016011200003.entity.User;
import com.zx.chayejiaoyipingtai2016011200003.entity.VersionInfo;
import com.zx.chayejiaoyipingtai2016011200003.entity.WXPMap;

import java.util.ArrayList;
import java.util.List;

public class AppData {
	
	private static AppData instance;
	
	private AppData() {}
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards; nothing resets
	 * it, so its state lasts for the whole process.
	 */
	public static AppData getInstance() {
		
		if(instance == null) {
			instance = new AppData();
		}
		
		return instance;
	}

	public String appId;

	public User user;

	public SubsiteInfo subsiteInfo;

	public List<Category> categories;

	// 支付方式
	public List<PayType> payTypes;

	/**
	 * Read by the group-buy screen for its point_use rate; when this is null, points are not
	 * offered there.
	 */
	public PointMap pointMap;

	public WXPMap wxpMap;

	public String tradeNo;
	public String partnerId;
	public boolean debugMode;
	public boolean ready;
	public JsonNode configNode;
	public boolean needUpdate;

	public String sellerAccount = "";
	public boolean loaded = false;
	public String minAmount = "0";
	public boolean enabled = true;
	public String alipayPartner = "YOUR_ALIPAY_PARTNER_ID";
	public String alipaySeller = "YOUR_ALIPAY_SELLER_ID";
	public String paymentRsaKey = "YOUR_RSA_PRIVATE_KEY";
	public String paymentRsaPublicKey = "YOUR_ALIPAY_PUBLIC_KEY";

	public AppConfig appConfig = new AppConfig();

	public List<Category> allCategories;

	public List<ADItem> adItems;

	{
		// The instance initializer gives both lists an empty value, so callers can add to them
		// without a null check.
		allCategories = new ArrayList<Category>();
		adItems = new ArrayList<ADItem>();
	}

	public VersionInfo versionInfo = new VersionInfo();

}
