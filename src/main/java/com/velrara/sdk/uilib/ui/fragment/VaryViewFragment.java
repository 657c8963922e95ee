package com.velrara.sdk.uilib.ui.fragment;

import android.view.View;

import com.synerel.sdk.customui.fragment.BaseFragment;
import com.velrara.sdk.uilib.support.helper.VaryViewHelper;

/**
 * Use this class to extends when you contain loadingView,emptyView and errorView.
 */
public abstract class VaryViewFragment extends BaseFragment {

    /**
     * Null until initView runs, so every show method below must be called after initView.
     */
    protected VaryViewHelper varyViewHelper;

    @Override
    protected void initView(View root) {
        varyViewHelper = new VaryViewHelper(provideDataView());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initView ran.
        if (varyViewHelper != null) {
            varyViewHelper.releaseVaryView();
        }
    }

    /**
     * Called once, from initView; the returned view is the one VaryViewHelper is built around.
     */
    public abstract View provideDataView();

    /**
     * only show dataView
     */
    public void showDataView() {
        varyViewHelper.showDataView();
    }

    /**
     * show emptyView
     */
    public void showEmptyView() {
        varyViewHelper.showEmptyView(null);
    }

    /**
     * show emptyView and set empty message
     *
     * @param mesasage
     */
    public void showEmptyView(String mesasage) {
        varyViewHelper.showEmptyView(mesasage);
    }

    /**
     * show customEmptyView,create by yourself.
     */
    public void showCustomEmptyView(View customEmptyView) {
        varyViewHelper.showCustomEmptyView(customEmptyView);
    }


    /**
     * show loadingView
     */
    public void showLoadingView() {
        varyViewHelper.showLoadingView(null);
    }

    /**
     * show loadingView and set loading message
     *
     * @param mesasage
     */
    public void showLoadingView(String mesasage) {
        varyViewHelper.showLoadingView(mesasage);
    }

    /**
     * show errorView
     */
    public void showErrorView() {
        // Both variants without a listener pass null, so the error view gets no click handler from
        // here.
        varyViewHelper.showErrorView(null, null);

    }

    /**
     * show errorView
     *
     * @param listener
     */
    public void showErrorView(View.OnClickListener listener) {
        varyViewHelper.showErrorView(null, listener);

    }

    /**
     * show errorView and set error message
     *
     * @param mesasage
     */
    public void showErrorView(String mesasage) {
        varyViewHelper.showErrorView(mesasage, null);
    }


    /**
     * show errorView and set error message
     *
     * @param mesasage
     */
    public void showErrorView(String mesasage, View.OnClickListener listener) {
        varyViewHelper.showErrorView(mesasage, listener);
    }

}
