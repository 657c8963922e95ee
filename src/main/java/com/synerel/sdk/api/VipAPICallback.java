/*
 * Every hook here has an empty body, so a subclass overrides only the outcomes it needs and the
 * rest are silently ignored.
 */
package com.synerel.sdk.api;

/**
 * 接口异步回调，子类按需覆盖
 */
public abstract class VipAPICallback implements IVipAPICallback {
    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailed(VipAPIStatus status) {
    }

    public void onNetWorkError(VipAPIStatus status) {
    }

    public void onResponse(VipAPIStatus status, Object result) {
    }

    public void onNoResult() {
    }

    public void customErrorMessage(VipAPIStatus status) {
    }
}
