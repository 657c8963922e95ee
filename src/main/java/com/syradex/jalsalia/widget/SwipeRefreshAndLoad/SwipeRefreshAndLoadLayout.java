/*
 * Adds load-more to the pull-down refresh layout. dispatchTouchEvent watches each upward drag.
 * Once the drag exceeds the touch slop while the last child cannot scroll further down, it sets
 * mLoading and calls the OnLoadListener. While mLoading stays true, dispatchDraw draws a rotating
 * arc near the bottom and keeps requesting frames. The caller must call setLoading(false) to stop
 * the arc and allow the next load. setMode only turns the refresh gesture on or off.
 */
package com.syradex.jalsalia.widget.SwipeRefreshAndLoad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that also loads more: pulling up while its content is scrolled to the end
 * calls the OnLoadListener and shows a spinner at the bottom until setLoading(false).
 * In PULL_FROM_END mode the pull-down refresh is off.
 */
public class SwipeRefreshAndLoadLayout extends SwipeRefreshLayout {
    private final int mTouchSlop;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArc = new RectF();
    private OnLoadListener mOnLoadListener;
    private boolean mLoading;
    /**
     * Y of the last ACTION_DOWN; the upward drag distance is measured from this point.
     */
    private float mDownY;

    public enum Mode {
        BOTH, PULL_FROM_END
    }

    public interface OnLoadListener {
        void onLoad();
    }

    public SwipeRefreshAndLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshAndLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFF999999);
    }

    public void setMode(Mode mode) {
        setEnabled(mode == Mode.BOTH);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mLoading && !isRefreshing()
                && mOnLoadListener != null && getChildCount() > 0 && mDownY - ev.getY() > mTouchSlop) {
            View target = getChildAt(getChildCount() - 1);
            // canScrollVertically(1) is false when the content is at its bottom or cannot scroll
            // at all, so a short list also triggers a load.
            if (!target.canScrollVertically(1)) {
                // mLoading is set before the listener runs, so later MOVE events of the same drag
                // see it and do not call onLoad again.
                setLoading(true);
                mOnLoadListener.onLoad();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mLoading) {
            float radius = 10 * getResources().getDisplayMetrics().density;
            float cx = getWidth() / 2f;
            float cy = getHeight() - 2 * radius;
            mArc.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // The start angle advances one degree per 2 ms of uptime, so the 270-degree arc turns
            // once every 720 ms.
            canvas.drawArc(mArc, (SystemClock.uptimeMillis() / 2) % 360, 270, false, mPaint);
            // Requesting another frame on every draw while loading is what animates the arc; it
            // stops once mLoading is false.
            postInvalidateOnAnimation();
        }
    }
}
