/*
 * Public-field holder for a home activity; expireTime is kept as text, not as a date type.
 */
package com.syradex.jalsalia.home.model;

/**
 * 首页活动类
 */
public class HomeActivityModel {
    public long activityId;
    public String title;
    public String coverImage;
    public String expireTime;
    public String tag;
}
