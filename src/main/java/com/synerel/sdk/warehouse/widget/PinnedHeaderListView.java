/*
 * Draws one extra header view over a ListView's first rows. If the adapter implements
 * PinnedHeaderAdapter, it decides for the first visible position whether the header is hidden,
 * shown or being pushed up, and fills the header view and its alpha. The list measures and lays
 * out the header itself, places it again through controlPinnedHeader on every layout, and paints
 * it last in dispatchDraw so it sits on top of the rows.
 */
package com.synerel.sdk.warehouse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.synerel.sdk.warehouse.R;

/**
 * ListView that keeps the header of the group at its top drawn over the list; the next group's
 * header pushes it up as it arrives.
 */
public class PinnedHeaderListView extends ListView {
    /**
     * Inflated with this list as layout parent but never added as a child, so it is measured, laid
     * out and drawn by hand.
     */
    private final View mHeaderView;
    private PinnedHeaderAdapter mAdapter;
    private boolean mHeaderVisible;

    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View headerView, int position, int alpha);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.ware_pinned_header, this, false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter leaves mAdapter null, and controlPinnedHeader then returns early
        // without changing visibility.
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The header is not a child, so the list never measures it; layout below reads this
        // measured size.
        measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Laid out at the top first so getHeight has a value before controlPinnedHeader uses it.
        mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
        controlPinnedHeader(getFirstVisiblePosition());
    }

    /**
     * Places the pinned header for the group of the given first visible position.
     */
    public void controlPinnedHeader(int position) {
        if (mAdapter == null) {
            return;
        }
        // Height from the last layout, not the measured height.
        int height = mHeaderView.getHeight();
        switch (mAdapter.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, position, 255);
                mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), height);
                mHeaderVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View first = getChildAt(0);
                // When the first visible row's bottom is above the header's height, y goes
                // negative by the overlap. Example: height 40 and bottom 25 give y = -15, so the
                // header spans -15 to 25.
                int y = first != null && first.getBottom() < height ? first.getBottom() - height : 0;
                // Alpha follows the part still shown: in that example 255 * 25 / 40 = 159 by
                // integer division; Math.max keeps a zero height from dividing by zero.
                mAdapter.configurePinnedHeader(mHeaderView, position, 255 * (height + y) / Math.max(1, height));
                mHeaderView.layout(0, y, mHeaderView.getMeasuredWidth(), height + y);
                mHeaderVisible = true;
                break;
            default:
                mHeaderVisible = false;
        }
        // Requests a redraw so dispatchDraw paints the header in its new place or leaves it out.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible) {
            // Drawn after the rows so it covers them.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
