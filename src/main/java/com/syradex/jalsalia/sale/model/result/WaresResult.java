package com.syradex.jalsalia.sale.model.result;

import com.syradex.jalsalia.sale.model.entity.WaresListModel;
import com.synerel.sdk.api.BaseResult;

/**
 * 商品列表
 */
public class WaresResult extends BaseResult<WaresListModel> {
}
