/*
 * Carries an activity id and an operate code for syncing one favourited activity.
 */
package com.syradex.jalsalia.brand.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 功 能：收藏活动状态同步(根据用户的操作)
 */
public class FavorActivityParam extends VipBaseSecretParam{
    public String activityId;
    public int operate;
}
