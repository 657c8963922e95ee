/*
 * Describes one channel bar entry with public String fields only; sort is a String too, so
 * ordering by it as text puts "10" before "9" unless it is parsed first.
 */
package com.jalsalia.sdk.middleware.model;

public class ChannelBarModel {

    public String id;//频道标识ID
    public String name;//频道名称
    public String type_id;
    public String type_value;
    public String new_ver;
    public String new_icon;
    public String click_icon;
    public String update_time;
    public String sort;
    public String tag;
    public String channel_id;

}
