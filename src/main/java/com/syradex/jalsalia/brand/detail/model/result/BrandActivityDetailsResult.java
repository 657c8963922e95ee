package com.syradex.jalsalia.brand.detail.model.result;

import com.syradex.jalsalia.brand.detail.model.entity.BrandActivityDetailsEntity;
import com.synerel.sdk.api.BaseResult;

/**
 * 品牌活动详情返回结果
 */
public class BrandActivityDetailsResult extends BaseResult<BrandActivityDetailsEntity> {
}
