/*
 * The module table: for each module of AppConfig.modules, at the same index, the title, the
 * icon (intTypes; intCodes is the icon that MainActivity tints for the chosen tab) and the class
 * (a fragment, or an activity that the tab starts) that shows it.
 */
package unnamed;

import com.zx.chayejiaoyipingtai2016011200003.R;

/**
 * Three parallel tables share one module index: intIds, intTypes (with its alias intCodes) and
 * classNames. The entry at index i of each array belongs to the same module, so a module is added,
 * removed or moved by editing every array at the same position. A shift in only one array gives
 * every later module the wrong title, icon or class, with no error at compile time or at run time.
 * As shown, each array holds 83 entries, index 0 through 82.
 */
public class ClassRegistry {

	/**
	 * String resource ids of the module titles, in the table's order. The trailing comment on each
	 * line names the module at that index: index 0 is module_shop and index 6 is
	 * module_enterprise. The numbered variants (_1 to _5) of the shop, news, shopC, shopD,
	 * offcial_website and shopB modules fill the five slots after their base entry. For example,
	 * module_news sits at index 10 and module_news_5 at index 15. The array reference is final but
	 * its elements are not, so a write to an element changes the title for every reader.
	 */
	public static final int[] intIds = {
			R.string.nav_indexA, // module_shop
			R.string.nav_indexA_1, // module_shop_1
			R.string.nav_indexA_2, // module_shop_2
			R.string.nav_indexA_3, // module_shop_3
			R.string.nav_indexA_4, // module_shop_4
			R.string.nav_indexA_5, // module_shop_5
			R.string.nav_indexB, // module_enterprise
			R.string.nav_indexC, // module_deal
			R.string.nav_indexD, // module_user
			R.string.nav_indexE, // module_more
			R.string.nav_indexF, // module_news
			R.string.nav_indexF_1, // module_news_1
			R.string.nav_indexF_2, // module_news_2
			R.string.nav_indexF_3, // module_news_3
			R.string.nav_indexF_4, // module_news_4
			R.string.nav_indexF_5, // module_news_5
			R.string.nav_indexG, // module_shopC
			R.string.nav_indexG_1, // module_shopC_1
			R.string.nav_indexG_2, // module_shopC_2
			R.string.nav_indexG_3, // module_shopC_3
			R.string.nav_indexG_4, // module_shopC_4
			R.string.nav_indexG_5, // module_shopC_5
			R.string.nav_indexH, // module_shopD
			R.string.nav_indexH_1, // module_shopD_1
			R.string.nav_indexH_2, // module_shopD_2
			R.string.nav_indexH_3, // module_shopD_3
			R.string.nav_indexH_4, // module_shopD_4
			R.string.nav_indexH_5, // module_shopD_5
			R.string.nav_indexI, // module_enterprise_yellowpage
			R.string.nav_indexJ, // module_product
			R.string.nav_indexK, // module_yaoyiyao
			R.string.nav_indexL, // module_search
			R.string.nav_indexM, // module_saoyisao
			R.string.nav_indexN, // module_nearby_shops
			R.string.nav_indexO, // module_help
			R.string.nav_indexP, // module_agent_join
			R.string.nav_indexQ, // module_department
			R.string.nav_indexR, // module_imagecollection
			R.string.nav_indexS, // module_imgtextcollection
			R.string.nav_indexT, // module_deal_supply
			R.string.nav_indexU, // module_deal_buy
			R.string.nav_indexV, // module_my_position
			R.string.nav_indexW, // module_join_us
			R.string.nav_indexX, // module_enterprise_culture
			R.string.nav_indexY, // module_offcial_website
			R.string.nav_indexY_1, // module_offcial_website_1
			R.string.nav_indexY_2, // module_offcial_website_2
			R.string.nav_indexY_3, // module_offcial_website_3
			R.string.nav_indexY_4, // module_offcial_website_4
			R.string.nav_indexY_5, // module_offcial_website_5
			R.string.nav_indexZ, // module_onekey_dail
			R.string.nav_indexAA, // module_contact_us
			R.string.nav_indexAB, // module_weather
			R.string.nav_indexAC, // module_shopB
			R.string.nav_indexAC_1, // module_shopB_1
			R.string.nav_indexAC_2, // module_shopB_2
			R.string.nav_indexAC_3, // module_shopB_3
			R.string.nav_indexAC_4, // module_shopB_4
			R.string.nav_indexAC_5, // module_shopB_5
			R.string.nav_indexAD, // module_video
			R.string.nav_indexAE, // module_cart
			R.string.nav_indexAG, // module_vote
			R.string.nav_indexAH, // module_bbs
			R.string.nav_indexAI, // module_category
			R.string.nav_indexAJ, // module_aptitudes
			R.string.nav_indexAK, // module_group
			R.string.nav_indexAL, // module_chat
			R.string.nav_indexAM, // module_album
			R.string.nav_indexAN, // module_logistics
			R.string.nav_indexBA, // module_homeA
			R.string.nav_indexBB, // module_homeB
			R.string.nav_indexBC, // module_homeC
			R.string.nav_indexBD, // module_homeD
			R.string.nav_indexBE, // module_homeE
			R.string.nav_indexBF, // module_homeF
			R.string.nav_indexBG, // module_homeG
			R.string.nav_indexBH, // module_homeH
			R.string.nav_indexBI, // module_homeI
			R.string.nav_indexBJ, // module_homeJ
			R.string.nav_indexBK, // module_homeK
			R.string.nav_indexBL, // module_homeL
			R.string.nav_indexBM, // module_homeM
			R.string.nav_indexBN, // module_homeN
	};

