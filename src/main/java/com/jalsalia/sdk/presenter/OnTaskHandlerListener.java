/*
 * TaskHandler's callbacks: onConnection produces the result in the background, then exactly one of
 * onCancel, onException or onProcessData receives the outcome.
 */
package com.jalsalia.sdk.presenter;

public interface OnTaskHandlerListener {
    Object onConnection(int action, Object... ex) throws Exception;

    void onCancel(int action, Object... ex);

    void onException(int action, Exception e, Object... ex);

    void onProcessData(int action, Object object, Object... ex) throws Exception;
}
