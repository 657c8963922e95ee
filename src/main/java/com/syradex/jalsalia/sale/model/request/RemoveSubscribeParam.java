/*
 * Remove-subscription request: warehouse and bid strings, extending VipBaseSecretParam.
 */
package com.syradex.jalsalia.sale.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 取消预约Param
 */
public class RemoveSubscribeParam extends VipBaseSecretParam {
    public String warehouse;
    public String bid;
}
