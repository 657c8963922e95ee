package com.syradex.jalsalia.brand.detail.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 品牌活动详情请求参数
 */
public class BrandActivityDetailsParam extends VipBaseSecretParam {
    /**
     * 品牌活动ｉｄ
     */
    public String postId;

}
