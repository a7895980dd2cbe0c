/*
 * Keeps app-wide settings: which feature modules are switched on, two lists of AppConfigNav
 * navigation entries, the main style name and colour, and a point_use count. Each module has a
 * boolean that starts false and is read and changed through its is/set pair. A static modules
 * array lists group names in a fixed order, and sortId turns a group name into its position there.
 * The nested MainStyle enum pairs each home-screen style name with a number and can look a name up
 * by that number.
 */
package com.zx.chayejiaoyipingtai2016011200003.entity;

import java.util.List;

public class AppConfig {
	/**
	 * Each constant carries a name string and an index. The index is not ordinal(): it is one
	 * higher, since the first constant has index 1.
	 */
	public static enum MainStyle
	{
		STYLE_SHOP("main_style_shop",1),
		STYLE_SLIDE("main_style_slide",2),
		STYLE_Win8("main_style_win8",3),
		STYLE_LightGreen("main_style_lightgreen",4),
		STYLE_GridView("main_style_gridview",5),
		STYLE_Clover("main_style_clover",6),
		STYLE_Circle("main_style_circle",7),
		STYLE_HomeList("main_style_homelist",8),
		STYLE_BIGSCREEN("main_style_bigscreen",9),
		STYLE_Furniture("main_style_furniture",10),
		STYLE_Color("main_style_color",11),
		STYLE_Colorful("main_style_colorful",12),
		STYLE_Education("main_style_education",13)
		;
		private String name;
		private int index;
		/**
		 * The values given run from 1 to 13 in declaration order. For example, STYLE_Clover has
		 * ordinal 5 and index 6.
		 */
		private MainStyle(String name,int index)
		{
			this.name=name;
			this.index=index;
		}

		/**
		 * Scans values() in declaration order and returns the name of the first constant whose
		 * index equals the argument, e.g. getName(3) gives "main_style_win8". Any number with no
		 * match, such as 0 or 14, gives null, so callers must handle null.
		 */
		public static String getName(int index)
		{
			for(MainStyle style:MainStyle.values())
			{
				if(style.getIndex()==index)
				{
					return style.name;
				}
			}
			return null;
		}
		/**
		 * Instance form: returns the name of this one constant, while the static getName(int)
		 * above looks a name up by number.
		 */
		public String getName() {
			return name;
		}
		/**
		 * Enum constants are single shared instances, so this changes the name for every user of
		 * the constant for the rest of the process, including what getName(int) returns.
		 */
		public void setName(String name) {
			this.name = name;
		}
		public int getIndex() {
			return index;
		}
		/**
		 * This also changes the shared constant. If two constants end up with the same index,
		 * getName(int) returns the one declared first.
		 */
		public void setIndex(int index) {
			this.index = index;
		}

	}
	/**
	 * Returns the position of group in modules: "module_shop_1" gives 1, "module_enterprise" gives
	 * 6 and "module_deal" gives 7. Null, an empty string and any name not in the array all give 0,
	 * the same as "module_shop", so a 0 result alone cannot tell these cases apart. The match is
	 * exact and case-sensitive, and since only the static array is read, every instance gives the
	 * same result.
	 */
	public int sortId(String group){
		int id=0;
		if(group==null||group.equals("")){
			return id;
		}
		// The first equal entry wins, so if setModules installs an array with duplicates, the
		// lower position is returned.
		for(int i=0;i<modules.length;i++){
			if(group.equals(modules[i])){
				return i;
			}
		}
		return id;
	}
	/**
	 * Shared by all instances and replaceable through setModules. sortId depends on this order, so
	 * inserting an entry shifts the id of every entry after it.
	 */
	public static String[] modules={"module_shop","module_shop_1","module_shop_2","module_shop_3","module_shop_4","module_shop_5","module_enterprise","module_deal","module_user","module_more","module_news","module_news_1","module_news_2","module_news_3","module_news_4","module_news_5","module_shopC","module_shopC_1","module_shopC_2","module_shopC_3","module_shopC_4","module_shopC_5","module_shopD","module_shopD_1","module_shopD_2","module_shopD_3","module_shopD_4","module_shopD_5","module_enterprise_yellowpage","module_product","module_yaoyiyao","module_search","module_saoyisao","module_nearby_shops","module_help","module_agent_join","module_department","module_imagecollection","module_imgtextcollection","module_deal_supply","module_deal_buy","module_my_position","module_join_us","module_enterprise_culture","module_offcial_website","module_offcial_website_1","module_offcial_website_2","module_offcial_website_3","module_offcial_website_4","module_offcial_website_5","module_onekey_dail","module_contact_us","module_weather","module_shopB","module_shopB_1","module_shopB_2","module_shopB_3","module_shopB_4","module_shopB_5","module_video","module_cart","module_vote","module_bbs","module_category","module_aptitudes","module_group","module_chat","module_album","module_logistics","module_homeA","module_homeB","module_homeC","module_homeD","module_homeE","module_homeF","module_homeG","module_homeH","module_homeI","module_homeJ","module_homeK","module_homeL","module_homeM","module_homeN"};
	/**
	 * Null until setNavigationBar is called. The setter stores the caller's list itself and the
	 * getter hands back that same list, so changes made on either side show on both.
	 */
	List<AppConfigNav> navigationBar;
	/**
	 * A second, separate list with the same by-reference handling, reached through
	 * getIndexNavigationBar and setIndexNavigationBar.
	 */
	List<AppConfigNav> indexNavigationBar;
	/**
	 * Every module switch starts false, so a module counts as off until its setter turns it on.
	 * Flags exist only for base names: suffixed entries in modules, such as module_shop_1 or
	 * module_news_3, have no flag of their own.
	 */
	boolean module_shop=false;
	boolean module_enterprise=false;
	boolean module_deal=false;
	boolean module_user=false;
	boolean module_more=false;
	boolean module_news=false;
	boolean module_shopC=false;
	boolean module_shopD=false;
	boolean module_enterprise_yellowpage=false;
	boolean module_product=false;
	boolean module_department=false;
	boolean module_saoyisao=false;
	boolean module_yaoyiyao=false;
	boolean module_nearby_shops=false;
	boolean module_search=false;
	boolean module_agent_join=false;
	boolean module_help=false;
	boolean module_imagecollection=false;
	boolean module_imgtextcollection=false;
	boolean module_deal_supply=false;
	boolean module_deal_buy=false;
	boolean module_my_position=false;
	boolean module_join_us=false;
	boolean module_enterprise_culture=false;
	boolean module_offcial_website=false;
	boolean module_onekey_dail=false;
	boolean module_contact_us=false;
	boolean module_weather=false;
	boolean module_shopB=false;
	boolean module_video=false;
	boolean module_cart=false;
	boolean module_vote=false;
	boolean module_bbs=false;
	boolean module_category=false;
	boolean module_aptitudes=false;
	boolean module_group=false;
	boolean module_chat=false;
	boolean module_album=false;
	boolean module_homeA=false;
	boolean module_homeB=false;
	boolean module_homeC=false;
	boolean module_homeD=false;
	boolean module_homeE=false;
	boolean module_homeF=false;
	boolean module_homeG=false;
	boolean module_homeH=false;
	boolean module_homeI=false;
	boolean module_homeJ=false;
	boolean module_homeK=false;
	boolean module_homeL=false;
	boolean module_homeM=false;
	boolean module_homeN=false;


