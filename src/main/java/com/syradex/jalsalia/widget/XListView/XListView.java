/*
 * ListView with a header that grows while the list is pulled down at its top, and a footer that
 * triggers load-more. onTouchEvent resizes the header by the drag distance, damped by 1.8. On
 * release past mRefreshHeight it sets mRefreshing and calls onRefresh. onScroll, or a click on the
 * footer, calls startLoadMore when the end of the list is reached. The mRefreshing and mLoading
 * flags block repeat calls until stopAnimation or stopLoadMore clears them. resetHeaderHeight
 * animates the header back to its refreshing height or to zero.
 */
package com.syradex.jalsalia.widget.XListView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syradex.jalsalia.R;

/**
 * ListView with pull-down refresh (a header that grows while pulled at the top and refreshes when
 * released past its height) and load-more (a footer that asks for the next page when the list is
 * scrolled to its end).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private final TextView mHeaderText;
    private final TextView mFooterText;
    /**
     * 60 dp. It is the pull distance past which a release refreshes, and the header height held
     * during a refresh; the footer is four fifths of it.
     */
    private final int mRefreshHeight;
    private IXListViewListener mListener;
    private boolean mPullLoadEnable;
    private boolean mShowTopView = true;
    private boolean mRefreshing;
    private boolean mLoading;
    /**
     * Raw Y of the previous event, or -1 when no gesture is under way, so a MOVE without a
     * recorded DOWN adds nothing.
     */
    private float mLastY = -1;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        LinearLayout header = new LinearLayout(context);
        // The header starts at zero height. Its layout params height holds the pull state that
        // getHeaderHeight and setHeaderHeight read and write.
        header.addView(mHeaderText, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        addHeaderView(header, null, false);
        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setText(R.string.xlistview_footer_more);
        mFooterText.setVisibility(GONE);
        mFooterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        LinearLayout footer = new LinearLayout(context);
        footer.addView(mFooterText, LinearLayout.LayoutParams.MATCH_PARENT, mRefreshHeight * 4 / 5);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        mFooterText.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * Whether the pull-down refresh header can be shown.
     */
    public void setShowTopView(boolean show) {
        mShowTopView = show;
        if (!show && !mRefreshing) {
            setHeaderHeight(0);
        }
    }

    public boolean isRefresh() {
        return mRefreshing;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void stopLoadMore() {
        mLoading = false;
        // Only the text and the flag are reset; the footer stays visible while pull-load is
        // enabled.
        mFooterText.setText(R.string.xlistview_footer_more);
    }

    /**
     * Ends a running refresh and load-more.
     */
    public void stopAnimation() {
        mRefreshing = false;
        // mRefreshing is cleared first, so the header animates to zero height.
        resetHeaderHeight();
        stopLoadMore();
    }

    private void startLoadMore() {
        // A load is refused while one is running, during a refresh, or when pull-load is off, so
        // repeated scroll callbacks at the end call onLoadMore only once per page.
        if (mLoading || mRefreshing || !mPullLoadEnable) {
            return;
        }
        mLoading = true;
        mFooterText.setText(R.string.xlistview_loading);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        return mHeaderText.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        mHeaderText.getLayoutParams().height = Math.max(0, height);
        mHeaderText.requestLayout();
    }

    private void resetHeaderHeight() {
        // The target depends on mRefreshing at the time of the call: mRefreshHeight holds the
        // header open during a refresh, and zero closes it otherwise.
        ValueAnimator animator = ValueAnimator.ofInt(getHeaderHeight(), mRefreshing ? mRefreshHeight : 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.setDuration(250).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = mLastY == -1 ? 0 : ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The pull works only at the top of the list and not during a refresh. Once the
                // header is open, it also shrinks on upward moves. Dividing by 1.8 damps the pull,
                // so a 90-pixel drag grows the header by 50.
                if (mShowTopView && !mRefreshing && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / 1.8f));
                    mHeaderText.setText(getHeaderHeight() > mRefreshHeight ? R.string.refresh_release_text : R.string.refresh_down_text);
                    setSelection(0);
                    // Returning true here skips the list's own scrolling while the header is being
                    // pulled.
                    return true;
                }
                break;
            default:
                // Any other action, such as UP or CANCEL, ends the gesture.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && !mRefreshing && getHeaderHeight() > 0) {
                    // A refresh starts only on a release past mRefreshHeight; a shorter pull just
                    // springs back to zero.
                    if (mShowTopView && getHeaderHeight() > mRefreshHeight) {
                        mRefreshing = true;
                        mHeaderText.setText(R.string.xlistview_loading);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last adapter row is visible and there is at least one real item besides
        // the header and footer, so an empty list never loads more.
        if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }
}
