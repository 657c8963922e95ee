package com.jalsalia.sdk.push;

import com.synerel.sdk.api.SmartRouteWrapper;

/**
 * The derived URLs below are concatenated once, when this class initializes. Reassigning
 * NOTIFICATION_BASE afterwards does not change them. URLs ending in "?" expect a query string
 * appended. The base host is routed to the backend setting (BaseConfig.DOMAIN).
 */
public class PushConfig {

    /**
     * 正式网地址
     */
    public static String NOTIFICATION_BASE = SmartRouteWrapper.route("http://mp.push-service.example");

    public static String NOTIFICATION_MQTT_HOST = "tcp://hb.push-service.example:18080";

    /**
     * 通知平台获取设备编号地址
     */
    public static String NOTIFICATION_REGISTER = NOTIFICATION_BASE + "/apns/device_reg?";

    /**
     * 通知平台获取推送消息内容地址
     */
    public static String NOTIFICATION_RECEIVE_LINK = NOTIFICATION_BASE + "/apns/get_single_msg?";

    /**
     * 通知平台打开消息数统计地址
     */
    public static String NOTIFICATION_OPEN = NOTIFICATION_BASE + "/apns/message_open?";
    /**
     * 通知平台获取消息推送模式
     */
    public static String NOTIFICATION_GET_PUSH_MODE = NOTIFICATION_BASE + "/apns/message_delivery_mode";

    public static final String NOTIFICATION_GET_EXTRA = NOTIFICATION_BASE + "/apns/added/get_url";
}
