/*
 * A WebView that reports to an ObservableScrollViewCallbacks through a ScrollTracker. Every touch
 * goes to the tracker, and every scroll change is passed on as the new vertical offset t. While
 * the page is at its top and pulled down, the tracker lets the interception group intercept.
 */
package com.syradex.jalsalia.widget.strip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

public class ObservableWebView extends WebView {
    private final ScrollTracker mTracker = new ScrollTracker(this);

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        mTracker.callbacks = callbacks;
    }

    /**
     * The group that takes the drag over when this page is at its top and pulled down.
     */
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        mTracker.interceptGroup = viewGroup;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new vertical scroll position in pixels, the absolute value the tracker stores.
        mTracker.onScroll(t);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mTracker.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }
}
