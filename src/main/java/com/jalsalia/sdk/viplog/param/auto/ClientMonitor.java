/*
 * Plain holder for the app start record collected automatically. Every field is text and stays
 * null until it is set.
 */
package com.jalsalia.sdk.viplog.param.auto;

/**
 * The automatically collected app start record.
 */
public class ClientMonitor {
    public String startup_time;
    public String startup_method;
    public String app_name;
    public String app_version;
    public String app_channel;
    public String campaign_id;
    public String os;
    public String os_version;
    public String model;
    public String resolution;
    public String network;
    public String service_provider;
    /**
     * Coordinates are stored as text, so they keep whatever precision the setter gave.
     */
    public String latitude;
    public String longitude;
    public String province;
    public String warehouse;
    public String mid;
    public String user_id;
    public String login_name;
    public String device_token;
    public String session_id;
}
