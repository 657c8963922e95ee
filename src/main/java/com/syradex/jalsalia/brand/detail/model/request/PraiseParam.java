/*
 * Request to like one activity; as a secret param it also carries the user's token and secret.
 */
package com.syradex.jalsalia.brand.detail.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 活动点赞请求参数
 */
public class PraiseParam extends VipBaseSecretParam {
    private String activityId;

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
