/*
 * Builds the "more" page: a row of fixed shortcuts (scan, shake, nearby, search), a check-update
 * entry, a version label, and a grid of up to 49 text slots filled at runtime from the module
 * flags in AppData's appConfig. onCreateView inflates the layout, gathers the slot views into
 * navItems in a fixed order, then calls addNavItem once per enabled module, so each module takes
 * the next free slot. Tapping a slot opens its target directly if it is an Activity, or through
 * HomeIntentActivity if not. Scan and shake results come back through onActivityResult.
 * Version-check results come back through the RequestCallback methods, which read the
 * VersionRequest kept in updateChecker.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.CaptureActivity;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.application.AppData;
import com.zx.chayejiaoyipingtai2016011200003.base.common.HomeIntentActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.common.ProgressWebViewActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyFragment;
import com.zx.chayejiaoyipingtai2016011200003.base.support.update.UpdateChecker;
import com.zx.chayejiaoyipingtai2016011200003.entity.VersionInfo;

import unnamed.ActivityTransition;
import unnamed.Constants;
import unnamed.LogUtil;
import unnamed.RequestCallback;
import unnamed.ShareUtil;
import unnamed.ToastUtil;
import unnamed.UiUtils;
import unnamed.VersionRequest;

/**
 * The "more" page. It shows fixed shortcuts (scan, shake, nearby, search, check update) and a grid
 * of text items that is filled at runtime from the module flags in AppData's appConfig. It
 * implements RequestCallback so the version request started from checkUpdateItem can report back
 * here.
 */
public class MoreFragment extends MyFragment implements RequestCallback{
	
	/**
	 * Fixed shortcut rows. They are never put into navItems, so they keep the shared clickListener
	 * for the life of the view.
	 */
	private RelativeLayout scanLayout;
	private RelativeLayout shakeLayout;
	private RelativeLayout nearbyLayout;
	private RelativeLayout searchLayout;
	
	/**
	 * textView_1 is left out of navItems, so the check-update entry is never overwritten by a
	 * module and always runs the version request.
	 */
	private TextView checkUpdateItem;
	private TextView contactUsItem;
	private TextView agentJoinItem;//招商加盟
	private TextView faqItem;
	
	private TextView versionText;//显示当前版本号
	
	/**
	 * Holders for textView_5 through textView_50. They are used only by being copied into
	 * navItems, which is how addNavItem reaches them.
	 */
	private TextView navItem5;
	private TextView navItem6;
	private TextView navItem7;
	private TextView navItem8;
	
	private TextView navItem9;
	private TextView navItem10;
	private TextView navItem11;
	
	private TextView navItem12;
	private TextView navItem13;
	private TextView navItem14;
	private TextView navItem15;
	
	private TextView navItem16;
	private TextView navItem17;
	private TextView navItem18;
	private TextView navItem19;
	private TextView navItem20;
	
	private TextView navItem21;
	private TextView navItem22;
	private TextView navItem23;
	private TextView navItem24;
	private TextView navItem25;
	
	private TextView navItem26;
	private TextView navItem27;
	private TextView navItem28;
	private TextView navItem29;
	private TextView navItem30;
	
	private TextView navItem31;
	private TextView navItem32;
	private TextView navItem33;
	private TextView navItem34;
	private TextView navItem35;
	
	private TextView navItem36;
	private TextView navItem37;
	private TextView navItem38;
	private TextView navItem39;
	private TextView navItem40;
	
	private TextView navItem41;
	private TextView navItem42;
	private TextView navItem43;
	private TextView navItem44;
	private TextView navItem45;
	
	private TextView navItem46;
	private TextView navItem47;
	private TextView navItem48;
	private TextView navItem49;
	private TextView navItem50;
	
	/**
	 * Slot k holds the view textView_(k+2): for example slot 0 is textView_2 and slot 48 is
	 * textView_50. Its length of 49 caps how many modules can be shown at once.
	 */
	private TextView[] navItems = new TextView[49];
	/**
	 * Index of the last filled slot; -1 means none. addNavItem increments before writing, so the
	 * first enabled module lands in slot 0.
	 */
	private int navIndex = -1;
	
