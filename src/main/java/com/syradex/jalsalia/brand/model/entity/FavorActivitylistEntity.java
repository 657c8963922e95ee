/*
 * Read-only record of a favourited activity with its title, image, brand store number and time
 * window.
 */
package com.syradex.jalsalia.brand.model.entity;

/**
 * 功 能：收藏的活动; isExpired is 1 once endTime (ms) has passed.
 */
public class FavorActivitylistEntity {
    private String activityId;
    private int brandStoreSn;
    private String mainTitle;
    private String activityImage;
    /**
     * startTime is a long like endTime.
     */
    private long startTime;
    private long endTime;
    /**
     * An int flag, not a boolean; test it against 1.
     */
    private int isExpired;

    public String getActivityId() {
        return activityId;
    }

    public int getBrandStoreSn() {
        return brandStoreSn;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getActivityImage() {
        return activityImage;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getIsExpired() {
        return isExpired;
    }
}
