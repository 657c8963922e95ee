package com.syradex.jalsalia.sale.model.result;

import com.syradex.jalsalia.sale.model.entity.BrandListModel;
import com.synerel.sdk.api.BaseResult;

/**
 * 品牌列表
 */
public class BrandResult extends BaseResult<BrandListModel> {
}
