/*
 * Plain holder for an app start log record. All fields are text; nothing is checked or derived
 * here, and any field the caller leaves unset stays null.
 */
package com.jalsalia.sdk.viplog.param;

/**
 * An app start log record; its public fields are what is stored and sent.
 */
public class LClientParam {
    public String app_create_time;
    public String app_name;
    public String app_version;
    public String app_source;
    public String campain_id;
    public String start_from;
    public String opsystem;
    public String opsystem_version;
    public String phone_model;
    public String screen_resolution;
    public String imei;
    public String apn;
    public String source_channel;
    public String service_providers;
    public String location;
    /**
     * Latitude and longitude are separate text fields, kept alongside the free-form location
     * field.
     */
    public String latitude;
    public String longitude;
    public String warehouse;
    public String mid;
    public String vipruid;
    public String user_group;
    public String device_token;
    public String session_id;
}
