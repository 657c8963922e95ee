/*
 * Swaps a wrapped content view with loading, empty, error or caller-supplied views through an
 * OverlapViewHelper built around it, and restores the content in showDataView. The default state
 * views are inflated once on first use, cached, and reused with new tip text on later calls. Every
 * state switch also starts or stops the cached loading spinner, so it only spins while the loading
 * view is shown. releaseVaryView drops the cached views, and the next show call inflates fresh
 * ones.
 */
package com.velrara.sdk.uilib.support.helper;

import android.view.View;
import android.widget.TextView;

import com.velrara.sdk.uilib.R;
import com.velrara.sdk.uilib.widget.customeprogressbar.ProgressBarCircularIndeterminate;

public class VaryViewHelper implements View.OnClickListener {

    private View mLoadingView, mErrorView, mEmptyView;
    private ProgressBarCircularIndeterminate mLoadingProgress;
    private OverlapViewHelper mViewHelper;
    /**
     * Read only when a default view is first inflated, so changing it later does not affect views
     * already cached.
     */
    private boolean isIntercept = true;

    private VaryViewHelper() {
    }

    private VaryViewHelper(OverlapViewHelper helper) {
        mViewHelper = helper;
    }

    public VaryViewHelper(View view) {
        this(new OverlapViewHelper(view));
    }

    /**
     * 设置是否拦截事件，默认将事件拦截掉不再传播
     *
     * @param intercept
     */
    public void setInterceptIntercept(boolean intercept) {
        this.isIntercept = intercept;
    }

    /**
     * 使用自定义的error视图
     *
     * @param errorView
     */
    public void showCustomErrorView(View errorView) {
        mViewHelper.showCaseLayout(errorView);
        stopProgressLoading();
    }

    /**
     * 使用自定义的empty视图
     *
     * @param emptyView
     */
    public void showCustomEmptyView(View emptyView) {
        mViewHelper.showCaseLayout(emptyView);
        stopProgressLoading();
    }

    /**
     * 使用系统默认的error视图
     */
    public void showErrorView(String tips, View.OnClickListener listener) {
        if (mErrorView == null) {
            mErrorView = mViewHelper.inflate(R.layout.layout_errorview);
            // Setting this helper's empty onClick makes the error view clickable, so taps stop on
            // it and do not reach the views underneath.
            if (isIntercept) {
                mErrorView.setOnClickListener(this);
            }
        }
        // A null tip keeps whatever text the layout or an earlier call left in place.
        if (tips != null) {
            TextView tipsView = (TextView) mErrorView.findViewById(R.id.error_tips_show);
            tipsView.setText(tips);
        }
        if (listener != null) {
            // A null listener leaves any retry listener from an earlier call still attached to the
            // refresh button.
            mErrorView.findViewById(R.id.error_refresh).setOnClickListener(listener);
        }
        mViewHelper.showCaseLayout(mErrorView);
        stopProgressLoading();
    }

    /**
     * 使用系统默认的loading视图
     */
    public void showLoadingView(String tips) {

        if (null == mLoadingView) {
            mLoadingView = mViewHelper.inflate(R.layout.layout_loadingview);
            if (isIntercept) {
                mLoadingView.setOnClickListener(this);
            }
        }
        // Looked up only once and kept in its own field so the start and stop helpers can reach
        // the spinner without searching the layout.
        if (mLoadingProgress == null) {
            mLoadingProgress = (ProgressBarCircularIndeterminate) mLoadingView.findViewById(R.id.loading_progress_show);
        }
        if (tips != null) {
            TextView tipsView = (TextView) mLoadingView.findViewById(R.id.loading_tips_show);
            tipsView.setText(tips);
        }
        mViewHelper.showCaseLayout(mLoadingView);
        // Runs after the swap, while the other show methods stop the spinner, so it spins only
        // during loading.
        startProgressLoading();
    }


    /**
     * 使用系统默认的empty视图
     */
    public void showEmptyView(String tips) {

        if (null == mEmptyView) {
            mEmptyView = mViewHelper.inflate(R.layout.layout_emptyview);
            if (isIntercept) {
                mEmptyView.setOnClickListener(this);
            }
        }
        if (tips != null) {
            TextView tipsView = (TextView) mEmptyView.findViewById(R.id.empty_tips_show);
            tipsView.setText(tips);
        }
        mViewHelper.showCaseLayout(mEmptyView);
        stopProgressLoading();
    }

    /**
     * 展示正常数据显示视图
     */
    public void showDataView() {
        mViewHelper.restoreLayout();
        stopProgressLoading();
    }

    @Override
    public void onClick(View view) {
    }

    private void stopProgressLoading() {
        // The spinner is null until the loading view has been shown once, so calls before that do
        // nothing.
        if (mLoadingProgress != null && mLoadingProgress.isSpinning()) {
            mLoadingProgress.stopSpinning();
        }
    }

    private void startProgressLoading() {
        if (mLoadingProgress != null && !mLoadingProgress.isSpinning()) {
            mLoadingProgress.spin();
        }
    }


    /**
     * 销毁变形View
     */
    public void releaseVaryView() {
        try {
            mErrorView = null;
            mLoadingView = null;
            mLoadingProgress = null;
            mEmptyView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
