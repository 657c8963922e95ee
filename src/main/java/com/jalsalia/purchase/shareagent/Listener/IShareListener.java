/*
 * Callback that receives a share result as an error code plus message.
 */
package com.jalsalia.purchase.shareagent.Listener;

public interface IShareListener {

    public void onShareCB(int erro, String msg);
}
