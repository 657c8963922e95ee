package com.jalsalia.purchase.shareagent.shareImpl;

import android.app.Activity;

import com.jalsalia.purchase.shareagent.Listener.IShareListener;

/**
 * One share target; implementations report the outcome through IShareListener.onShareCB.
 */
public interface IShare {

    /**
     * share method
     *
     * @param listener
     * @param activity
     * @return tip user want to share, or not
     */
    public boolean share(IShareListener listener, Activity activity);
}