	/**
	 * Set only when check update is tapped. onRequestSuccess reads the version info from it, so it
	 * stays null until the first tap.
	 */
	private VersionRequest updateChecker;
	
		
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// onCreateView can run again on the same fragment instance when its view is rebuilt.
		// Without this reset, slot filling would continue from the previous count, leave the new
		// layout's first slots empty, and run out of slots sooner.
		navIndex = -1;
		
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.more_fragment, container, false);
		
		scanLayout = (RelativeLayout)v.findViewById(R.id.more_scan_relativelayout);
		shakeLayout = (RelativeLayout)v.findViewById(R.id.more_shake_relativelayout);
		nearbyLayout = (RelativeLayout)v.findViewById(R.id.more_nearby_relativelayout);
		searchLayout = (RelativeLayout)v.findViewById(R.id.more_search_relativelayout);
		checkUpdateItem = (TextView)v.findViewById(R.id.textView_1);
		contactUsItem = (TextView)v.findViewById(R.id.textView_2);
		agentJoinItem = (TextView)v.findViewById(R.id.textView_3);
		faqItem = (TextView)v.findViewById(R.id.textView_4);
		versionText = (TextView)v.findViewById(R.id.more_version);
		
		navItem5 = (TextView)v.findViewById(R.id.textView_5);
		navItem6 = (TextView)v.findViewById(R.id.textView_6);
		navItem7 = (TextView)v.findViewById(R.id.textView_7);
		navItem8 = (TextView)v.findViewById(R.id.textView_8);
		
		navItem9 = (TextView)v.findViewById(R.id.textView_9);
		navItem10 = (TextView)v.findViewById(R.id.textView_10);
		navItem11 = (TextView)v.findViewById(R.id.textView_11);
		
		navItem12 = (TextView)v.findViewById(R.id.textView_12);
		navItem13 = (TextView)v.findViewById(R.id.textView_13);
		navItem14 = (TextView)v.findViewById(R.id.textView_14);
		navItem15 = (TextView)v.findViewById(R.id.textView_15);
		navItem16 = (TextView)v.findViewById(R.id.textView_16);
		navItem17 = (TextView)v.findViewById(R.id.textView_17);
		navItem18 = (TextView)v.findViewById(R.id.textView_18);
		navItem19 = (TextView)v.findViewById(R.id.textView_19);
		navItem20 = (TextView)v.findViewById(R.id.textView_20);
		
		navItem21 = (TextView)v.findViewById(R.id.textView_21);
		navItem22 = (TextView)v.findViewById(R.id.textView_22);
		navItem23 = (TextView)v.findViewById(R.id.textView_23);
		navItem24 = (TextView)v.findViewById(R.id.textView_24);
		navItem25 = (TextView)v.findViewById(R.id.textView_25);
		navItem26 = (TextView)v.findViewById(R.id.textView_26);
		navItem27 = (TextView)v.findViewById(R.id.textView_27);
		navItem28 = (TextView)v.findViewById(R.id.textView_28);
		navItem29 = (TextView)v.findViewById(R.id.textView_29);
		navItem30 = (TextView)v.findViewById(R.id.textView_30);
		
		navItem31 = (TextView)v.findViewById(R.id.textView_31);
		navItem32 = (TextView)v.findViewById(R.id.textView_32);
		navItem33 = (TextView)v.findViewById(R.id.textView_33);
		navItem34 = (TextView)v.findViewById(R.id.textView_34);
		navItem35 = (TextView)v.findViewById(R.id.textView_35);
		navItem36 = (TextView)v.findViewById(R.id.textView_36);
		navItem37 = (TextView)v.findViewById(R.id.textView_37);
		navItem38 = (TextView)v.findViewById(R.id.textView_38);
		navItem39 = (TextView)v.findViewById(R.id.textView_39);
		navItem40 = (TextView)v.findViewById(R.id.textView_40);
		
		navItem41 = (TextView)v.findViewById(R.id.textView_41);
		navItem42 = (TextView)v.findViewById(R.id.textView_42);
		navItem43 = (TextView)v.findViewById(R.id.textView_43);
		navItem44 = (TextView)v.findViewById(R.id.textView_44);
		navItem45 = (TextView)v.findViewById(R.id.textView_45);
		navItem46 = (TextView)v.findViewById(R.id.textView_46);
		navItem47 = (TextView)v.findViewById(R.id.textView_47);
		navItem48 = (TextView)v.findViewById(R.id.textView_48);
		navItem49 = (TextView)v.findViewById(R.id.textView_49);
		navItem50 = (TextView)v.findViewById(R.id.textView_50);



		// Shows the installed app's version name after the "当前版本：" label.
		versionText.setText("当前版本："+com.norrolio.arad.Arad.Device.versionName());
		
		// The shared listener tells views apart by identity. Contact, agent and FAQ are bound here
		// too, but addNavItem replaces a slot's listener when it fills it.
		scanLayout.setOnClickListener(clickListener);
		shakeLayout.setOnClickListener(clickListener);
		nearbyLayout.setOnClickListener(clickListener);
		searchLayout.setOnClickListener(clickListener);
		checkUpdateItem.setOnClickListener(clickListener);
		agentJoinItem.setOnClickListener(clickListener);
		faqItem.setOnClickListener(clickListener);
		contactUsItem.setOnClickListener(clickListener);
		
		// Slot order fixes the on-screen order: slot positions depend only on how many earlier
		// flags are enabled, not on which module is shown. For example, with contact-us off and
		// agent-join on, the agent text and target go into the contactUsItem view (textView_2).
		navItems[0] = contactUsItem;
		navItems[1] = agentJoinItem;
		navItems[2] = faqItem;
		navItems[3] = navItem5;
		navItems[4] = navItem6;
		navItems[5] = navItem7;
		navItems[6] = navItem8;
		navItems[7] = navItem9;
		navItems[8] = navItem10;
		navItems[9] = navItem11;
		navItems[10] = navItem12;
		navItems[11] = navItem13;
		navItems[12] = navItem14;
		navItems[13] = navItem15;
		navItems[14] = navItem16;
		navItems[15] = navItem17;
		navItems[16] = navItem18;
		navItems[17] = navItem19;
		navItems[18] = navItem20;
		navItems[19] = navItem21;
		navItems[20] = navItem22;
		navItems[21] = navItem23;
		navItems[22] = navItem24;
		navItems[23] = navItem25;
		navItems[24] = navItem26;
		navItems[25] = navItem27;
		navItems[26] = navItem28;
		navItems[27] = navItem29;
		navItems[28] = navItem30;
		navItems[29] = navItem31;
		navItems[30] = navItem32;
		navItems[31] = navItem33;
		navItems[32] = navItem34;
		navItems[33] = navItem35;
		navItems[34] = navItem36;
		navItems[35] = navItem37;
		navItems[36] = navItem38;
		navItems[37] = navItem39;
		navItems[38] = navItem40;
		navItems[39] = navItem41;
		navItems[40] = navItem42;
		navItems[41] = navItem43;
		navItems[42] = navItem44;
		navItems[43] = navItem45;
		navItems[44] = navItem46;
		navItems[45] = navItem47;
		navItems[46] = navItem48;
		navItems[47] = navItem49;
		navItems[48] = navItem50;

		// These three targets are referenced as class literals, so unlike the later modules they
		// need no lookup by name.
		if(AppData.getInstance().appConfig.isModule_contact_us()){
			addNavItem(getString(R.string.nav_indexAA),MoreContactUsActivity.class,R.drawable.more_icon_aa);
		}
		if(AppData.getInstance().appConfig.isModule_agent_join()){
			addNavItem(getString(R.string.nav_indexP),MoreAgentActivity.class,R.drawable.more_icon_p);
		}
		if(AppData.getInstance().appConfig.isModule_help()){
			addNavItem(getString(R.string.nav_indexO),MoreHelpFragment.class,R.drawable.more_icon_o);
		}
		//其余模块按类名加载，每个单独处理找不到类的情况
		if(AppData.getInstance().appConfig.isModule_shop()){
			// Class.forName throws before addNavItem is reached, so a module whose class cannot be
			// found uses no slot. The next enabled module takes that position instead.
			try {
				addNavItem(getString(R.string.nav_indexA), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shop.IndexShopFragment"),R.drawable.more_icon_a);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_enterprise()){
			try {
				addNavItem(getString(R.string.nav_indexB), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.enterprise.EnterpriseFragment"),R.drawable.more_icon_b);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_deal()){
			try {
				addNavItem(getString(R.string.nav_indexC), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.deal.DealFragment"),R.drawable.more_icon_c);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_user()){
			try {
				addNavItem(getString(R.string.nav_indexD), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.user.IndexUserFragment"),R.drawable.more_icon_w);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_news()){
			try {
				addNavItem(getString(R.string.nav_indexF),Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.news.IndexNewsFragment"),R.drawable.more_icon_f);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_shopC()){
			try {
				addNavItem(getString(R.string.nav_indexG), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shopviewpagerstyle.IndexShopCFragment"),R.drawable.more_icon_a);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_shopD()){
			try {
				addNavItem(getString(R.string.nav_indexH), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.unnomalliststyle.IndexShopDFragment"),R.drawable.more_icon_a);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_enterprise_yellowpage()){
			try {
				addNavItem(getString(R.string.nav_indexI), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.enterprise.EnterpriseCompanyFragment"),R.drawable.more_icon_i);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_product()){
			try {
				addNavItem(getString(R.string.nav_indexJ), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.deal.DealSupplyFragment"),R.drawable.more_icon_j);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_department()){
			try {
				addNavItem(getString(R.string.nav_indexQ), Class.forName("com.zx.chayejiaoyipingtai2016011200003.base.model.department.DepartmentFragment"),R.drawable.more_icon_q);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_imagecollection()){
			try {
				addNavItem(getString(R.string.nav_indexR), Class.forName("com.zx.chayejiaoyipingtai2016011200003.base.model.imagecollection.ImageCollectionFragment"),R.drawable.more_icon_r);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_imgtextcollection()){
			try {
				addNavItem(getString(R.string.nav_indexS), Class.forName("com.zx.chayejiaoyipingtai2016011200003.base.model.imgtextcollection.ImgTextCollectionFragment"),R.drawable.more_icon_s);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_deal_supply()){
			try {
				addNavItem(getString(R.string.nav_indexT), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.deal.DealSupplyFragment"),R.drawable.more_icon_t);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_deal_buy()){
			try {
				addNavItem(getString(R.string.nav_indexU), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.deal.DealBuyFragment"),R.drawable.more_icon_u);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_my_position()){
			try {
				addNavItem(getString(R.string.nav_indexV), Class.forName("com.zx.chayejiaoyipingtai2016011200003.base.model.myposition.MyPositionFragment"),R.drawable.more_icon_v);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		if(AppData.getInstance().appConfig.isModule_join_us()){//加入我们
			try {
				addNavItem(getString(R.string.nav_indexW), Class.forName("com.zx.chayejiaoyipingtai2016011200003.base.model.joinus.JoinUsFragment"),R.drawable.more_icon_join_us);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_enterprise_culture()){//企业文化
			try {
				addNavItem(getString(R.string.nav_indexX), Class.forName("com.zx.chayejiaoyipingtai2016011200003.base.model.enterpriseculture.EnterpriseCultureFragment"),R.drawable.more_icon_x);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_offcial_website()){//官方网站
			try {
				addNavItem(getString(R.string.nav_indexY), Class.forName("com.zx.chayejiaoyipingtai2016011200003.base.model.officalwebsite.OfficalWebsiteFragment"),R.drawable.more_icon_y);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_onekey_dail()){//一键呼叫
			try {
				addNavItem(getString(R.string.nav_indexZ), Class.forName("com.zx.chayejiaoyipingtai2016011200003.base.model.dail.DailFragment"),R.drawable.more_icon_z);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_weather()){//天气预报
			try {
				addNavItem(getString(R.string.nav_indexAB), Class.forName("com.zx.chayejiaoyipingtai2016011200003.base.model.weather.WeatherFragment"),R.drawable.more_icon_ab);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_shopB()){
			try {
				addNavItem(getString(R.string.nav_indexAC), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.shopmodulecstyle.IndexShopBFragment"),R.drawable.more_icon_a);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_video()){
			try {
				addNavItem(getString(R.string.nav_indexAD), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.video.VideoFragment"),R.drawable.more_icon_ad);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_cart()){
			try {
				addNavItem(getString(R.string.nav_indexAE), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.cart.CartFragment2"),R.drawable.more_icon_ae);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_vote()){
			try {
				addNavItem(getString(R.string.nav_indexAG), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.vote.VoteFragment"),R.drawable.more_icon_ag);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_bbs()){
			try {
				addNavItem(getString(R.string.nav_indexAH), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.BBSHomeFragment"),R.drawable.more_icon_ah);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_category()){
			try {
				addNavItem(getString(R.string.nav_indexAI), Class.forName("com.zx.chayejiaoyipingtai2016011200003.base.model.classify.ModuleClassifyFragment"),R.drawable.more_icon_ai);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_aptitudes()){
			try {
				addNavItem(getString(R.string.nav_indexAJ), Class.forName("com.zx.chayejiaoyipingtai2016011200003.base.model.AptitudesFragment"),R.drawable.more_icon_aj);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_homeA()){
			try {
				addNavItem(getString(R.string.nav_indexBA), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.home.HomeAFragment"),R.drawable.more_icon_ba);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_homeB()){
			try {
				addNavItem(getString(R.string.nav_indexBB), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.home.HomeBFragment"),R.drawable.more_icon_bb);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_homeC()) {
			try {
				addNavItem(getString(R.string.nav_indexBC), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.home.HomeCFragment"), R.drawable.more_icon_bc);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_homeD()) {
			try {
				addNavItem(getString(R.string.nav_indexBD), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.home.HomeDFragment"), R.drawable.more_icon_bd);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_homeE()){
			try {
				addNavItem(getString(R.string.nav_indexBE), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.home.HomeEFragment"),R.drawable.more_icon_be);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_homeF()){
			try {
				addNavItem(getString(R.string.nav_indexBF), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.home.HomeFFragment"),R.drawable.more_icon_bf);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_homeG()){
			try {
				addNavItem(getString(R.string.nav_indexBG), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.home.HomeGFragment"),R.drawable.more_icon_bg);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_homeH()){
			try {
				addNavItem(getString(R.string.nav_indexBH), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.home.HomeHFragment"),R.drawable.more_icon_bh);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_homeI()){
			try {
				addNavItem(getString(R.string.nav_indexBI), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.home.HomeIFragment"),R.drawable.more_icon_bi);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_homeJ()){
			try {
				addNavItem(getString(R.string.nav_indexBJ), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.home.HomeJFragment"),R.drawable.more_icon_bj);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_homeK()){
			try {
				addNavItem(getString(R.string.nav_indexBK), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.home.HomeKFragment"),R.drawable.more_icon_bk);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_homeL()){
			try {
				addNavItem(getString(R.string.nav_indexBL), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.home.HomeLFragment"),R.drawable.more_icon_bl);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_homeM()){
			try {
				addNavItem(getString(R.string.nav_indexBM), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.home.HomeMFragment"),R.drawable.more_icon_bm);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_homeN()){
			try {
				addNavItem(getString(R.string.nav_indexBN), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.home.HomeNFragment"),R.drawable.more_icon_bn);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_group()){
			try {
				addNavItem(getString(R.string.nav_indexAK), Class.forName("com.zx.chayejiaoyipingtai2016011200003.library.groupbuy.GroupBuyFragment"),R.drawable.more_icon_ak);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_chat()){
			try {
				addNavItem(getString(R.string.nav_indexAL), Class.forName("com.zx.chayejiaoyipingtai2016011200003.chat.RongChatListFragment"),R.drawable.more_icon_al);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_album()){
			try {
				addNavItem(getString(R.string.nav_indexAM), Class.forName("com.zx.chayejiaoyipingtai2016011200003.base.model.album.AlbumFragment"),R.drawable.more_icon_am);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(AppData.getInstance().appConfig.isModule_logistics()){
			try {
				addNavItem(getString(R.string.nav_indexAN), Class.forName("com.zx.chayejiaoyipingtai2016011200003.base.model.kuaidi.KuaidiFragment"),R.drawable.more_icon_an);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}


		return v;
	}
	/**
	 * Fills the next slot with a label, a tap target and an icon. It shares navIndex with
	 * onCreateView, so calls must come in display order, and at most 49 can follow each reset.
	 */
	private void addNavItem(String text,final Class<?> clazz,int imageLeftTop){
		navIndex++;
		navItems[navIndex].setText(text);

		// Replaces any listener set earlier on this view, including the shared clickListener on
		// the first three slots. From then on, a tap opens clazz rather than the fixed
		// contact/agent/FAQ branch.
		navItems[navIndex].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Activity subclasses are launched directly. Any other class, such as
				// MoreHelpFragment, is treated as a fragment and hosted in HomeIntentActivity.
				if(Activity.class.isAssignableFrom(clazz)){//Activity
					Intent intent = new Intent(getActivity(), clazz);
					startActivity(intent);
					ActivityTransition.animateEnter(getActivity());
				}else{//Fragment
					Intent intent = new Intent(getActivity(), HomeIntentActivity.class);
					// Only the fully qualified name is passed, under the key "className". For
					// example, the news module sends
					// "com.zx.chayejiaoyipingtai2016011200003.library.news.IndexNewsFragment".
					intent.putExtra("className", clazz.getName());
					startActivity(intent);
					ActivityTransition.animateEnter(getActivity());
				}
			}
		});
		// Makes the slot visible. Slots that are never filled keep whatever visibility the layout
		// gives them.
		navItems[navIndex].setVisibility(View.VISIBLE);
		// The drawable goes in the top position of the left, top, right, bottom order, so the icon
		// sits above the text.
		navItems[navIndex].setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(imageLeftTop), null, null);
	}
	
	/**
	 * Shared handler for the fixed views. The checks are independent ifs, but the views are
	 * distinct objects, so at most one branch runs per tap.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			
			if(v==scanLayout){
				Intent scanIntent = new Intent(getActivity(), CaptureActivity.class);
				// Request code 100 for scan. onActivityResult does not check the code, so the scan
				// result and the shake result are handled the same way.
				MoreFragment.this.startActivityForResult(scanIntent, 100);
			}
			
			// Request code 0 for shake; its result also arrives in onActivityResult.
			if(v==shakeLayout){
				Intent shakeIntent = new Intent(getActivity(),MoreShakeActivity.class);
				MoreFragment.this.startActivityForResult(shakeIntent, 0);
			}
			
			// Reached only while agentJoinItem still has this listener, that is, while no module
			// has been placed in slot 1.
			if(v==agentJoinItem){
				Intent agentIntent = new Intent(getActivity(),MoreAgentActivity.class);
			    startActivity(agentIntent);
			    ActivityTransition.animateEnter(getActivity());
			}
			if(v==searchLayout){
				Intent searchIntent = new Intent(getActivity(),MoreSearchActivity.class);
				startActivity(searchIntent);
			}
			
			if(v==checkUpdateItem){
				// A new VersionRequest is made on each tap and replaces any earlier one.
				// onRequestSuccess reads the version info from whichever instance is current.
				updateChecker = new VersionRequest(MoreFragment.this);
				updateChecker.checkVersion();
			}
			
			if(v==nearbyLayout){
				Intent nearBy = new Intent(getActivity(), MoreNearbyActivity.class);
				startActivity(nearBy);
			}

			// Reached only while slot 2 is unfilled. Once the help module fills slot 2, the tap
			// opens MoreHelpFragment instead of this web page.
			if(v==faqItem){
				Intent help = new Intent(getActivity(), ProgressWebViewActivity.class);
				// The FAQ page is built from the server base URL with alias=FAQ and the app id as
				// subsiteCode. ProgressWebViewActivity reads it from the "url" extra.
				help.putExtra("url", Constants.SERVER_URL + "?act=sysConfigView&content=content&alias=FAQ&subsiteCode="+AppData.getInstance().appId);
				startActivity(help);
			}
			// Reached only while slot 0 is unfilled; with the contact-us module enabled, the slot
			// listener opens the same activity anyway.
			if(v==contactUsItem){
				Intent contact = new Intent(getActivity(), MoreContactUsActivity.class);
				startActivity(contact);
			}
						
		}
	};

	/**
	 * Receives results from both startActivityForResult calls above, with request code 100 or 0.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.log("");
		
		// Any other result code, such as a cancelled scan, is ignored. On success, every extra in
		// the returned intent is copied into the intent that opens MoreMessageShowActivity.
		if(resultCode == Activity.RESULT_OK){
			Intent messageIntent =new Intent(getActivity(), MoreMessageShowActivity.class);  
	        Bundle bundle = data.getExtras();  
	        messageIntent.putExtras(bundle); 
	        startActivity(messageIntent);
		}
	}


	@Override
	protected String getTitleText() {
		// Supplies the page title to MyFragment from the nav_indexE string.
		return super.getResources().getString(R.string.nav_indexE);
	}
	
	@Override
	public void onRequestSuccess(int what) {
		// The request finishes asynchronously and may report back after the user has left the
		// page. Returning early avoids showing a dialog or calling getActivity and
		// getFragmentManager while the fragment is paused or detached.
		if(!isResumed()) return;
		// Only code 0 is handled, and it is treated as the version-check result; any other code is
		// ignored.
		switch(what){
		case 0:
			// Guards against a callback arriving before any check-update tap has created a
			// VersionRequest.
			if(updateChecker != null){
				VersionInfo info = updateChecker.getVersionInfo();
				// Passes the fetched info to UpdateChecker, which decides what to show using the
				// host activity and the fragment manager.
				UpdateChecker.checkVersion(getActivity(), getFragmentManager(), info, true);
			}
			break;
		}
	}

	/**
	 * Messages are shown only while the fragment is resumed, for the same reason as
	 * onRequestSuccess. connstantCode does not affect the toast.
	 */
	@Override
	public void onRequestFailure(String msg, int connstantCode) {	
		if(!isResumed()) return;
		ToastUtil.show(getActivity(), msg);
	}
	
	@Override
	protected boolean shouldShowLeftButton(ImageButton button) {
		boolean isShow = false;
		if(UiUtils.isSpecialMainStyle()){
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});
			isShow = true;
		}else{
			isShow = false;
		}
		return isShow;
	}
	
	@Override
	protected boolean shouldShowFavorButton(ImageButton button) {
		button.setImageResource(R.drawable.ic_more_share);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares the app name as the title, with a body made of the app name, the "下载地址："
				// label and AppData's tradeNo. The strings are read when the button is tapped, not
				// when it is set up.
				ShareUtil.share(getActivity(),getActivity().getResources().getString(R.string.app_name),getActivity().getResources().getString(R.string.app_name)+"下载地址："+ AppData.getInstance().tradeNo);
			}
		});
		return true;
	}
}
