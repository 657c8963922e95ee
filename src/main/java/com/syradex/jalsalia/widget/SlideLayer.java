/*
 * Lays out a horizontal drawer: child 0 sits just left of the origin at a fixed width, and the
 * remaining children are laid side by side from the origin. Dragging right on the content scrolls
 * the view negative to reveal the drawer. On release, position and fling speed decide whether a
 * Scroller animates to the drawer (scroll x equal to minus the drawer width) or back to the
 * content (scroll x 0). onInterceptTouchEvent decides when to take a gesture and onTouchEvent
 * follows and settles it. computeScroll drives the animation and tells the ISlideListener once it
 * ends.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 滑动层的布局<br/>
 * 目前的实现是第0页始终是抽屉，其它页数共享剩余的空间
 * 
 */
public class SlideLayer extends ViewGroup {

    private static final String TAG = "demo_user";
    private static final boolean DEBUG = false;

    public static final int PAGE_PLUGIN = 0;
    public static final int PAGE_CONTENT = 1;

    /**
     * This is the fraction of the drawer width past which a release opens the drawer; with a 980
     * px drawer, any scroll x below -392 snaps open.
     */
    private static final float GO_TO_PLUGIN_PAGE_THRESHOLD = 0.4f;

    /**
     * REST means no gesture is owned, and SCROLLING means horizontal drags move the view.
     * CONTENT_RECT means the drawer is open and the finger went down on the uncovered content, so
     * the release closes it.
     */
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    private static final int TOUCH_STATE_CONTENT_RECT = 2;

    private int mPluginWidth = 600;

    private int mTouchState = TOUCH_STATE_REST;
    private int mTouchSlop;// touch的有效范围

    private float mDownMotionX;
    private float mLastMotionX;
    private float mLastMotionY;
    private float mTotalMotionX;

    private int mMaximumVelocity; // 最大的Velocity
    private VelocityTracker mVelocityTracker;
    private Scroller mScroller;

    private float mLastMotionXRemainder;

    /**
     * This is first computed from the default drawer width of 600, then recomputed in init from
     * the screen width; scrollTo clamps scroll x to mMinScrollX..mMaxScrollX.
     */
    private int mMinScrollX = -mPluginWidth;
    private int mMaxScrollX = 0;
    /**
     * During a running snap, a new down is taken over as a drag if more than this many pixels
     * remain to travel.
     */
    private int mMinOffesetScrollX = 20;
    /**
     * A release counts as a fling only if the gesture moved more than this many pixels in total
     * and faster than mSnapVelocity pixels per second.
     */
    private int mMinLengthForFlingSnap = 100;

    private int mSnapVelocity = 500;

    private boolean mAllowLongPress = true;

    private static final int INVALID_POINTER = -1;
    private int mActivePointerId = INVALID_POINTER;

    private static final int PAGE_SNAP_ANIMATION_DURATION = 550;

    private int mCurrentPage = PAGE_CONTENT;

    /**
     * Each snap sets this and computeScroll clears it, notifying the listener only while it is
     * set. The listener is told once per finished snap rather than on every idle frame.
     */
    private int mNextPage = PAGE_INVALID;

    private ISlideListener mSlideListener;

    private boolean mShowSlideBar = false;;
    
    /** 抽屉的区域 */
    private Rect mDockRect;
    /** 搜索栏的区域 */
    private Rect mSearchBarRect;

    public static final int PAGE_INVALID = -1;

    public SlideLayer(Context context) {
        super(context);
        init(context);
    }

