/*
 * Token record that UserEntityKeeper saves as JSON. A fresh instance has a null token and type 0,
 * which the session code reads as logged out. Only name, type, auto and save time have setters;
 * token, secret and id are filled from JSON or through the public fields.
 */
package com.synerel.sdk.session.model.entity;

import java.io.Serializable;

/**
 * 登录用户的令牌信息；type 0 表示未登录
 */
public class UserEntity implements Serializable {
    public String userToken;
    public String userSecret;
    private String userId;
    private String userName;
    /**
     * UserEntityKeeper.writeAccessToken broadcasts login success only when this is non-zero.
     */
    private int type;
    private boolean auto;
    private long saveTime;

    public String getUserToken() {
        return userToken;
    }

    public String getUserSecret() {
        return userSecret;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