	/**
	 * Drawable ids of the module icons, in the same order as intIds. Several modules share one
	 * drawable. The shop, shopB, shopC and shopD families all use more_icon_a, the news family
	 * uses more_icon_f and the offcial_website family uses more_icon_y. Icons are found by index,
	 * not by module name, so reordering this array alone swaps icons between modules without any
	 * error.
	 */
	public static final int[] intTypes = {
			R.drawable.more_icon_a, // module_shop
			R.drawable.more_icon_a, // module_shop_1
			R.drawable.more_icon_a, // module_shop_2
			R.drawable.more_icon_a, // module_shop_3
			R.drawable.more_icon_a, // module_shop_4
			R.drawable.more_icon_a, // module_shop_5
			R.drawable.more_icon_b, // module_enterprise
			R.drawable.more_icon_c, // module_deal
			R.drawable.more_icon_w, // module_user
			R.drawable.more_icon_e, // module_more
			R.drawable.more_icon_f, // module_news
			R.drawable.more_icon_f, // module_news_1
			R.drawable.more_icon_f, // module_news_2
			R.drawable.more_icon_f, // module_news_3
			R.drawable.more_icon_f, // module_news_4
			R.drawable.more_icon_f, // module_news_5
			R.drawable.more_icon_a, // module_shopC
			R.drawable.more_icon_a, // module_shopC_1
			R.drawable.more_icon_a, // module_shopC_2
			R.drawable.more_icon_a, // module_shopC_3
			R.drawable.more_icon_a, // module_shopC_4
			R.drawable.more_icon_a, // module_shopC_5
			R.drawable.more_icon_a, // module_shopD
			R.drawable.more_icon_a, // module_shopD_1
			R.drawable.more_icon_a, // module_shopD_2
			R.drawable.more_icon_a, // module_shopD_3
			R.drawable.more_icon_a, // module_shopD_4
			R.drawable.more_icon_a, // module_shopD_5
			R.drawable.more_icon_i, // module_enterprise_yellowpage
			R.drawable.more_icon_j, // module_product
			R.drawable.more_icon_k, // module_yaoyiyao
			R.drawable.more_icon_l, // module_search
			R.drawable.more_icon_m, // module_saoyisao
			R.drawable.more_icon_n, // module_nearby_shops
			R.drawable.more_icon_o, // module_help
			R.drawable.more_icon_p, // module_agent_join
			R.drawable.more_icon_q, // module_department
			R.drawable.more_icon_r, // module_imagecollection
			R.drawable.more_icon_s, // module_imgtextcollection
			R.drawable.more_icon_t, // module_deal_supply
			R.drawable.more_icon_u, // module_deal_buy
			R.drawable.more_icon_v, // module_my_position
			R.drawable.more_icon_join_us, // module_join_us
			R.drawable.more_icon_x, // module_enterprise_culture
			R.drawable.more_icon_y, // module_offcial_website
			R.drawable.more_icon_y, // module_offcial_website_1
			R.drawable.more_icon_y, // module_offcial_website_2
			R.drawable.more_icon_y, // module_offcial_website_3
			R.drawable.more_icon_y, // module_offcial_website_4
			R.drawable.more_icon_y, // module_offcial_website_5
			R.drawable.more_icon_z, // module_onekey_dail
			R.drawable.more_icon_aa, // module_contact_us
			R.drawable.more_icon_ab, // module_weather
			R.drawable.more_icon_a, // module_shopB
			R.drawable.more_icon_a, // module_shopB_1
			R.drawable.more_icon_a, // module_shopB_2
			R.drawable.more_icon_a, // module_shopB_3
			R.drawable.more_icon_a, // module_shopB_4
			R.drawable.more_icon_a, // module_shopB_5
			R.drawable.more_icon_ad, // module_video
			R.drawable.more_icon_ae, // module_cart
			R.drawable.more_icon_ag, // module_vote
			R.drawable.more_icon_ah, // module_bbs
			R.drawable.more_icon_ai, // module_category
			R.drawable.more_icon_aj, // module_aptitudes
			R.drawable.more_icon_ak, // module_group
			R.drawable.more_icon_al, // module_chat
			R.drawable.more_icon_am, // module_album
			R.drawable.more_icon_an, // module_logistics
			R.drawable.more_icon_ba, // module_homeA
			R.drawable.more_icon_bb, // module_homeB
			R.drawable.more_icon_bc, // module_homeC
			R.drawable.more_icon_bd, // module_homeD
			R.drawable.more_icon_be, // module_homeE
			R.drawable.more_icon_bf, // module_homeF
			R.drawable.more_icon_bg, // module_homeG
			R.drawable.more_icon_bh, // module_homeH
			R.drawable.more_icon_bi, // module_homeI
			R.drawable.more_icon_bj, // module_homeJ
			R.drawable.more_icon_bk, // module_homeK
			R.drawable.more_icon_bl, // module_homeL
			R.drawable.more_icon_bm, // module_homeM
			R.drawable.more_icon_bn, // module_homeN
	};

