package com.syradex.jalsalia.session.model.result;

import com.synerel.sdk.api.BaseResult;

/**
 * 验证码获取返回结果(xapi)
 */
public class XapiVerifyCodeResult extends BaseResult {
}
