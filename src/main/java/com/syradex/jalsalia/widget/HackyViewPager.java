/*
 * ViewPager that swallows IllegalArgumentException thrown while dispatching a touch event instead
 * of letting it propagate.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stays false when the exception is caught, so the event counts as not consumed.
        boolean result = false;
        try {
            result=super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // touch events with an invalid pointer index are dropped
        }
        return result;
    }


}
