/*
 * My-subscriptions request: app_id, warehouse and brandStoreSn, on top of VipBaseSecretParam.
 */
package com.syradex.jalsalia.sale.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 我的预约Param
 */
public class MySubscribeParam extends VipBaseSecretParam {
    public String app_id;
    public String warehouse;
    public String brandStoreSn;
}
