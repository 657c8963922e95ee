/*
 * Both touch hooks check mScrollable first, and a change to the flag takes effect from the next
 * touch event.
 */
package com.syradex.jalsalia.sale.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; setCurrentItem still changes pages.
 */
public class ControlScrollViewPager extends ViewPager {
    private boolean mScrollable = true;

    public ControlScrollViewPager(Context context) {
        super(context);
    }

    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When off, this returns false without asking the parent class, so touches go on to the
        // page's children and no drag starts.
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollable && super.onTouchEvent(ev);
    }
}
