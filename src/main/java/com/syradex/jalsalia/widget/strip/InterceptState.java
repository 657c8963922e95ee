package com.syradex.jalsalia.widget.strip;

/**
 * Who handles a vertical drag on an ObservableScrollView: the scroll view itself (INTERCEPT), its
 * scrolling children (NOTINTERCEPT), or the scroll view again after a child reached its top
 * (RELEASE_INTERCEPT).
 */
public enum InterceptState {
    INTERCEPT, NOTINTERCEPT, RELEASE_INTERCEPT
}
