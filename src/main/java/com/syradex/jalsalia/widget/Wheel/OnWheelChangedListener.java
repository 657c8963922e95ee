/*
 * WheelView calls this with the old and new current item indexes.
 */
package com.syradex.jalsalia.widget.Wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
