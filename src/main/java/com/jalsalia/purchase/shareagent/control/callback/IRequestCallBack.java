/*
 * Callback that gets a numeric response code and a typed result.
 */
package com.jalsalia.purchase.shareagent.control.callback;

public interface IRequestCallBack<T>
{
    void onResponse(int responseCode, T result);
}
