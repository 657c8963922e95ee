/*
 * Maps a tab id from PersistentKeyUtil to a Chinese tip string.
 */
package com.syradex.jalsalia.util;

public class TipsUtil {
	public static String getTips(int code){
		// This default is returned for any id without its own text. That covers cases that only
		// break, such as TAB_CHARGE_CENTER (1) or TAB_C_HIS (301), and ids with no case at all,
		// such as TAB_FRIEND (9).
		String retString = "在主界面您可以按返回键方便的退出平台";
		switch (code) {
		case PersistentKeyUtil.TAB_CHARGE_CENTER:
			break;
		case PersistentKeyUtil.TAB_G_GAME_CENTER:
			retString = "点击游戏图标进入游戏";
			break;
		case PersistentKeyUtil.TAB_G_GAME_MARKET:
			retString = "可以再搜索框输入你要搜索的类容";
			break;
		case PersistentKeyUtil.TAB_G_GAME_INSTALLED:
			retString = "点击游戏开始游戏";
			break;
		case PersistentKeyUtil.TAB_G_GAME_INFO:
			retString = "在主界面您可以按back键方便的退出平台";
			break;
		case PersistentKeyUtil.TAB_U_ZLXX:
			retString = "点击其他货币的输入框选择要查看的货币可以看到其余额";
			break;
		case PersistentKeyUtil.TAB_U_ZLXG:
			retString = "点击头像可以更改你的头像图标";
			break;
		case PersistentKeyUtil.TAB_U_MMXG:
			break;
		case PersistentKeyUtil.TAB_U_QHZH:
			retString = "注销后你可以选择其他的用户名登陆";
			break;
		case PersistentKeyUtil.TAB_U_EXIT:
			break;
		case PersistentKeyUtil.TAB_STORE:
			break;
		// Fall-through lets 400, 401 and 402 share one text, while TAB_S_EXCHANGEMONEY (403) has
		// the same text as TAB_C_EXCHANGE_MONEY (302).
		case PersistentKeyUtil.TAB_S_LIST:
		case PersistentKeyUtil.TAB_S_ORDER:
		case PersistentKeyUtil.TAB_S_HADBUY:
			retString = "你的用户等级越高能让购买道具的价格越便宜";
			break;
		case PersistentKeyUtil.TAB_S_EXCHANGEMONEY:
			retString = "点击输入框选择需要的货币";
			break;
		case PersistentKeyUtil.TAB_C_CENTER:
			break;
		case PersistentKeyUtil.TAB_C_HIS:
			break;
		case PersistentKeyUtil.TAB_C_EXCHANGE_MONEY:
			retString = "点击输入框选择需要的货币";
			break;
		case PersistentKeyUtil.TAB_INFORMATION:
			break;
		// The three task ids, 600 to 602, share one text.
		case PersistentKeyUtil.TAB_TASK_DOING:
		case PersistentKeyUtil.TAB_TASK_WAIT:
		case PersistentKeyUtil.TAB_TASK_END:
			retString = "点击任务可以查看任务的详情和奖励信息";
			break;
		}
		return retString;
	}
	
}
