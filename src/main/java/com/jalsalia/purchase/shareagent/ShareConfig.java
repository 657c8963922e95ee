/*
 * Holds platform keys and OAuth settings as mutable static fields that ShareAgentController reads
 * in initApi when it is constructed, so any change must be made before that point.
 */
package com.jalsalia.purchase.shareagent;

public class ShareConfig {

    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static String SINA_WEIBO_APP_KEY = "YOUR_SINA_WEIBO_APP_KEY";

    /**
     * Weibo OAuth scope, built by concatenation into one comma-separated string.
     */
    public static String SINA_WEIBO_SCOP = "email,direct_messages_read,"
            + "direct_messages_write," + "friendships_groups_read,"
            + "friendships_groups_write," + "statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
    public static String SINA_WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";


    public static String API_KEY = "YOUR_API_KEY";
    public static String SHARE_APP_KEY = "YOUR_SHARE_APP_KEY";
    /**
     * Channel ID kept with the other share settings.
     */
    public static String CHAN_ID = "test";
}
