package com.syradex.jalsalia.brand.detail.model.result;

import com.syradex.jalsalia.brand.detail.model.entity.BrandNamic;
import com.synerel.sdk.api.BaseResult;

import java.util.ArrayList;

/**
 * 品牌动态返回结果
 */
public class BrandNamicResult extends BaseResult<ArrayList<BrandNamic>> {
}
