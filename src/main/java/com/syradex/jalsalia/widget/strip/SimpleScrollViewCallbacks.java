/*
 * Each of the four callbacks is empty, so a subclass overrides only the events it needs.
 */
package com.syradex.jalsalia.widget.strip;

public class SimpleScrollViewCallbacks implements ObservableScrollViewCallbacks {
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    @Override
    public void onTopEvent() {
    }
}