	/**
	 * This is not a copy: intCodes refers to the very same array object as intTypes. So
	 * intCodes[i] always gives the same drawable id as intTypes[i], and a write through either
	 * name changes what the other returns.
	 */
	public static final int[] intCodes = intTypes;

	/**
	 * Fully qualified class names returned through loadClass, one per module, in the same order as
	 * intIds. Index 32 (module_saoyisao) is com.google.zxing.CaptureActivity, index 33
	 * (module_nearby_shops) is MoreNearbyActivity and index 35 (module_agent_join) is
	 * MoreAgentActivity. These are named as activities, while the other entries are named as
	 * fragments. Two modules resolve to the same class: index 29 (module_product) and index 39
	 * (module_deal_supply) both name DealSupplyFragment. A misspelt name is not caught at compile
	 * time; it only shows up as null from loadClass.
	 */
	private static final String[] classNames = {
			"com.zx.chayejiaoyipingtai2016011200003.library.shop.IndexShopFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.shop.IndexShopFragment_1",
			"com.zx.chayejiaoyipingtai2016011200003.library.shop.IndexShopFragment_2",
			"com.zx.chayejiaoyipingtai2016011200003.library.shop.IndexShopFragment_3",
			"com.zx.chayejiaoyipingtai2016011200003.library.shop.IndexShopFragment_4",
			"com.zx.chayejiaoyipingtai2016011200003.library.shop.IndexShopFragment_5",
			"com.zx.chayejiaoyipingtai2016011200003.library.enterprise.EnterpriseFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.deal.DealFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.user.IndexUserFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.more.MoreFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.news.IndexNewsFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.news.IndexNewsFragment_1",
			"com.zx.chayejiaoyipingtai2016011200003.library.news.IndexNewsFragment_2",
			"com.zx.chayejiaoyipingtai2016011200003.library.news.IndexNewsFragment_3",
			"com.zx.chayejiaoyipingtai2016011200003.library.news.IndexNewsFragment_4",
			"com.zx.chayejiaoyipingtai2016011200003.library.news.IndexNewsFragment_5",
			"com.zx.chayejiaoyipingtai2016011200003.library.shopviewpagerstyle.IndexShopCFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.shopviewpagerstyle.IndexShopCFragment_1",
			"com.zx.chayejiaoyipingtai2016011200003.library.shopviewpagerstyle.IndexShopCFragment_2",
			"com.zx.chayejiaoyipingtai2016011200003.library.shopviewpagerstyle.IndexShopCFragment_3",
			"com.zx.chayejiaoyipingtai2016011200003.library.shopviewpagerstyle.IndexShopCFragment_4",
			"com.zx.chayejiaoyipingtai2016011200003.library.shopviewpagerstyle.IndexShopCFragment_5",
			"com.zx.chayejiaoyipingtai2016011200003.library.unnomalliststyle.IndexShopDFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.unnomalliststyle.IndexShopDFragment_1",
			"com.zx.chayejiaoyipingtai2016011200003.library.unnomalliststyle.IndexShopDFragment_2",
			"com.zx.chayejiaoyipingtai2016011200003.library.unnomalliststyle.IndexShopDFragment_3",
			"com.zx.chayejiaoyipingtai2016011200003.library.unnomalliststyle.IndexShopDFragment_4",
			"com.zx.chayejiaoyipingtai2016011200003.library.unnomalliststyle.IndexShopDFragment_5",
			"com.zx.chayejiaoyipingtai2016011200003.library.enterprise.EnterpriseCompanyFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.deal.DealSupplyFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.more.MoreShakeFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.more.MoreSearchFragment",
			"com.google.zxing.CaptureActivity",
			"com.zx.chayejiaoyipingtai2016011200003.library.more.MoreNearbyActivity",
			"com.zx.chayejiaoyipingtai2016011200003.library.more.MoreHelpFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.more.MoreAgentActivity",
			"com.zx.chayejiaoyipingtai2016011200003.base.model.department.DepartmentFragment",
			"com.zx.chayejiaoyipingtai2016011200003.base.model.imagecollection.ImageCollectionFragment",
			"com.zx.chayejiaoyipingtai2016011200003.base.model.imgtextcollection.ImgTextCollectionFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.deal.DealSupplyFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.deal.DealBuyFragment",
			"com.zx.chayejiaoyipingtai2016011200003.base.model.myposition.MyPositionFragment",
			"com.zx.chayejiaoyipingtai2016011200003.base.model.joinus.JoinUsFragment",
			"com.zx.chayejiaoyipingtai2016011200003.base.model.enterpriseculture.EnterpriseCultureFragment",
			"com.zx.chayejiaoyipingtai2016011200003.base.model.officalwebsite.OfficalWebsiteFragment",
			"com.zx.chayejiaoyipingtai2016011200003.base.model.officalwebsite.OfficalWebsiteFragment_1",
			"com.zx.chayejiaoyipingtai2016011200003.base.model.officalwebsite.OfficalWebsiteFragment_2",
			"com.zx.chayejiaoyipingtai2016011200003.base.model.officalwebsite.OfficalWebsiteFragment_3",
			"com.zx.chayejiaoyipingtai2016011200003.base.model.officalwebsite.OfficalWebsiteFragment_4",
			"com.zx.chayejiaoyipingtai2016011200003.base.model.officalwebsite.OfficalWebsiteFragment_5",
			"com.zx.chayejiaoyipingtai2016011200003.base.model.dail.DailFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.more.MoreContactUsFragment",
			"com.zx.chayejiaoyipingtai2016011200003.base.model.weather.WeatherFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.shopmodulecstyle.IndexShopBFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.shopmodulecstyle.IndexShopBFragment_1",
			"com.zx.chayejiaoyipingtai2016011200003.library.shopmodulecstyle.IndexShopBFragment_2",
			"com.zx.chayejiaoyipingtai2016011200003.library.shopmodulecstyle.IndexShopBFragment_3",
			"com.zx.chayejiaoyipingtai2016011200003.library.shopmodulecstyle.IndexShopBFragment_4",
			"com.zx.chayejiaoyipingtai2016011200003.library.shopmodulecstyle.IndexShopBFragment_5",
			"com.zx.chayejiaoyipingtai2016011200003.library.video.VideoFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.cart.CartFragment2",
			"com.zx.chayejiaoyipingtai2016011200003.library.vote.VoteFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.BBSHomeFragment",
			"com.zx.chayejiaoyipingtai2016011200003.base.model.classify.ModuleClassifyFragment",
			"com.zx.chayejiaoyipingtai2016011200003.base.model.AptitudesFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.groupbuy.GroupBuyFragment",
			"com.zx.chayejiaoyipingtai2016011200003.chat.RongChatListFragment",
			"com.zx.chayejiaoyipingtai2016011200003.base.model.album.AlbumFragment",
			"com.zx.chayejiaoyipingtai2016011200003.base.model.kuaidi.KuaidiFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.home.HomeAFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.home.HomeBFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.home.HomeCFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.home.HomeDFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.home.HomeEFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.home.HomeFFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.home.HomeGFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.home.HomeHFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.home.HomeIFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.home.HomeJFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.home.HomeKFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.home.HomeLFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.home.HomeMFragment",
			"com.zx.chayejiaoyipingtai2016011200003.library.home.HomeNFragment",
	};

	/**
	 * The class of the module at index, or null when that module is not part of this build.
	 */
	public static Class<?> loadClass(int index) {
		// The lookup is by position alone. The index must lie in 0 through 82, the bounds of
		// classNames; any other index throws ArrayIndexOutOfBoundsException, which this method
		// does not catch. The same index also addresses intIds and intTypes, so a loop over one of
		// those arrays can pass its counter straight in here.
		try {
			// With one argument, Class.forName resolves the name through the caller's class loader
			// and runs the class's static initialisers on first use. A failing static block
			// therefore surfaces as an ExceptionInInitializerError, not as null. Later calls for
			// the same index return the already loaded Class object. Because classes are found by
			// name only at run time, a build can leave out a module's classes without breaking
			// compilation here.
			return Class.forName(classNames[index]);
		} catch (ClassNotFoundException e) {
			// Only ClassNotFoundException turns into null. Every caller must test the result
			// before it instantiates or starts the class, because a module absent from the build
			// yields null rather than an exception.
			return null;
		}
	}
}
