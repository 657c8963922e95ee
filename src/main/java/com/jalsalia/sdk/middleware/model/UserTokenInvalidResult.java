/*
 * A result that exposes a single read-only code string.
 */
package com.jalsalia.sdk.middleware.model;

public class UserTokenInvalidResult extends BaseResult {
    private String code;

    public String getCode() {
        return code;
    }
}
