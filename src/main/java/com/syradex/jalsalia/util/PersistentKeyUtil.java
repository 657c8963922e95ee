/*
 * Holds shared constants: key strings, tab ids, search and information type codes, currency names,
 * error codes and game-list query values, plus one mapping from a tab id to a top-level tab
 * position. Tab ids for sections are grouped by hundreds, from 100 to 602, and top-level ids sit
 * between 0 and 9. TipsUtil switches on these ids, so the ids it names must stay distinct
 * compile-time constants.
 */
package com.syradex.jalsalia.util;

public class PersistentKeyUtil {
	
	/**
	 * These key strings share one dotted prefix, and each value is distinct, so entries stored
	 * under them do not collide.
	 */
	public static final String ACTIVITY_CATEGORY_ID = "cn.ggg.market.categoryid";
	public static final String ACTIVITY_CATEGORY_NAME = "cn.ggg.market.categoryname";
	public static final String ACTIVITY_RANKTYPE_ID = "cn.ggg.market.ranktypeid";
	public static final String ACTIVITY_RANKTYPE_NAME = "cn.ggg.market.ranktypename";
	public static final String ACTIVITY_TOPIC_ID = "cn.ggg.market.topicid";
	public static final String ACTIVITY_TOPIC_ID_INDEX = "cn.ggg.market.topicid.index";
	public static final String ACTIVITY_GAMEINFO_GAMEID = "cn.ggg.market.gameid";
	public static final String ACTIVITY_MAIN_TYPE = "cn.ggg.market.maintypeid";
	public static final String ACTIVITY_GAMEINFO_GAMEVERSION = "cn.ggg.market.gameversion";
	public static final String ACTIVITY_SEARCH_KEYWORD = "cn.ggg.market.searchkeyword";
	public static final String ACTIVITY_SEARCH_TYPE = "cn.ggg.market.searchkeytype";
	public static final String ACTIVITY_TOPIC_IDS = "cn.ggg.market.topicids";
	
	public static final int ACTIVITY_MAIN_TYPE_CATEGORY = 0;
	public static final int ACTIVITY_MAIN_TYPE_RANK = 1;
	
	/**
	 * -1 lies outside every tab range and marks the absence of a tab.
	 */
	public static final int TAB_INVALID = -1;
	
	public static final int TAB_GAME_CENTER = 0;
	
	public static final int TAB_CHARGE_CENTER = 1;
	
	public static final int TAB_STORE = 2;
	
	public static final int TAB_USER_CENTER = 3;
	
	public static final int TAB_MY_TASK = 4;
	
	public static final int TAB_FRIEND = 9;
	
	public static final int TAB_G_GAME_CENTER = 100;
	
	public static final int TAB_G_GAME_MARKET = 101;
	
	public static final int TAB_G_GAME_INFO = 102;
	
	public static final int TAB_G_GAME_INSTALLED = 103;
	
	/**
	 * TAB_U_ZLXX is 500, and the other user ids follow below at 501 to 504.
	 */
	public static final int TAB_U_ZLXX = 500;
	
	public static final int TAB_TASK_DOING = 600;
	public static final int TAB_TASK_WAIT = 601;
	public static final int TAB_TASK_END = 602;
	
	public static final int TAB_U_ZLXG = 501;
	public static final int TAB_U_MMXG = 502;
	public static final int TAB_U_QHZH = 503;
	public static final int TAB_U_EXIT = 504;
	
	public static final int TAB_S_LIST = 400;
	public static final int TAB_S_ORDER = 401;
	public static final int TAB_S_HADBUY = 402;
	public static final int TAB_S_EXCHANGEMONEY = 403;
	
	public static final int TAB_C_CENTER = 300;
	public static final int TAB_C_HIS = 301;
	public static final int TAB_C_EXCHANGE_MONEY = 302;
	
	public static final int TAB_INFORMATION = 6;
	
	public static final int TAB_SEARCH = 7;
	
	public static final int TAB_MY_GAME = 8;
	
	public static final int SEARCH_TYPE_GAME = 0;
	
	public static final int SEARCH_TYPE_GAME_STRATEGY = 1;
	
