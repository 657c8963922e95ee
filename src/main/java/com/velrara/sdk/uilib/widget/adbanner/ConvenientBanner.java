/*
 * Banner made of a ViewPager with a row of indicator dots centred along its bottom. setPages gives
 * the pager a CBPageAdapter and starts partway through the repeated pages. setPageIndicator builds
 * one dot per item, and every page change redraws the dots. startTurning posts mTurnTask, which
 * advances one page and reposts itself while mTurning is set. A touch holds back the task, and
 * release restarts the delay.
 */
package com.velrara.sdk.uilib.widget.adbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velrara.sdk.uilib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pages that turns to the next page every few seconds (paused while touched), with a
 * row of indicator dots showing the current page.
 */
public class ConvenientBanner extends FrameLayout {
    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    /**
     * Starts empty, so setPageIndicator and startTurning called before setPages see zero items.
     */
    private List<?> mDatas = new ArrayList<Object>();
    private int[] mIndicatorIds;
    private long mTurningTime;
    private boolean mTurning;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            // The task reposts itself only while mTurning is set; stopTurning clears the flag and
            // removes any pending post.
            if (mTurning) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                postDelayed(this, mTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        RelativeLayout root = new RelativeLayout(context);
        root.setId(R.id.ad_header_root);
        mViewPager = new ViewPager(context);
        root.addView(mViewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mIndicator = new LinearLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 8 dp converted to pixels.
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        root.addView(mIndicator, lp);
        addView(root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator<?> holderCreator, List<?> datas) {
        mDatas = datas;
        // The adapter is given its own copy of the list, holding the items as they are at this
        // call.
        mViewPager.setAdapter(new CBPageAdapter<Object>(holderCreator, new ArrayList<Object>(datas)));
        if (datas.size() > 1) {
            // Starting in the middle leaves pages on both sides. Example: 3 items give 600 pages,
            // and the pager starts at 300, which shows item 300 % 3 = 0.
            mViewPager.setCurrentItem(datas.size() * CBPageAdapter.LOOPS / 2, false);
        }
        // If an indicator was set earlier, its dots are rebuilt for the new item count.
        if (mIndicatorIds != null) {
            setPageIndicator(mIndicatorIds);
        }
        return this;
    }

    /**
     * Dots drawn with the two drawables: ids[0] for other pages, ids[1] for the current one.
     */
    public ConvenientBanner setPageIndicator(int[] ids) {
        mIndicatorIds = ids;
        mIndicator.removeAllViews();
        // With one item or none, no dots are shown.
        if (mDatas.size() > 1) {
            int padding = (int) (3 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < mDatas.size(); i++) {
                ImageView dot = new ImageView(getContext());
                dot.setPadding(padding, 0, padding, 0);
                mIndicator.addView(dot);
            }
            updateIndicator();
        }
        return this;
    }

    private void updateIndicator() {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // Dot i is current when it equals the page position modulo the item count. Example: 3
            // items on page 301 mark dot 1.
            boolean current = i == mViewPager.getCurrentItem() % mDatas.size();
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(mIndicatorIds[current ? 1 : 0]);
        }
    }

    public void startTurning(long turningTime) {
        // Any earlier task is cancelled first, so repeated calls don't stack posts. With one item
        // or none, turning stays off.
        stopTurning();
        mTurningTime = turningTime;
        mTurning = mDatas.size() > 1;
        if (mTurning) {
            postDelayed(mTurnTask, turningTime);
        }
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A press cancels the pending turn so the page doesn't move under the finger. Release
            // restarts the full delay, but only while turning is on.
            removeCallbacks(mTurnTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mTurning) {
            removeCallbacks(mTurnTask);
            postDelayed(mTurnTask, mTurningTime);
        }
        // The event still reaches the pager either way.
        return super.dispatchTouchEvent(ev);
    }
}