    public SlideLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context, new ScrollInterpolator());
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        final Resources r = context.getResources();
        final DisplayMetrics dm = r.getDisplayMetrics();
        final int screenWidth = dm.widthPixels;
        // 抽屉宽度为屏幕宽度减去100像素
        mPluginWidth = screenWidth - 100;
        // Example: a 1080 px wide screen gives a 980 px drawer and an mMinScrollX of -980.
        mMaxScrollX = 0;
        mMinScrollX = -mPluginWidth;
        mMinLengthForFlingSnap = 100;
        mDockRect = new Rect();
        mSearchBarRect = new Rect();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Events are fed to the tracker before interception is decided, so the velocity measured
        // at release includes motion seen while children still had the gesture.
        acquireVelocityTrackerAndAddMovement(ev);

        final int childCount = getChildCount();
        if (childCount <= 0) {
            return super.onInterceptTouchEvent(ev);
        }

        final int action = ev.getAction();

        // Once scrolling, moves are claimed immediately without further checks.
        if (action == MotionEvent.ACTION_MOVE && mTouchState == TOUCH_STATE_SCROLLING) {
            return true;
        }

        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_MOVE: {
            // With no active pointer the case has no break and falls through to the down branch,
            // so the move is handled as a fresh down.
            if (mActivePointerId != INVALID_POINTER) {
                determineScrollingStart(ev);
                break;
            }
        }

        case MotionEvent.ACTION_DOWN: {
            final float x = ev.getX();
            final float y = ev.getY();
            mDownMotionX = x;
            mLastMotionX = x;
            mLastMotionY = y;
            mLastMotionXRemainder = 0f;
            mTotalMotionX = 0f;
            mActivePointerId = ev.getPointerId(0);
            mAllowLongPress = true;
            // If a snap animation is still running, the down can take it over. When the snap heads
            // toward the drawer (final x below 0) or still has more than 20 px to go, the state
            // becomes SCROLLING and the gesture is intercepted; otherwise the state is left as it
            // was.
            final boolean finishedScrolling = mScroller.isFinished();
            if (finishedScrolling) {
                mTouchState = TOUCH_STATE_REST;
                mScroller.abortAnimation();
            } else {
                // 滚动尚未结束
                final int finalScrollX = mScroller.getFinalX();
                final int startScrollX = mScroller.getStartX();
                final int currentScrollX = mScroller.getCurrX();
                if (finalScrollX < 0 || ((finalScrollX >= 0) && Math.abs(finalScrollX - currentScrollX) > mMinOffesetScrollX)) {
                    // 当前在抽屉模式或者在滑动则移动
                    mTouchState = TOUCH_STATE_SCROLLING;
                }
            }

            // Example: with a 980 px drawer open, a down at x 1000 lands on the visible content,
            // so the gesture is intercepted and its release closes the drawer in onTouchEvent.
            if (mTouchState != TOUCH_STATE_CONTENT_RECT
                    && mCurrentPage == PAGE_PLUGIN && x > mPluginWidth) {
                // 抽屉打开时touch在Content区域内
                mTouchState = TOUCH_STATE_CONTENT_RECT;
            }
            break;
        }

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP: {
            mTouchState = TOUCH_STATE_REST;
            // Up or cancel ends the gesture here and returns to REST, so the event is not
            // intercepted.
            mAllowLongPress = false;
            mActivePointerId = INVALID_POINTER;
            releaseVelocityTracker();
            break;
        }

        case MotionEvent.ACTION_POINTER_UP: {
            onSecondaryPointerUp(ev);
            releaseVelocityTracker();
            break;
        }
        default: {
            break;
        }
        }
        // Returning true takes the gesture from the children, so later events go to onTouchEvent.
        return (mTouchState != TOUCH_STATE_REST);
    }

    protected void determineScrollingStart(MotionEvent ev) {
        determineScrollingStart(ev, 1.0f);
    }

    /**
     * Determines if we should change the touch state to start scrolling after
     * the user moves their touch point too far.
     */
    protected void determineScrollingStart(MotionEvent ev, float touchSlopScale) {
        // While mCurrentPage is the drawer no drag starts; the drawer then closes through a
        // release on the content area instead.
        if (mCurrentPage != PAGE_CONTENT) {
            return;
        }

        final int pointerIndex = ev.findPointerIndex(mActivePointerId);
        if (pointerIndex == -1) {
            return;
        }
        final float x = ev.getX(pointerIndex);
        final float y = ev.getY(pointerIndex);

        // Disallow scrolling if we don't have a valid pointer index
        if (pointerIndex != -1) {
            // xDiff is signed, so only a rightward move starts scrolling: with a slop of 16,
            // moving 20 px right and 5 px down qualifies, while 20 px left never does.
            int xDiff = (int) (x - mLastMotionX);
            int yDiff = (int) Math.abs(y - mLastMotionY);

            final int scaledTouchSlop = Math.round(touchSlopScale * mTouchSlop);
            boolean moveX = xDiff > scaledTouchSlop && xDiff > yDiff;

            if (moveX) {
                mTouchState = TOUCH_STATE_SCROLLING;
                // mLastMotionX moves to the current x, so the first scroll step in onTouchEvent
                // starts from here rather than from the down point.
                mTotalMotionX += Math.abs(mLastMotionX - x);
                mLastMotionX = x;
                mLastMotionXRemainder = 0;
                cancelCurrentPageLongPress();
            }
        }
    }

    private void onUnhandledTap(MotionEvent ev) {

    }

    private void cancelCurrentPageLongPress() {
        // mAllowLongPress makes the cancel happen at most once per down.
        if (mAllowLongPress) {
            mAllowLongPress = false;
            final View currentPage = getPageAt(mCurrentPage);
            if (currentPage != null) {
                currentPage.cancelLongPress();
            }
        }
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        // The index of the lifted pointer is packed into the action bits; shifting it out gives 0
        // for the first pointer, 1 for the second, and so on.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            // Only pointers 0 and 1 are candidates. Down and last x restart at the remaining
            // pointer so later deltas do not jump, and the velocity history is cleared since it
            // tracked the lifted pointer.
            mLastMotionX = mDownMotionX = ev.getX(newPointerIndex);
            mLastMotionY = ev.getY(newPointerIndex);
            mLastMotionXRemainder = 0f;
            mActivePointerId = ev.getPointerId(newPointerIndex);
            if (mVelocityTracker != null) {
                mVelocityTracker.clear();
            }
        }
    }

    private void acquireVelocityTrackerAndAddMovement(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            // Trackers come from a pool; recycle returns this one, and the null makes the next
            // event obtain a fresh tracker.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int childCount = getChildCount();
        if (childCount <= 0) {
            return super.onTouchEvent(ev);
        }

        acquireVelocityTrackerAndAddMovement(ev);

        final int action = ev.getAction();

        switch (action & MotionEvent.ACTION_MASK) {

        case MotionEvent.ACTION_DOWN: {
            // A down while a drag owns a running animation stops it where it is, so the finger
            // picks the layer up mid-flight.
            if (!mScroller.isFinished() && mTouchState != TOUCH_STATE_REST) {
                mScroller.abortAnimation();
            }

            // Remember where the motion event started
            mDownMotionX = mLastMotionX = ev.getX();
            mLastMotionXRemainder = 0f;
            mTotalMotionX = 0;
            mActivePointerId = ev.getPointerId(0);

            if (mTouchState == TOUCH_STATE_SCROLLING) {
            }
            break;
        }
        case MotionEvent.ACTION_MOVE:
            if (mTouchState == TOUCH_STATE_SCROLLING) {
                // Scroll to follow the motion event
                final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                final float x = ev.getX(pointerIndex);
                // The fractional remainder from the last step carries over so sub-pixel moves add
                // up. Last x 100 and x 102.7 give deltaX -2.7, scrollBy(-2), and a remainder of
                // -0.7 for the next move.
                final float deltaX = mLastMotionX + mLastMotionXRemainder - x;

                mTotalMotionX += Math.abs(deltaX);

                if (Math.abs(deltaX) >= 1.0f) {
                    scrollBy((int) deltaX, 0);
                    mLastMotionX = x;
                    mLastMotionXRemainder = deltaX - (int) deltaX;
                } else {
                    // Moves under one pixel only refresh the scroll bars; mLastMotionX stays put
                    // so they accumulate.
                    awakenScrollBars();
                }
            } else {
                determineScrollingStart(ev);
            }
            break;
        case MotionEvent.ACTION_UP:
            if (mTouchState == TOUCH_STATE_SCROLLING) {
                final int activePointerId = mActivePointerId;
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                final float x = ev.getX(pointerIndex);
                final VelocityTracker velocityTracker = mVelocityTracker;

                // Velocity is in pixels per second, capped at the system maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int velocityX = (int) velocityTracker.getXVelocity(activePointerId);
                final int snapVelocity = mSnapVelocity;

                float deltaX = mLastMotionX + mLastMotionXRemainder - x;
                mTotalMotionX += Math.abs(deltaX);

                boolean gotoPluginPage = false;
                if (getScrollX() < -GO_TO_PLUGIN_PAGE_THRESHOLD * mPluginWidth) {
                    gotoPluginPage = true;
                }

                // 滑动的速度足够快，并且总体移动的距离足够大
                boolean isFling = mTotalMotionX > mMinLengthForFlingSnap
                        && Math.abs(velocityX) > snapVelocity;

                // A positive x velocity means the finger moved right, the direction that reveals
                // the drawer. A fast leftward fling, or a slow release before the threshold,
                // returns to the content.
                if (gotoPluginPage || (isFling && velocityX > 0)) {
                    // 用户手动显示出Dock
                    snapToPluginPage();
                } else {
                    snapToContentPage();
                }
            } else if (mTouchState == TOUCH_STATE_CONTENT_RECT) {
                snapToContentPage();
            } else {
                onUnhandledTap(ev);
            }
            mTouchState = TOUCH_STATE_REST;
            mActivePointerId = INVALID_POINTER;
            releaseVelocityTracker();
            break;
        case MotionEvent.ACTION_CANCEL:
            if (mTouchState == TOUCH_STATE_SCROLLING) {
                // A cancelled drag settles by position only, with no fling check.
                snapToDestination();
            }
            mTouchState = TOUCH_STATE_REST;
            mActivePointerId = INVALID_POINTER;
            releaseVelocityTracker();
            break;

        case MotionEvent.ACTION_POINTER_UP:

            onSecondaryPointerUp(ev);
            break;
        }
        return true;
    }

    private void snapToDestination() {
        final int scrollX = getScrollX();
        if (scrollX < -GO_TO_PLUGIN_PAGE_THRESHOLD * mPluginWidth) {
            snapToPluginPage();
        } else {
            snapToContentPage();
        }
    }

    public void snapToPluginPage() {
        if (mScroller != null) {
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            final int scrollX = getScrollX();
            // Example: from scroll x -300 with a 980 px drawer, dx is -680, ending at -980 after
            // 550 ms.
            mScroller.startScroll(scrollX, 0, -mPluginWidth - scrollX, 0, PAGE_SNAP_ANIMATION_DURATION);
            invalidate();
            mNextPage = PAGE_PLUGIN;
        }
    }

    public void snapToContentPage() {
        if (mScroller != null) {
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            final int scrollX = getScrollX();
            // A dx of -scrollX always ends at scroll x 0, showing the content.
            mScroller.startScroll(scrollX, 0, -scrollX, 0, PAGE_SNAP_ANIMATION_DURATION);
            invalidate();
            mNextPage = PAGE_CONTENT;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Scrolls from drags and from the Scroller pass through here, so scroll x stays between
        // minus the drawer width and 0; reaching either end sets mCurrentPage.
        if (x <= mMinScrollX) {
            mCurrentPage = PAGE_PLUGIN;
            super.scrollTo(mMinScrollX, y);
        } else if (x >= mMaxScrollX) {
            mCurrentPage = PAGE_CONTENT;
            super.scrollTo(mMaxScrollX, y);
        } else {
            super.scrollTo(x, y);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller == null) {
            return;
        }

        if (mScroller.computeScrollOffset()) {
            // While the animation runs, each frame applies the Scroller's position and schedules
            // another frame.
            if (getScrollX() != mScroller.getCurrX() || getScrollY() != mScroller.getCurrY()) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            }
            invalidate();
        } else if (mTouchState == TOUCH_STATE_REST) {

            // After the animation ends with no gesture active, the page is taken from the sign of
            // scroll x, so any negative position counts as the drawer.
            if (getScrollX() < 0) {
                mCurrentPage = PAGE_PLUGIN;
            } else {
                mCurrentPage = PAGE_CONTENT;
            }
            if (mNextPage != PAGE_INVALID) {
                mNextPage = PAGE_INVALID;
                // 通知Page变化
                notifyPageSwitchListener();
            }
        
        }
    }

    private static class ScrollInterpolator implements Interpolator {
        public ScrollInterpolator() {
        }

        public float getInterpolation(float t) {
            // This is the ease-out curve (t-1)^5 + 1: 0 at t 0, 1 at t 1, and about 0.97 at t 0.5.
            // Most of the distance is covered early and the end slows down.
            t -= 1.0f;
            return t * t * t * t * t + 1;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        // The drawer is measured at exactly mPluginWidth, while the other children get the
        // parent's own specs.
        int pluginWidth = MeasureSpec.makeMeasureSpec(mPluginWidth, MeasureSpec.EXACTLY);
        View pluginView = getChildAt(PAGE_PLUGIN);
        pluginView.measure(pluginWidth, heightMeasureSpec);
        View child = null;
        for (int id = 1; id < childCount; id++) {
            child = getChildAt(id);
            if (child == null || child.getLayoutParams() == null || child.getVisibility() == View.GONE) {
                // skip
                continue;
            }
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        //Plugin在第一屏的布局
        View pluginView = getChildAt(PAGE_PLUGIN);
        // The drawer spans from minus its width to 0, off screen until scroll x goes negative.
        pluginView.layout(-pluginView.getMeasuredWidth(), 0, 0, pluginView.getMeasuredHeight());
        int childLeft = 0;
        for (int i = 1; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();

                // The remaining children are placed left to right from 0, each starting where the
                // previous visible one ended.
                child.layout(childLeft, 0, childLeft + childWidth, childHeight);

                childLeft += childWidth;
            }
        }
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public ISlideListener getSlideListener() {
        return mSlideListener;
    }

    public void setSlideListener(ISlideListener slideListener) {
        mSlideListener = slideListener;
    }

    private void notifyPageSwitchListener() {
        if (mSlideListener != null) {
            mSlideListener.onPageSwidth(mCurrentPage);
        }
    }

}
