package com.syradex.jalsalia.product.model.result;

import com.syradex.jalsalia.product.model.entity.GoodsStock;
import com.synerel.sdk.api.BaseResult;

import java.util.ArrayList;

/**
 * 商品库存的返回信息
 */
public class GoodsStockResult extends BaseResult<ArrayList<GoodsStock>> {
}
