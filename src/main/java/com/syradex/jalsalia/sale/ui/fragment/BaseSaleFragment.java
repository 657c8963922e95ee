/*
 * Shared base for the sale list screens. It binds the list and empty view from one layout, starts
 * in the loading view until a subclass clears isLoading, and turns pull-to-load-more on or off by
 * comparing how many items are loaded with the total.
 */
package com.syradex.jalsalia.sale.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewFragmentWrapper;
import com.syradex.jalsalia.widget.XListView.XListView;

/**
 * <p><strong>Summary</strong> <br>
 * BaseSaleFragment 是所有特卖界面的基类，提供了公共的实现
 */
public abstract class BaseSaleFragment extends BaseVaryViewFragmentWrapper {
    /**
     * 是否仍在等待数据，默认是；为true时初始化会先显示LoadingView
     */
    protected boolean isLoading = true;
    /**
     * Set by subclasses when a response fails before the view exists, so that their initView can
     * show the error view.
     */
    protected boolean isError = false;
    protected XListView content;
    protected View emptyView;
    protected int dataCount; // 通过比对，判断是否还能加载更多
    protected int total; //数据总数

    /**
     * Load-more is enabled only while fewer items are loaded than the total. For example, 20 of 35
     * enables it and 35 of 35 disables it. content must already be bound.
     */
    protected void updateLoadMore() {
        if (dataCount < total) {
            content.setPullLoadEnable(true);
        } else {
            content.setPullLoadEnable(false);
        }
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_on_sale;
    }

    @Override
    public View provideDataView() {
        return content;
    }

    @Override
    protected void initView(View rootView) {
        content = (XListView) findViewById(R.id.content);
        emptyView = findViewById(R.id.empty_view);
        super.initView(rootView);
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        if (isLoading) { //先进入LoadingView
            showLoadingView();
        }
    }

}
