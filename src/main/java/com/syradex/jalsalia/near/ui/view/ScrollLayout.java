/*
 * Lays its children side by side, each one view-width wide, and shows one at a time by scrolling.
 * onInterceptTouchEvent takes a gesture once the finger moves past the touch slop, and
 * onTouchEvent drags the content. On release, onTouchEvent picks a screen from the fling velocity
 * or the position, and snapToScreen starts a Scroller animation that computeScroll applies frame
 * by frame.
 */
package com.syradex.jalsalia.near.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager: each child is one screen as wide as this view. When scrolling is on, a
 * horizontal drag or fling moves to the neighbouring screen and the listener hears of the new
 * index.
 */
public class ScrollLayout extends ViewGroup {
    /**
     * Measured in pixels per second, since the tracker's velocity is computed over 1000 ms.
     */
    private static final int SNAP_VELOCITY = 600;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private VelocityTracker mVelocityTracker;
    private int mCurScreen;
    private boolean mScroll = true;
    private boolean mDragging;
    private float mDownX;
    private float mLastX;
    private OnScreenChangeListener mOnScreenChangeListener;

    public interface OnScreenChangeListener {
        void onScreenChange(int currentIndex);
    }

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScroll(boolean scroll) {
        mScroll = scroll;
    }

    public int getCurScreen() {
        return mCurScreen;
    }

    public int getCurrentScreenIndex() {
        return mCurScreen;
    }

    public void setOnScreenChangeListener(OnScreenChangeListener listener) {
        mOnScreenChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child gets exactly this view's width and the parent's height spec; the view
            // takes the tallest child's height, fitted to that spec.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i spans from i widths to i + 1 widths: with a width of 1080, child 2 sits at
            // 2160 to 3240.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        if (mScroller.isFinished()) {
            // With no animation running, the scroll is reset to the current screen, so a size
            // change keeps that screen aligned.
            scrollTo(mCurScreen * width, 0);
        }
    }

    private void snapToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        int delta = whichScreen * getWidth() - getScrollX();
        // The duration is 2 ms per pixel: a width of 1000, a scroll of 1300 and target screen 1
        // give a delta of -300 and 600 ms.
        mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        // The listener hears the new index when the animation starts, and only if the index
        // changed.
        if (whichScreen != mCurScreen) {
            mCurScreen = whichScreen;
            if (mOnScreenChangeListener != null) {
                mOnScreenChangeListener.onScreenChange(mCurScreen);
            }
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mScroll) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            // A touch during a running snap is taken at once, so the finger stops the page where
            // it is.
            mDragging = !mScroller.isFinished();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A zero width would divide by zero when the nearest screen is chosen.
        if (!mScroll || getWidth() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.abortAnimation();
                mLastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger right lowers the scroll offset and shows the screen to the
                // left; drags are not bounded until release.
                scrollBy((int) (mLastX - x), 0);
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocityX = mVelocityTracker.getXVelocity();
                // A positive velocity is a rightward fling and goes back one screen.
                if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
                    snapToScreen(mCurScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
                    snapToScreen(mCurScreen + 1);
                } else {
                    // Without a fast fling the nearest screen wins: a width of 1000 and a scroll
                    // of 1600 give (1600 + 500) / 1000 = 2.
                    snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                break;
        }
        return true;
    }
}
