package com.syradex.jalsalia.widget.strip;

public interface ObservableScrollViewCallbacks {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);

    /**
     * The view is at its top and the finger pulls further down.
     */
    void onTopEvent();
}
