/*
 * Callback that receives the stored user when a pending login request is answered.
 */
package com.synerel.sdk.session.control.callback;

import com.synerel.sdk.session.model.entity.UserEntity;

/**
 * 登录流程结束后回调，传入当时保存的用户（未登录时 type 为 0）
 */
public abstract class SessionCallback {
    public abstract void callback(UserEntity userEntity);
}
