/*
 * A RecyclerView that reports to an ObservableScrollViewCallbacks through a ScrollTracker. Every
 * touch passes through the tracker, and so does each scroll with the absolute vertical offset.
 * When the list is at its top and pulled down, the tracker allows the interception group to take
 * the drag.
 */
package com.syradex.jalsalia.widget.strip;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class ObservableRecyclerView extends RecyclerView {
    private final ScrollTracker mTracker = new ScrollTracker(this);

    public ObservableRecyclerView(Context context) {
        this(context, null);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        mTracker.callbacks = callbacks;
    }

    /**
     * The group that takes the drag over when this list is at its top and pulled down.
     */
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        mTracker.interceptGroup = viewGroup;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // onScrolled only gives deltas; the tracker needs the absolute offset, which
        // computeVerticalScrollOffset supplies.
        mTracker.onScroll(computeVerticalScrollOffset());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The tracker sees each event before the list handles it, even events the list or its
        // children then consume.
        mTracker.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }
}
