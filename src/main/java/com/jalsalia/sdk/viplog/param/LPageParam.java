package com.jalsalia.sdk.viplog.param;

/**
 * A page view log record; its public fields are what is stored and sent.
 */
public class LPageParam {
    public String page;
    public String page_id;
    public String page_propety;
    public String page_origin;
    public String page_start_time;
    public String status;
    public String mid;
    public String vipruid;
    public String user_class;
    public String user_group;
    public String app_name;
    public String app_version;
    public String warehouse;
    public String location;
    public String session_id;
}