	/**
	 * Declared apart from the other flags, but with the same false default and its own is/set pair
	 * near the end of the class.
	 */
	boolean module_logistics=false;

	/**
	 * Starts as this #RRGGBB colour string, so getMain_style_color returns null only if null is
	 * passed to the setter.
	 */
	String main_style_color="#32ADDC";
	
	/**
	 * Has no default, so getMain_style returns null until it is set. It holds a style name as a
	 * String rather than a MainStyle constant; MainStyle.getName(int) yields strings of that form
	 * from a number.
	 */
	String main_style;

	/**
	 * Points that pay for one unit of the price; 0 hides paying with points.
	 */
	int point_use;

	public List<AppConfigNav> getNavigationBar() {
		return navigationBar;
	}

	public void setNavigationBar(List<AppConfigNav> navigationBar) {
		this.navigationBar = navigationBar;
	}

	/**
	 * Reads only the module_shop flag and says nothing about the suffixed module_shop_1 to
	 * module_shop_5 names.
	 */
	public boolean isModule_shop() {
		return module_shop;
	}

	public void setModule_shop(boolean module_shop) {
		this.module_shop = module_shop;
	}

	public boolean isModule_enterprise() {
		return module_enterprise;
	}

	public void setModule_enterprise(boolean module_enterprise) {
		this.module_enterprise = module_enterprise;
	}

	public boolean isModule_deal() {
		return module_deal;
	}

	public void setModule_deal(boolean module_deal) {
		this.module_deal = module_deal;
	}

	public boolean isModule_user() {
		return module_user;
	}

	public void setModule_user(boolean module_user) {
		this.module_user = module_user;
	}

	public boolean isModule_more() {
		return module_more;
	}

	public void setModule_more(boolean module_more) {
		this.module_more = module_more;
	}

	public boolean isModule_news() {
		return module_news;
	}

	public void setModule_news(boolean module_news) {
		this.module_news = module_news;
	}

	public boolean isModule_shopD() {
		return module_shopD;
	}

