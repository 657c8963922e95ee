/*
 * Plain holder for an automatically collected page record. It has no behaviour, and every field is
 * text that stays null until set.
 */
package com.jalsalia.sdk.viplog.param.auto;

/**
 * The automatically collected page record.
 */
public class PageMonitor {
    public String page_name;
    public String page_id;
    public String page_param;
    public String page_start_time;
    public String app_name;
    public String app_version;
    public String mid;
    public String user_id;
    public String login_name;
    public String warehouse;
    public String province;
    public String session_id;
}
