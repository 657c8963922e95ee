/*
 * WheelView calls these when a drag, fling or animated scroll starts and finishes.
 */
package com.syradex.jalsalia.widget.Wheel;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
