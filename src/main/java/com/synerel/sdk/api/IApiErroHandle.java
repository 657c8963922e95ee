/*
 * Contract for handlers that ManagerConfig runs for a registered error code.
 */
package com.synerel.sdk.api;

/**
 * API错误统一处理接口定义
 *
 */
public interface IApiErroHandle {
    boolean handleError(VipAPIStatus apiStatus);

    /**
     * 处理完错误之后是否移除
     */
    public boolean isDisposable();
}