	public void setModule_shopD(boolean module_shopD) {
		this.module_shopD = module_shopD;
	}

	public boolean isModule_shopB() {
		return module_shopB;
	}

	public void setModule_shopB(boolean module_shopB) {
		this.module_shopB = module_shopB;
	}

	public boolean isModule_enterprise_yellowpage() {
		return module_enterprise_yellowpage;
	}

	public void setModule_enterprise_yellowpage(boolean module_enterprise_yellowpage) {
		this.module_enterprise_yellowpage = module_enterprise_yellowpage;
	}

	public boolean isModule_product() {
		return module_product;
	}

	public void setModule_product(boolean module_product) {
		this.module_product = module_product;
	}

	public boolean isModule_department() {
		return module_department;
	}

	public void setModule_department(boolean module_department) {
		this.module_department = module_department;
	}

	public boolean isModule_saoyisao() {
		return module_saoyisao;
	}

	public void setModule_saoyisao(boolean module_saoyisao) {
		this.module_saoyisao = module_saoyisao;
	}

	public boolean isModule_yaoyiyao() {
		return module_yaoyiyao;
	}

	public void setModule_yaoyiyao(boolean module_yaoyiyao) {
		this.module_yaoyiyao = module_yaoyiyao;
	}

	public boolean isModule_nearby_shops() {
		return module_nearby_shops;
	}

	public void setModule_nearby_shops(boolean module_nearby_shops) {
		this.module_nearby_shops = module_nearby_shops;
	}

	public boolean isModule_search() {
		return module_search;
	}

	public void setModule_search(boolean module_search) {
		this.module_search = module_search;
	}

	public boolean isModule_agent_join() {
		return module_agent_join;
	}

	public void setModule_agent_join(boolean module_agent_join) {
		this.module_agent_join = module_agent_join;
	}

	public boolean isModule_help() {
		return module_help;
	}

	public void setModule_help(boolean module_help) {
		this.module_help = module_help;
	}

	public boolean isModule_imagecollection() {
		return module_imagecollection;
	}

	public void setModule_imagecollection(boolean module_imagecollection) {
		this.module_imagecollection = module_imagecollection;
	}

	public boolean isModule_imgtextcollection() {
		return module_imgtextcollection;
	}

	public void setModule_imgtextcollection(boolean module_imgtextcollection) {
		this.module_imgtextcollection = module_imgtextcollection;
	}

	public boolean isModule_deal_supply() {
		return module_deal_supply;
	}

	public void setModule_deal_supply(boolean module_deal_supply) {
		this.module_deal_supply = module_deal_supply;
	}

	public boolean isModule_deal_buy() {
		return module_deal_buy;
	}

	public void setModule_deal_buy(boolean module_deal_buy) {
		this.module_deal_buy = module_deal_buy;
	}

	public boolean isModule_my_position() {
		return module_my_position;
	}

	public void setModule_my_position(boolean module_my_position) {
		this.module_my_position = module_my_position;
	}

	public boolean isModule_join_us() {
		return module_join_us;
	}

	public void setModule_join_us(boolean module_join_us) {
		this.module_join_us = module_join_us;
	}

	public boolean isModule_enterprise_culture() {
		return module_enterprise_culture;
	}

	public void setModule_enterprise_culture(boolean module_enterprise_culture) {
		this.module_enterprise_culture = module_enterprise_culture;
	}

	public boolean isModule_offcial_website() {
		return module_offcial_website;
	}

	public void setModule_offcial_website(boolean module_offcial_website) {
		this.module_offcial_website = module_offcial_website;
	}

	public boolean isModule_onekey_dail() {
		return module_onekey_dail;
	}

	public void setModule_onekey_dail(boolean module_onekey_dail) {
		this.module_onekey_dail = module_onekey_dail;
	}

	public boolean isModule_contact_us() {
		return module_contact_us;
	}

	public void setModule_contact_us(boolean module_contact_us) {
		this.module_contact_us = module_contact_us;
	}

	public boolean isModule_weather() {
		return module_weather;
	}

	public void setModule_weather(boolean module_weather) {
		this.module_weather = module_weather;
	}
	
	public String getMain_style() {
		return main_style;
	}

	public void setMain_style(String main_style) {
		this.main_style = main_style;
	}

	public boolean isModule_shopC() {
		return module_shopC;
	}

	public void setModule_shopC(boolean module_shopC) {
		this.module_shopC = module_shopC;
	}
	public boolean isModule_video() {
		return module_video;
	}

	public void setModule_video(boolean module_video) {
		this.module_video = module_video;
	}
	
	
	public boolean isModule_cart() {
		return module_cart;
	}

	public void setModule_cart(boolean module_cart) {
		this.module_cart = module_cart;
	}
	
