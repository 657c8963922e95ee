package com.syradex.jalsalia.session.model.result;

import com.syradex.jalsalia.session.model.entity.VerifyCodeEntity;
import com.synerel.sdk.api.BaseResult;

/**
 * 验证码获取返回结果
 */
public class VerifyCodeResult extends BaseResult<VerifyCodeEntity> {
}
