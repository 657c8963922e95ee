/*
 * Holds per-gesture state for one view. onTouch is called for every event and onScroll for every
 * scroll change. A down marks the start: it sets the first-scroll and dragging flags and records
 * the scroll offset. Downward moves at the top trigger onTopEvent and release interception. Up or
 * cancel reports the direction by comparing the offset with the one recorded at down. Each
 * callback is skipped while no callbacks object is set.
 */
package com.syradex.jalsalia.widget.strip;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Turns the touches and scroll offsets of one Observable view into ObservableScrollViewCallbacks
 * calls. When the view is at its top and the finger pulls down, onTopEvent is sent and the
 * interception group may take the drag over.
 */
final class ScrollTracker {
    private final View view;
    ObservableScrollViewCallbacks callbacks;
    ViewGroup interceptGroup;
    private boolean firstScroll;
    private boolean dragging;
    private int downScrollY;
    private int scrollY;
    private float lastY;

    ScrollTracker(View view) {
        this.view = view;
    }

    void onTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Flags the first onScroll after the finger lands; onScroll clears it after
                // reporting.
                firstScroll = dragging = true;
                downScrollY = scrollY;
                // Raw screen Y, unaffected by the view's own scrolling, so consecutive moves
                // compare reliably.
                lastY = ev.getRawY();
                if (callbacks != null) {
                    callbacks.onDownMotionEvent();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getRawY();
                // Finger moved down while the view cannot scroll further up, meaning it is at its
                // top.
                if (y > lastY && !view.canScrollVertically(-1)) {
                    if (callbacks != null) {
                        callbacks.onTopEvent();
                    }
                    if (interceptGroup != null) {
                        // Undoes any disallow request from the child, so the group's
                        // onInterceptTouchEvent runs again and can claim the drag.
                        interceptGroup.requestDisallowInterceptTouchEvent(false);
                    }
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (callbacks != null) {
                    // Compares with the offset at down; e.g. 100 at down and 400 at up reports UP,
                    // and an unchanged offset reports STOP.
                    callbacks.onUpOrCancelMotionEvent(scrollY > downScrollY ? ScrollState.UP
                            : scrollY < downScrollY ? ScrollState.DOWN : ScrollState.STOP);
                }
                break;
        }
    }

    void onScroll(int scrollY) {
        this.scrollY = scrollY;
        if (callbacks != null) {
            callbacks.onScrollChanged(scrollY, firstScroll, dragging);
        }
        firstScroll = false;
    }
}
