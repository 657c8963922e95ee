/*
 * Passes each scroll change to one optional listener and stops intercepting touches while the
 * app-wide slide-menu lock from AppContent is on.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.syradex.jalsalia.AppContent;

/**
 * 自带滑动回调的scrollview
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isLock = AppContent.getInstance().getLockSlideMenu();
        // While locked it returns false, so it never takes over a gesture from its children to
        // scroll.
        return isLock == true ? false : super.onInterceptTouchEvent(ev);
    }

    /**
     * Holds one listener; setting another replaces it, and null stops the callbacks.
     */
    private ScrollChangeListener mListener;
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (mListener != null) {
            // The listener runs before the base class handles the change.
            mListener.onScrollChanged(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public interface ScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollChangeListener(ScrollChangeListener listener) {
        mListener = listener;
    }
}