	public static final int SEARCH_TYPE_INFORMATION = 2;
	
	public static final String TAB_NEWEST_INFO = "newest info";
	
	public static final String TAB_INDUSTRY_NEWS = "industry news";
	
	public static final int INFORMATION_TYPE_MYGAME_INFO = 1;
	
	public static final int INFORMATION_TYPE_GAME_NEWS = 2;
	
	public static final int INFORMATION_TYPE_INDUSTRY_NEWS = 3;
	
	public static final int INFORMATION_TYPE_GAME_REMARKS = 9;
	
	/**
	 * The task left-index values 0 to 2 follow the same order as TAB_TASK_DOING, TAB_TASK_WAIT and
	 * TAB_TASK_END (600 to 602).
	 */
	public static final int TASK_DOING_LEFT_INDEX = 0;
	
	public static final int TASK_WAIT_LEFT_INDEX = 1;
	
	public static final int TASK_END_LEFT_INDEX = 2;
	
	public static final String MONEY_TYPE_YIJIAYOU = "YI_JIA_YOU";
	public static final String MONEY_TYPE_YUNBI = "YUN_BI";
	public static final String MONEY_TYPE_BIANFENG = "BIAN_FENG";
	public static final String MONEY_TYPE_YUNDOU = "YUN_DOU";
	public static final String MONEY_TYPE_YUNYUANBAO = "YUN_YUAN_BAO";
	/**
	 * Error codes 0 to 4 are plain ints whose values overlap the tab and type ids, so they are
	 * only meaningful when compared with each other.
	 */
	public static final int NETWORK_ERROR = 0;
	public static final int SERVER_ERROR = 1;
	public static final int JSON_PARSER_ERROR = 2;
	public static final int VIP_TOKEN_ERROR = 3;
	public static final int NOT_TASK = 4;
	public static final String TOO_MANY_COMMENTS = "TOO_MANY_COMMENTS";
	public static final String INVALID_COMMENT = "INVALID_COMMENT";
	public static final String INVALID_RATING = "INVALID_RATING";
	public static final String INVALID_GAME_VERSION = "INVALID_GAME_VERSION";
	
	public static final String GAMELIST_CLIENT_TYPE_TV = "TVG";
	public static final String GAMELIST_CLIENT_TYPE_GGG = "GGG";

	/**
	 * Sort values are lowercase words; GAMELIST_SORT_TYPE_RECOMMEND holds "rating".
	 */
	public static final String GAMELIST_SORT_TYPE_DOWNLOAD = "download";
	public static final String GAMELIST_SORT_TYPE_MODIFIED = "modified";
	public static final String GAMELIST_SORT_TYPE_RECOMMEND = "rating";
	
	// Maps a sub tab id to the index of its top-level tab
	public static int getNowTopTabStatus(int tabid) {
		int newTabid = 0;
		
		// Ids with no case here fall to the default and return 0. These include
		// TAB_C_EXCHANGE_MONEY (302), TAB_U_QHZH (503), the task ids 600 to 602, and every
		// top-level id other than 6 and 7.
		switch (tabid) {
		case TAB_G_GAME_CENTER:
		case TAB_G_GAME_MARKET:
		case TAB_G_GAME_INFO:
		case TAB_G_GAME_INSTALLED:
			newTabid = 0;
			break;
			
		case TAB_INFORMATION:
		case TAB_SEARCH:
			newTabid = 1;
			break;
			
		case TAB_C_CENTER:
		case TAB_C_HIS:
			newTabid = 2;
			break;
			
		case TAB_S_LIST:
		case TAB_S_ORDER:
		case TAB_S_HADBUY:
		case TAB_S_EXCHANGEMONEY:
			// The result is a position from 0 to 4, not one of the TAB_ constants; for example,
			// TAB_S_ORDER (401) returns 3.
			newTabid = 3;
			break;
			
		case TAB_U_ZLXG:
		case TAB_U_MMXG:
			newTabid = 4;
			break;
			
		default:
			newTabid = 0;
			break;
		}
		
		return newTabid;
	}
	
	
}
