/*
 * Hosts a scroll view whose content is a vertical LinearLayout: a header container first (zoom
 * view underneath, header view on top), then the content views. onInterceptTouchEvent claims a
 * gesture once the page is scrolled to 0 and the finger has moved down more than the touch slop.
 * onTouchEvent then sets the header container's height to the resting height plus half the pull.
 * On release it animates back to that height. Nothing happens until setHeaderLayoutParams supplies
 * a positive height, and setNotIntercept(true) disables the stretch.
 */
package com.syradex.jalsalia.widget.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.widget.strip.ObservableScrollView;
import com.syradex.jalsalia.widget.strip.ObservableScrollViewCallbacks;

/**
 * Scrolling page with a header on top of its content: the zoom view fills the header, the header
 * view lies over it. Pulling down while the page is at its top stretches the header (the zoom
 * view grows with it); on release it springs back.
 */
public class PullToZoomScrollViewEx extends FrameLayout {
    private final ObservableScrollView mScrollView;
    private final LinearLayout mRootContainer;
    private final FrameLayout mHeaderContainer;
    private final int mTouchSlop;
    private View mZoomView;
    private View mHeaderView;
    private View mContentView;
    private int mHeaderHeight;
    private boolean mNotIntercept;
    private boolean mZooming;
    private float mDownY;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScrollView = new ObservableScrollView(context);
        // An id lets Android save and restore the scroll view's state, such as its scroll
        // position.
        mScrollView.setId(R.id.scrollview);
        mRootContainer = new LinearLayout(context);
        mRootContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new FrameLayout(context);
        mRootContainer.addView(mHeaderContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mScrollView.addView(mRootContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mScrollView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public ObservableScrollView getScrollView() {
        return mScrollView;
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        mScrollView.setScrollViewCallbacks(callbacks);
    }

    public void setZoomView(View zoomView) {
        if (mZoomView != null) {
            mHeaderContainer.removeView(mZoomView);
        }
        mZoomView = zoomView;
        // Index 0 puts the zoom view first in the container, so the header view is drawn over it.
        mHeaderContainer.addView(zoomView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            mHeaderContainer.removeView(mHeaderView);
        }
        mHeaderView = headerView;
        mHeaderContainer.addView(headerView);
    }

    public void setScrollContentView(View contentView) {
        if (mContentView != null) {
            mRootContainer.removeView(mContentView);
        }
        mContentView = contentView;
        // Appended after the header container, so the content scrolls below the header.
        mRootContainer.addView(contentView);
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        // Resting height for the stretch and the spring-back; WRAP_CONTENT and MATCH_PARENT are
        // negative constants, so they leave zooming disabled.
        mHeaderHeight = layoutParams.height;
        mHeaderContainer.setLayoutParams(layoutParams);
    }

    /**
     * While true, pulling at the top no longer stretches the header.
     */
    public void setNotIntercept(boolean notIntercept) {
        mNotIntercept = notIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mNotIntercept || mHeaderHeight <= 0) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down position is the origin for both the slop test and the stretch distance.
            mDownY = ev.getY();
            mZooming = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mScrollView.getScrollY() == 0
                && ev.getY() - mDownY > mTouchSlop) {
            mZooming = true;
        }
        // Returning true takes the rest of the gesture away from the children and routes it to
        // onTouchEvent.
        return mZooming;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mZooming) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the pull distance is added, e.g. a 300 px pull on a 600 px header gives
                // 750; a finger above its start point clamps to 0 and leaves the resting height.
                setHeaderHeight(mHeaderHeight + (int) Math.max(0, (ev.getY() - mDownY) / 2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mZooming = false;
                // Starts from the container's current, stretched height, so the spring-back is
                // continuous from wherever the finger lifted.
                ValueAnimator animator = ValueAnimator.ofInt(mHeaderContainer.getLayoutParams().height, mHeaderHeight);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        setHeaderHeight((Integer) animation.getAnimatedValue());
                    }
                });
                animator.setDuration(200).start();
                break;
        }
        return true;
    }

    private void setHeaderHeight(int height) {
        // Changes the existing params in place; requestLayout makes the new height take effect.
        mHeaderContainer.getLayoutParams().height = height;
        mHeaderContainer.requestLayout();
    }
}
