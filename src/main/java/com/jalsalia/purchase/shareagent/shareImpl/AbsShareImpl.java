/*
 * Common base for the platform share implementations, each typed by its SDK client. Subclasses
 * call share here first and go on only when it returns true. It rejects a missing bean, and it
 * also rejects a local-picture bean that has no local path. Results reach the caller through
 * onShareFinish as an integer code plus a message.
 */
package com.jalsalia.purchase.shareagent.shareImpl;

import android.app.Activity;
import android.text.TextUtils;

import com.synerel.sdk.base.BaseApplication;
import com.jalsalia.purchase.shareagent.Listener.IShareListener;
import com.jalsalia.purchase.shareagent.R;
import com.jalsalia.purchase.shareagent.custom.ShareAgentCreator;
import com.jalsalia.purchase.shareagent.model.entity.ShareBean;

public abstract class AbsShareImpl<T> implements IShare {
    protected T mApi;
    protected ShareBean mBean;
    protected IShareListener mShareListener;
    protected int mAppId;

    public AbsShareImpl(T api, int appId, ShareBean bean) {
        mAppId = appId;
        mApi = api;
        mBean = bean;
    }

    @Override
    public boolean share(final IShareListener listener, final Activity activity) {
        boolean result = true;
        if (null == mBean) {
            // 没有分享内容: 在主线程提示并回调错误码 6
            BaseApplication.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    ShareAgentCreator.getShareController().showErroTip(
                            BaseApplication.getAppContext(), 6);
                    onShareFinish(listener, mAppId, 6, activity.getString(R.string.ishare_no_share_info));
                }
            });
            // A false return tells subclasses to stop. The error callback with code 6 runs later,
            // when the posted runnable executes.
            result = false;
        } else if (mBean.picType == ShareBean.PIC_TYPE_LOCAL && TextUtils.isEmpty(mBean.localBitmap)) {
            // A local-picture share with no path is thrown as an exception rather than reported to
            // the listener.
            throw new RuntimeException("share local Image, u must localBitmap be not null");
        }
        return result;
    }

    /**
     * 分享完成
     *
     * @param listener
     * @param response
     * @param msg
     */
    protected void onShareFinish(IShareListener listener, int appId, int response, String msg) {
        // Overwrites the stored app id with the one passed in; every caller shown passes mAppId
        // back, so the value stays the same.
        mAppId = appId;
        // A null listener is allowed, and the result is then dropped.
        if (listener != null) {
            listener.onShareCB(response, msg);
        }
    }
}
