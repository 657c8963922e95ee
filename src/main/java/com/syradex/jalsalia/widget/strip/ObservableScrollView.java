package com.syradex.jalsalia.widget.strip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scrolling to ObservableScrollViewCallbacks and whose handling of
 * vertical drags over scrolling children is set by an InterceptState.
 */
public class ObservableScrollView extends ScrollView {
    private final ScrollTracker mTracker = new ScrollTracker(this);
    private final int mTouchSlop;
    private InterceptState mInterceptState = InterceptState.INTERCEPT;
    private float mDownY;

    public ObservableScrollView(Context context) {
        this(context, null);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        mTracker.callbacks = callbacks;
    }

    public void setIntercepState(InterceptState state) {
        mInterceptState = state;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        mTracker.onScroll(t);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mTracker.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
            // A scrolling child would keep the drag to itself; in the intercepting states the
            // page moves first.
            intercept = true;
        }
        return mInterceptState != InterceptState.NOTINTERCEPT && intercept;
    }
}
