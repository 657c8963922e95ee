/*
 * Add-subscription request: app_id, warehouse and bid, on top of VipBaseSecretParam's inherited
 * fields.
 */
package com.syradex.jalsalia.sale.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 提交预约Param
 */
public class AddSubscribeParam  extends VipBaseSecretParam {
    public String app_id;
    public String warehouse;
    public String bid;
}
