/*
 * Paging fields offset and limit for listing favourited activities, on VipBaseSecretParam.
 */
package com.syradex.jalsalia.brand.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 功 能：查看已收藏的活动
 */
public class FavorActivityListParam extends VipBaseSecretParam{
    public int offset;
    public int limit;

}
