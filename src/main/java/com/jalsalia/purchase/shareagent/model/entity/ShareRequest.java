/*
 * Carries one share action: the scene id, the ShareBean chosen for it, the share implementation,
 * the content-request and status-report params, a local image path and share URL, and the listener
 * that gets the outcome. Each request gets an id from a static counter seeded with the clock when
 * the class loads. The listener is held weakly, so a request never keeps it alive, and callBack
 * does nothing once it is gone.
 */
package com.jalsalia.purchase.shareagent.model.entity;

import com.jalsalia.purchase.shareagent.Listener.IShareListener;
import com.jalsalia.purchase.shareagent.model.request.SceneContentParam;
import com.jalsalia.purchase.shareagent.model.request.ShareCallBackParam;
import com.jalsalia.purchase.shareagent.shareImpl.AbsShareImpl;

import java.lang.ref.WeakReference;

public class ShareRequest {

    public AbsShareImpl mImpl;

    /**
     * Seeded with the load time in milliseconds and raised by one for each request; for example, a
     * seed of 1000 gives ids 1000 and then 1001, so ids from nextId never repeat within a process.
     */
    private static long sNextId = System.currentTimeMillis();
    private long mId;
    private ShareBean mBean;
    private String mSenceId;

    private String mParams;

    private String mLocalImg;
    private String mLocalShareUrl;

    public SceneContentParam mContentParam;
    public ShareCallBackParam mCallBackParam;

    private WeakReference<IShareListener> mCallBack;

    public ShareBean getBean() {
        return mBean;
    }

    public AbsShareImpl getImpl() {
        return mImpl;
    }

    public void setImpl(AbsShareImpl impl) {
        this.mImpl = impl;
    }

    public void setBean(ShareBean bean) {
        this.mBean = bean;
    }

    public ShareRequest(String senceId) {
        // Takes the next counter value; an id given to the two-argument constructor is not checked
        // against the counter.
        this(nextId(), senceId);
    }

    public ShareRequest(long id, String senceId) {
        mSenceId = senceId;
        this.mId = id;
    }

    @Deprecated
    public String getParams() {
        return mParams;
    }

    @Deprecated
    public void setParams(String params) {
        this.mParams = params;
    }

    public String getLocalImg() {
        return mLocalImg;
    }

    public void setLocalImg(String localImg) {
        this.mLocalImg = localImg;
    }

    public long getId() {
        return mId;
    }

    /**
     * Synchronized so that two requests built at the same time never get the same id.
     */
    private static synchronized long nextId() {
        return sNextId++;
    }

    public String getSenceId() {
        return mSenceId;
    }

    public void setSenceId(String senceId) {
        this.mSenceId = senceId;
    }

    @Override
    public String toString() {
        String s = "";
        s += "senceId:" + mSenceId;
        return s;
    }

    public IShareListener getCallBack() {
        // Null when no listener was set or the listener has been collected.
        return mCallBack == null ? null : mCallBack.get();
    }

    public void setCallBack(IShareListener callBack) {
        // A null listener is ignored, so it cannot clear one that was set earlier.
        if (null != callBack) {
            this.mCallBack = new WeakReference<IShareListener>(callBack);
        }
    }

    /**
     * Passes the code and result to the listener if it still exists; otherwise the outcome is
     * dropped.
     */
    public void callBack(int responseCode, String result) {
        if (mCallBack != null) {
            IShareListener cb = mCallBack.get();
            if (cb != null) {
                cb.onShareCB(responseCode, result);
            }
        }
    }

    public ShareCallBackParam getCallBackParam() {
        return mCallBackParam;
    }

    public void setCallBackParam(ShareCallBackParam callBackParam) {
        this.mCallBackParam = callBackParam;
    }

    public SceneContentParam getContentParam() {
        return mContentParam;
    }

    public void setContentParam(SceneContentParam contentParam) {
        this.mContentParam = contentParam;
    }

    public String getLocalShareUrl() {
        return mLocalShareUrl;
    }

    public void setLocalShareUrl(String localShareUrl) {
        this.mLocalShareUrl = localShareUrl;
    }
}
