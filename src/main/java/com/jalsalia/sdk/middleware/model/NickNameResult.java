/*
 * A result carrying one nickname string, exposed by a getter and never set in this class.
 */
package com.jalsalia.sdk.middleware.model;

public class NickNameResult extends BaseResult {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
