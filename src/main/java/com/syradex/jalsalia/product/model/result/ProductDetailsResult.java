package com.syradex.jalsalia.product.model.result;

import com.syradex.jalsalia.product.model.entity.ProductDetailsInfo;
import com.synerel.sdk.api.BaseResult;

/**
 * 商品详情的返回信息
 */
public class ProductDetailsResult extends BaseResult<ProductDetailsInfo> {
}
