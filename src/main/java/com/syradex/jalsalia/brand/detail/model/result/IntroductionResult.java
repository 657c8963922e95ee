package com.syradex.jalsalia.brand.detail.model.result;

import com.syradex.jalsalia.brand.detail.model.entity.IntroductionEntity;
import com.synerel.sdk.api.BaseResult;

/**
 * 品牌介绍返回结果
 */
public class IntroductionResult extends BaseResult<IntroductionEntity> {
}
