/*
 * Queue request: warehouse and a string brandId, extending VipBaseSecretParam.
 */
package com.syradex.jalsalia.sale.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 排队Param
 */
public class QueueUpParam extends VipBaseSecretParam {
    public String warehouse;
    public String brandId;
}
