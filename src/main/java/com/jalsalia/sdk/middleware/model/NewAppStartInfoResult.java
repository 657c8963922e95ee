package com.jalsalia.sdk.middleware.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Startup configuration. Its inner classes are non-static, so each instance needs an enclosing
 * NewAppStartInfoResult.
 */
public class NewAppStartInfoResult extends BaseResult {

	public String serverTime;//起始时间戳
	public ArrayList<AppMenu> menus;
	public StartUpConf startUpConf;
	public Warehouses warehouseInfos;
	public String on_the_road_tip;
	
	/**
	 * The "1" and "0" defaults below apply only when an instance is built through its constructor.
	 * The switches are strings, not booleans.
	 */
	public class StartUpConf{
	    /**PPG礼物url*/
		public String gift_url;
		/**PPG是否送礼物开关*/
		public String gift_switch; // 1开启，非1关闭
		/**PPG优惠券url*/
		public String favourable_switch;
		/**是否在用户完成首单后跳转到PPG推广页*/
		public String isShop;
		/**PPG跳转到我的红包页开关*/
		public String view_switch;
		/**进入我的红包页倒计时*/
		public String view_time;
		/**PPG分享文字*/
		public String push_time;
		/**积分开关*/
		public String integral_switch="1";
		/**留言开关*/
		public String liuyan_switch="1";
		/**分享跳转开关*/
		public String sso_weixin_switch;
		/**
		 * log未处理开关
		 */
		public String log_switch = "0";
		public String cart_url;//PPS购物车url
		public String sales_switch = "1";//  pps活动开关 1打开
		public String size_switch = "1";//是否显示尺码表页面的开关
		/**
		 * Interval in minutes, for example 30 for half an hour. It is 0 until set.
		 */
		public long log_send_time;//日志发送时间间隔，分钟
		public int log_send_way;//日志发送方式，1:私有协议,2:微博
        /**
         * 有提示标识，0为没有，1为有
         */
		public String tip_warehouse = "0";
		/**
		 * 多件商品预警临界值
		 */
		public int product_leaving_conf = 10;
		/**
		* 品牌团底部组件是否显示
		* 1：显示
		* 0：关闭
		*/
		public String store_brand_switch = "1";
		/**
		* 今日推荐底部组件是否显示
		* 1：显示
		* 0：关闭
		*/
		public String store_products_switch = "1";
		/**
		* 品牌团底部组件是否显示
		* 1：显示
		* 0：关闭
		*/
		public String heat_brand_switch = "1";
		/**
		* 今日推荐底部组件是否显示
		* 1：显示
		* 0：关闭
		*/
		public String heat_products_switch = "1";
	}

	public class AppChildMenu implements Serializable {
		public int id;
		public int parentId;
		/**
		 * 二级菜单名称
		 */
		public String name;
		public String typeId;
		/**
		 * 1 List列表 2 商品详情 3 品牌列表 4 专场列表 5 活动列表 6 分会场列表
		 */
		public String typeValue;
		public String defaultPcitureUrl;
		public String changePictureUrl;
		public String textSize;
		public String textColor;
		/**
		 * sort defaults to 0, and nothing here orders menus by it.
		 */
		public int sort;
	}
	public class AppMenu {
		public int id;
		public int parentId;
		/**
		 * 底部菜单名称
		 */
		public String name;
		public String typeId;
		/** 1 List列表 2 商品详情 3 品牌列表 4 专场列表 5 活动列表 6 分会场列表*/
		public String typeValue;
		public String defaultPcitureUrl;
		public String changePictureUrl;
		public String textSize;
		public String textColor;
		public int sort;
		
		public ArrayList<AppChildMenu> childrenMenu;
	}
	public class Warehouses {
		public int id;
		public String url;
		public int version;
	}

}