	/**
	 * Returns the shared static array itself, not a copy, so writing into it changes what sortId
	 * returns for every AppConfig.
	 */
	public static String[] getModules() {
		return modules;
	}

	/**
	 * Swaps the array for all instances at once, and sortId then counts positions in the new
	 * array. A null array makes sortId throw for any non-empty group.
	 */
	public static void setModules(String[] modules) {
		AppConfig.modules = modules;
	}

	public boolean isModule_vote() {
		return module_vote;
	}

	public void setModule_vote(boolean module_vote) {
		this.module_vote = module_vote;
	}
	public String getMain_style_color() {
		return main_style_color;
	}

	public void setMain_style_color(String main_style_color) {
		this.main_style_color = main_style_color;
	}

	public boolean isModule_homeA() {
		return module_homeA;
	}

	public void setModule_homeA(boolean module_homeA) {
		this.module_homeA = module_homeA;
	}

	public boolean isModule_homeB() {
		return module_homeB;
	}

	public void setModule_homeB(boolean module_homeB) {
		this.module_homeB = module_homeB;
	}

	public boolean isModule_homeC() {
		return module_homeC;
	}

	public void setModule_homeC(boolean module_homeC) {
		this.module_homeC = module_homeC;
	}

	public boolean isModule_homeD() {
		return module_homeD;
	}

	public void setModule_homeD(boolean module_homeD) {
		this.module_homeD = module_homeD;
	}

	public boolean isModule_homeE() {
		return module_homeE;
	}

	public void setModule_homeE(boolean module_homeE) {
		this.module_homeE = module_homeE;
	}

	public boolean isModule_homeF() {
		return module_homeF;
	}

	public void setModule_homeF(boolean module_homeF) {
		this.module_homeF = module_homeF;
	}

	public boolean isModule_homeG() {
		return module_homeG;
	}

	public void setModule_homeG(boolean module_homeG) {
		this.module_homeG = module_homeG;
	}

	public boolean isModule_homeH() {
		return module_homeH;
	}

	public void setModule_homeH(boolean module_homeH) {
		this.module_homeH = module_homeH;
	}

	public boolean isModule_homeI() {
		return module_homeI;
	}

	public void setModule_homeI(boolean module_homeI) {
		this.module_homeI = module_homeI;
	}

	public boolean isModule_homeJ() {
		return module_homeJ;
	}

	public void setModule_homeJ(boolean module_homeJ) {
		this.module_homeJ = module_homeJ;
	}

	public boolean isModule_homeK() {
		return module_homeK;
	}

	public void setModule_homeK(boolean module_homeK) {
		this.module_homeK = module_homeK;
	}

	public boolean isModule_homeL() {
		return module_homeL;
	}

	public void setModule_homeL(boolean module_homeL) {
		this.module_homeL = module_homeL;
	}

	public boolean isModule_bbs() {
		return module_bbs;
	}

	public void setModule_bbs(boolean module_bbs) {
		this.module_bbs = module_bbs;
	}

	public boolean isModule_category() {
		return module_category;
	}

	public void setModule_category(boolean module_category) {
		this.module_category = module_category;
	}

	public boolean isModule_aptitudes() {
		return module_aptitudes;
	}

	public void setModule_aptitudes(boolean module_aptitudes) {
		this.module_aptitudes = module_aptitudes;
	}

	public boolean isModule_group() {
		return module_group;
	}

	public void setModule_group(boolean module_group) {
		this.module_group = module_group;
	}

	public boolean isModule_chat() {
		return module_chat;
	}

	public void setModule_chat(boolean module_chat) {
		this.module_chat = module_chat;
	}

	public boolean isModule_homeM() {
		return module_homeM;
	}

	public void setModule_homeM(boolean module_homeM) {
		this.module_homeM = module_homeM;
	}

	public boolean isModule_homeN() {
		return module_homeN;
	}

	public void setModule_homeN(boolean module_homeN) {
		this.module_homeN = module_homeN;
	}

	public boolean isModule_album() {
		return module_album;
	}

	public void setModule_album(boolean module_album) {
		this.module_album = module_album;
	}

	public List<AppConfigNav> getIndexNavigationBar() {
		return indexNavigationBar;
	}

	public void setIndexNavigationBar(List<AppConfigNav> indexNavigationBar) {
		this.indexNavigationBar = indexNavigationBar;
	}

	public boolean isModule_logistics() {
		return module_logistics;
	}

	public void setModule_logistics(boolean module_logistics) {
		this.module_logistics = module_logistics;
	}

	/**
	 * Because point_use is an int field, this returns 0 when no value was ever set.
	 */
	public int getPoint_use() {
		return point_use;
	}

	public void setPoint_use(int point_use) {
		this.point_use = point_use;
	}
}
