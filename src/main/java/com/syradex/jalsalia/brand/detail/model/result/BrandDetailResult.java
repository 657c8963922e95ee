package com.syradex.jalsalia.brand.detail.model.result;

import com.syradex.jalsalia.brand.detail.model.entity.NewBrandDetails;
import com.synerel.sdk.api.BaseResult;

/**
 * 品牌详情返回结果
 */
public class BrandDetailResult extends BaseResult<NewBrandDetails> {
}
