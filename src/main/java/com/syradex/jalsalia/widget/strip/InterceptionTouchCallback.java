package com.syradex.jalsalia.widget.strip;

/**
 * Implemented by a host whose outer scroll view must take the drag back when an inner list
 * reaches its top.
 */
public interface InterceptionTouchCallback {
    void releaseIntercept(boolean release);
}
