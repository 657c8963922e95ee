/*
 * String keys for user session values and, under the FROM key, four distinct int codes naming the
 * originating flow: registration, two find-password variants, or mobile binding.
 */
package com.syradex.jalsalia.session.common;

public interface UserBundleKey {
    public static final String VERIFY_TOKEN = "verify_token";
    public static final String LOGIN_TOKEN = "login_token";
    public static final String PASSWORD = "password";
    public static final String MOBILE = "mobile";
    public static final String VERIFY_CODE = "verify_code";
    
    public static final String FROM = "from";
    public static final int FROM_REGISTER = 0;
    public static final int FROM_JALSALIA_FIND_PASSWORD = 1;
    public static final int FROM_FIND_PASSWORD = 2;
    public static final int FROM_BIND_MOBILE_PHONE = 3;
}
