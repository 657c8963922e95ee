/*
 * Keeps a list of IApiErroHandle objects for each error code and runs them when a failed API
 * status with that code is dispatched; it also decides which API codes count as success. All
 * access to the map is synchronized on the map itself.
 */
package com.synerel.sdk.api;

import android.util.SparseArray;

import java.util.ArrayList;

public class ManagerConfig {
    /**
     * Keyed by error code; initial capacity 4.
     */
    private SparseArray<ArrayList<IApiErroHandle>> mErrorHandle = new SparseArray<ArrayList<IApiErroHandle>>(4);

    /**
     * Only 200 counts as success.
     */
    public boolean isAPISuccessCode(int code) {
        if (200 == code) {
            return true;
        }
        return false;
    }

    /**
     * 注册网络错误监听对象
     */
    public void registerErrorHandle(int erro, IApiErroHandle handle) {
        synchronized (mErrorHandle) {
        ArrayList<IApiErroHandle> list = mErrorHandle.get(erro);
        if (list == null) {
            list = new ArrayList<IApiErroHandle>();
        }
        // A handler is added once per code; registering it again for the same code is ignored.
        if (!list.contains(handle)) {
            list.add(handle);
        }

        mErrorHandle.put(erro, list);
        }
    }

    /**
     * 对错误进行统一处理
     */
    public void handleError(VipAPIStatus apiStatus) {

        synchronized (mErrorHandle) {
            ArrayList<IApiErroHandle> handles = mErrorHandle.get(apiStatus.getCode());

            if (handles != null) {
                // 遍历副本，处理过程中可以安全移除监听者
                for (IApiErroHandle handle : new ArrayList<IApiErroHandle>(handles)) {
                    if (handle.handleError(apiStatus)) {
                        // A disposable handler is removed only after it returns true, reporting
                        // the error as handled.
                        if (handle.isDisposable()) {
                            //处理完之后就移除掉这个处理
                            unreisterErrorHandle(apiStatus.getCode(), handle);
                        }
                    }
                }
            }
        }
    }

    /**
     * 取消某个注册监听者
     */
    public void unreisterErrorHandle(int erro, IApiErroHandle handle) {
        synchronized (mErrorHandle) {
        ArrayList<IApiErroHandle> list = mErrorHandle.get(erro);
        if (list != null && list.contains(handle)) {
            list.remove(handle);
        }
        }
    }

    /**
     * 移除某个监听者
     */
    public void unreisterErrorHandle(IApiErroHandle handle) {

        synchronized (mErrorHandle) {
        for (int i = 0; i < mErrorHandle.size(); i++) {
            ArrayList<IApiErroHandle> list = mErrorHandle.valueAt(i);
            if (list != null && list.contains(handle)) {
                list.remove(handle);
            }
        }
        }

    }

    /**
     * 取消注册监听对象,全部移除
     */
    public void unreisterErrorHandle(int erro) {
        synchronized (mErrorHandle) {
            // Drops the whole list for this code.
            mErrorHandle.remove(erro);
        }
    }
}
