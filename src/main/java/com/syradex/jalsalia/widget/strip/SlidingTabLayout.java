/*
 * A tab strip for a ViewPager. setViewPager rebuilds one tab per adapter page inside TabStrip, a
 * LinearLayout that also paints the indicator. Page events set the strip's selected position and
 * offset; onDraw interpolates between the selected tab and the next one. The same events scroll
 * the HorizontalScrollView so the tab stays in view with mTitleOffset of lead-in. The custom tab
 * view and even distribution apply only to tabs built by a later setViewPager; indicator colours
 * apply on the next draw.
 */
package com.syradex.jalsalia.widget.strip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one tab per page title, an indicator under the selected tab that
 * follows the pager's scrolling, and a tap on a tab selects its page. The host forwards the
 * pager's page events to onPageScrolled, onPageSelected and onPageScrollStateChanged.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final int mTitleOffset;
    private final TabStrip mTabStrip;
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private boolean mDistributeEvenly;
    private ViewPager mViewPager;
    private int mScrollState;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the viewport width, which weighted tabs need to fill it.
        setFillViewport(true);
        // 24 dp in pixels, used as tab padding and as the scroll margin before the selected tab.
        mTitleOffset = (int) (24 * getResources().getDisplayMetrics().density);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    public void setSelectedIndicatorColors(int... colors) {
        mTabStrip.mColors = colors;
        mTabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are cleared even when the new pager or its adapter is null, which leaves an
        // empty strip.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager != null && viewPager.getAdapter() != null) {
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = mViewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView tabTitle;
            if (mTabViewLayoutId != 0) {
                // The strip is passed only for layout params; attachment happens later through
                // addView.
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                // The view with this id inside the inflated layout receives the page title.
                tabTitle = (TextView) tabView.findViewById(mTabViewTextViewId);
            } else {
                tabTitle = new TextView(getContext());
                tabTitle.setGravity(Gravity.CENTER);
                // Half the offset on every side, e.g. 12 dp around each default title.
                int padding = mTitleOffset / 2;
                tabTitle.setPadding(padding, padding, padding, padding);
                tabView = tabTitle;
            }
            if (mDistributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                if (lp == null) {
                    lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                }
                // Zero width with weight 1 shares the strip's width equally among all tabs.
                lp.width = 0;
                lp.weight = 1;
                tabView.setLayoutParams(lp);
            }
            tabTitle.setText(adapter.getPageTitle(i));
            // Final copy of the index captured by the click listener.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            tabView.setSelected(i == mViewPager.getCurrentItem());
            mTabStrip.addView(tabView);
        }
        // Places the indicator under the current page at once, before any page event arrives.
        mTabStrip.onViewPagerPageChanged(mViewPager.getCurrentItem(), 0f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mViewPager != null) {
            // Scrolls to the current tab when attached, after tabs exist, so a preselected page
            // starts visible.
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            // The margin is skipped only for the first tab at rest, so it stays flush at scroll 0;
            // e.g. tab 2 at left 300 with a 72 px offset scrolls to 228, showing part of tab 1.
            if (tabIndex > 0 || positionOffset > 0) {
                targetScrollX -= mTitleOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int tabStripChildCount = mTabStrip.getChildCount();
        // Ignores positions without a tab, such as when the adapter changed without a new
        // setViewPager.
        if (position < 0 || position >= tabStripChildCount) {
            return;
        }
        mTabStrip.onViewPagerPageChanged(position, positionOffset);
        View selectedTitle = mTabStrip.getChildAt(position);
        // The fraction of the way to the next page is converted to pixels of the current tab's
        // width; e.g. 0.5 of a 200 px tab adds 100.
        scrollToTab(position, (int) (positionOffset * selectedTitle.getWidth()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    @Override
    public void onPageSelected(int position) {
        // During a drag or settle onPageScrolled already moves the indicator; a selection made
        // from idle has no such events, so it is applied here at once.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mTabStrip.onViewPagerPageChanged(position, 0f);
            scrollToTab(position, 0);
        }
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            // Exactly one tab is marked selected so its selector state can style it.
            mTabStrip.getChildAt(i).setSelected(position == i);
        }
    }

    private static class TabStrip extends LinearLayout {
        private final Paint mPaint = new Paint();
        private final int mThickness;
        /**
         * Colours are used in turn by tab position; the default has one.
         */
        private int[] mColors = {0xFF33B5E5};
        private int mSelectedPosition;
        private float mSelectionOffset;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default; the indicator needs it.
            setWillNotDraw(false);
            // Indicator thickness, 2 dp in pixels.
            mThickness = (int) (2 * getResources().getDisplayMetrics().density);
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View selected = getChildAt(mSelectedPosition);
            if (selected == null || mColors.length == 0) {
                return;
            }
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = getChildAt(mSelectedPosition + 1);
            if (mSelectionOffset > 0f && next != null) {
                // Linear blend towards the next tab; e.g. left 0, next left 200 and offset 0.25
                // gives 50.
                left = mSelectionOffset * next.getLeft() + (1f - mSelectionOffset) * left;
                right = mSelectionOffset * next.getRight() + (1f - mSelectionOffset) * right;
            }
            // Colours cycle; with three colours, position 4 takes index 1.
            mPaint.setColor(mColors[mSelectedPosition % mColors.length]);
            canvas.drawRect(left, getHeight() - mThickness, right, getHeight(), mPaint);
        }
    }
}
