/*
 * Holds the app start-up payload: top and bottom menus, the channel layout, warehouse info and a
 * block of feature switches in StartUpConf. It also carries the three version numbers and a server
 * time string. Nested objects are null when absent, and the int versions are 0.
 */
package com.jalsalia.sdk.middleware.model;

import java.util.List;

/**
 * app启动接口 model
 */

public class AppStartResult {

    public List<ChannelBarModel> top_menus;
    public List<FragmentBarModel> bottom_menus;
    public List<IndexChannelLayout> channel_layout;
    /**
     * Holds a single Warehouses object, not a list.
     */
    public Warehouses warehouseInfos;
    public int top_menus_version;
    public int bottom_menus_version;
    public int channel_layout_version;
    public String server_time;
    /**
     * Null when the payload omits it. In that case none of the switch defaults below apply.
     */
    public StartUpConf startUpConf;
    public String rule_id;
    public String rule_name;
    public String on_the_road_tip; // 参数上述商品变更提示(可为空)

    /*
     * 仓库信息
     */
    public class Warehouses {
        /**
         * Warehouses is a non-static inner class, so creating one in code requires an enclosing
         * AppStartResult instance.
         */
        public String url;
        public int id;
        public int version;
        public String androidUrl;
    }

    /*
     * 参数上述配置
     */
    public class StartUpConf {
        // 积分开关
        public String integral_switch = "1";
        // 留言开关
        public String liuyan_switch = "1";
        // 购物车地址
        public String cart_url;
        // 喂站开关
        public String log_switch = "0";
        /**
         * log_send_way and log_send_time have no initializer, so they stay 0 unless set. The
         * string switches above instead default to "1" or "0".
         */
        public int log_send_way;
        public long log_send_time;
        // 产品详情页亮度值
        public String lux_switch;
        // 产品详情页停留时长开关
        public String view_switch;
        // 产品详情页停留时长
        public String view_time;
        // 按尺码查询商品是否默认已“七天内到货”开关
        public String day_switch;
        // 按尺码查询，商品直降开关
        public String sales_switch = "1";
        // 按尺码查询开关
        public String size_switch = "1";
        /**
         * These switches and URLs have no initializer and stay null unless set.
         */
        public String gift_switch;
        public String gift_url;
        public String push_time;
        public String push_switch;
        // APP下单是否弹出需要维权的提示
        public String show_num;
        // APP下单是否默认选中第一个仓库
        public String tip_warehouse = "0";
        // 离开商品详情页提示
        public int product_leaving_conf = 10;
        // 喜欢品牌功能开关
        public String store_brand_switch = "1";
        // 喜欢商品功能开关
        public String store_products_switch = "1";
        // 热销好货-收藏品牌功能开关
        public String heat_brand_switch = "1";
        // 热销好货-收藏商品功能开关
        public String heat_products_switch = "1";
        // 微信登录功能开关 1:打开 0:关闭
        public String sso_weixin_switch;
        // 离线提货提货码入口开关 1:打开 0:关闭
        public String offlineticket_switch;
        // 离线提货提货码入口地址
        public String offlineticket_url;
        // 是否显示店铺开关 1:是 0:否
        public String isShop;
        /**
         * No default is given, so this stays null unless set.
         */
        public String favourable_switch;

        // 积分换购功能
        public Integral integral_exchange_entrance;

        /**
         * Nested inside the non-static StartUpConf, so creating an Integral in code requires a
         * StartUpConf instance.
         */
        public class Integral {

            /** APP:API接口地址*/
            public String APP;
        }

    }

}
