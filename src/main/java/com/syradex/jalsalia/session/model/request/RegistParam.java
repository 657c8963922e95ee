/*
 * Registration request with username, password, gender code and the verify_code and verify_token
 * pair; gender is 0 unless set.
 */
package com.syradex.jalsalia.session.model.request;

import com.synerel.sdk.api.BaseParam;

public class RegistParam extends BaseParam {

    /**
     * 注册用户名，手机号或邮箱
     */
    public String username;
    /**
     * 登录密码
     */
    public String password;
    /**
     * 性别  0-保密，1-男，2-女
     */
    public int gender;
    /**
     * 验证码
     */
    public String verify_code;
    public String verify_token;


}
