/*
 * Mutable result model holding a user id with a token id and secret pair, plus whatever BaseResult
 * supplies; each field has a plain getter and setter.
 */
package com.jalsalia.sdk.middleware.model;

public class UserTokenResult extends BaseResult {
    private String userId;
    private String tokenId;
    /**
     * Like the other fields, null until its setter is called.
     */
    private String tokenSecret;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }
}
