package com.synerel.sdk.session.model.result;

/**
 * 风控检查结果：会话 id，是否需要图形验证码及其图片（Base64 编码的 PNG）
 */
public class SecureCheckResult {
    public String sessionId;
    public boolean needCheck;
    public String captcha;
}
