/*
 * Vertical pager that stacks one full-size page per fragment and shows one at a time by scrolling
 * the layout itself. setAdapter makes a FrameLayout container for each fragment and adds the
 * fragment into it. A vertical drag is intercepted only when the current page can't scroll further
 * that way; the layout then follows the finger with scrollTo. On release, showPage snaps to a page
 * through the Scroller, which computeScroll steps each frame. mCurrent is the page index shared by
 * layout, touch handling and snapping.
 */
package com.velrara.sdk.uilib.widget.PullToNext;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.HashSet;
import java.util.Set;

/**
 * Vertical pager of fragments, one page per screen: pulling up at the bottom of a page moves to
 * the next one, pulling down at its top goes back. The listener hears of each page change.
 */
public class PullToNextLayout extends ViewGroup {
    private final Scroller mScroller;
    private final int mTouchSlop;
    private OnItemSelectListener mOnItemSelectListener;
    private int mCurrent;
    private boolean mDragging;
    private float mDownY;
    private float mLastY;
    private FragmentManager mFragmentManager;
    /**
     * Fragments added by the last setAdapter, kept so the next call can remove them from their
     * manager.
     */
    private Set<Fragment> mFragments = new HashSet<Fragment>();

    public PullToNextLayout(Context context) {
        this(context, null);
    }

    public PullToNextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mOnItemSelectListener = listener;
    }

    public void setAdapter(PullToNextAdapter adapter) {
        // The old fragments are removed and the removal is run at once, before removeAllViews
        // drops the container views that hold them.
        if (mFragmentManager != null && !mFragments.isEmpty()) {
            FragmentTransaction removal = mFragmentManager.beginTransaction();
            for (Fragment fragment : mFragments) {
                removal.remove(fragment);
            }
            removal.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
            mFragments.clear();
        }
        removeAllViews();
        mCurrent = 0;
        scrollTo(0, 0);
        FragmentTransaction transaction = adapter.fragmentManager.beginTransaction();
        Set<Fragment> added = new HashSet<Fragment>();
        for (Fragment fragment : adapter.fragments) {
            // Fragments already added somewhere, and repeats within the list, are skipped because
            // adding a fragment twice would fail. The page count can therefore be less than the
            // list size.
            if (fragment.isAdded() || !added.add(fragment)) {
                continue;
            }
            FrameLayout page = new FrameLayout(getContext());
            // Each page gets a generated id so the transaction can find its container by id.
            page.setId(View.generateViewId());
            addView(page);
            transaction.add(page.getId(), fragment);
        }
        transaction.commitAllowingStateLoss();
        mFragmentManager = adapter.fragmentManager;
        mFragments = added;
    }

    public void scrollToPrevious() {
        if (mCurrent > 0) {
            showPage(mCurrent - 1);
        }
    }

    private void showPage(int index) {
        // The index is clamped to the range from 0 to childCount - 1; with no children it becomes
        // max(0, -1) = 0.
        index = Math.max(0, Math.min(index, getChildCount() - 1));
        // Animates over 400 ms from the current offset to index * height. Example: with height
        // 1000, scrollY 1250 and index 1, dy = 1000 - 1250 = -250.
        mScroller.startScroll(0, getScrollY(), 0, index * getHeight() - getScrollY(), 400);
        invalidate();
        // The listener is told only when the page actually changes; snapping back to the same page
        // sends nothing.
        if (index != mCurrent) {
            mCurrent = index;
            if (mOnItemSelectListener != null) {
                mOnItemSelectListener.onSelectItem(index, getChildAt(index));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Every page is measured to exactly this layout's size.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Page i occupies the band from i * height to (i + 1) * height.
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        // When no animation is running, the scroll is reset to the current page, so a size change
        // keeps that page aligned. During an animation the scroller's positions are left alone.
        if (mScroller.isFinished()) {
            scrollTo(0, mCurrent * height);
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while the animation runs; each step scrolls and asks for
        // another frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On a press, the start point is recorded and false is returned, so the children receive
        // the gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = mLastY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging && getChildCount() > 0) {
            float dy = ev.getY() - mDownY;
            View page = getChildAt(mCurrent);
            int x = (int) ev.getX();
            // Converts the touch y into the page's coordinates: the touch y plus this layout's
            // scroll, minus the page top.
            int y = (int) ev.getY() + getScrollY() - page.getTop();
            // Dragging up past the touch slop (dy negative) leads to the next page only if one
            // exists and nothing under the finger can still scroll down (direction 1). Dragging
            // down mirrors this. Once mDragging is set, returning true takes the rest of the
            // gesture from the child.
            if (dy < -mTouchSlop && mCurrent < getChildCount() - 1 && !canScroll(page, 1, x, y)
                    || dy > mTouchSlop && mCurrent > 0 && !canScroll(page, -1, x, y)) {
                mDragging = true;
                // mLastY restarts here, so following the finger doesn't jump by the slop distance.
                mLastY = ev.getY();
            }
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A finger moving up (mLastY > y) raises scrollY. The result is clamped between
                // the top of the first page and the top of the last page.
                int target = getScrollY() + (int) (mLastY - ev.getY());
                scrollTo(0, Math.max(0, Math.min(target, (getChildCount() - 1) * getHeight())));
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int offset = getScrollY() - mCurrent * getHeight();
                // Releasing more than a fifth of a page past the current page moves one page in
                // that direction; otherwise the view snaps back. Example: with height 1000 and
                // current page 1, scrollY 1250 gives offset 250 > 200, so it goes to page 2.
                // scrollY 1150 gives 150, so it stays on page 1.
                showPage(offset > getHeight() / 5 ? mCurrent + 1 : offset < -getHeight() / 5 ? mCurrent - 1 : mCurrent);
                mDragging = false;
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming here, including a
        // press that no child consumed.
        return true;
    }

    /**
     * Whether v, or a view inside it under (x, y), can still scroll in the direction.
     */
    private static boolean canScroll(View v, int direction, int x, int y) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            // Children are checked from last to first, so the one drawn on top is tried first. (x,
            // y) is moved into each child's coordinates, taking the group's scroll into account.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                int cx = x + group.getScrollX() - child.getLeft();
                int cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cx < child.getWidth() && cy >= 0
                        && cy < child.getHeight() && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}
