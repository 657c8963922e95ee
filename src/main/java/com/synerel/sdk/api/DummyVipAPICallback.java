/*
 * One shared instance for callers that ignore the result.
 */
package com.synerel.sdk.api;

/**
 * 不关心结果时使用的空回调
 */
public class DummyVipAPICallback extends VipAPICallback {
    public static final DummyVipAPICallback INSTANCE = new DummyVipAPICallback();
}
