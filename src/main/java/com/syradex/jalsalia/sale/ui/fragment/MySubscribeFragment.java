/*
 * Shows the user's own subscriptions in one list without paging. Data is requested on creation, on
 * pull-to-refresh and on error retry, and each answer arrives in onMySubscribe. That method fills
 * the adapter and records isError if the view is not built yet, and otherwise switches between the
 * data, empty and error views. initView replays any early result, a broadcast redraws the rows,
 * and a page-enter statistic is sent each time the fragment is shown.
 */
package com.syradex.jalsalia.sale.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.common.CustomActionConstants;
import com.syradex.jalsalia.sale.SaleCreator;
import com.syradex.jalsalia.sale.control.SaleDataCallback;
import com.syradex.jalsalia.sale.model.entity.MySubscribeModel;
import com.syradex.jalsalia.sale.ui.adapter.MySubscribeAdapter;
import com.syradex.jalsalia.widget.XListView.XListView;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.statistics.CpPage;

import java.util.List;

/**
 * <p><strong>Summary</strong> <br>
 * MySubscribeFragment 显示我预订的数据
 */
public class MySubscribeFragment extends BaseSaleFragment implements SaleDataCallback.MySubscribeCallback
        , SaleDataCallback.RemoveSubscribeCallback {
    private MySubscribeAdapter adapter = new MySubscribeAdapter();

    private CpPage mCpPage;

    /**
     * Retry repeats the onCreate request and shows the loading view until onMySubscribe answers.
     */
    private View.OnClickListener onErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SaleCreator.getSaleController().getMySubscribeData(true, false);
            showLoadingView();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SaleCreator.getSaleController().getMySubscribeData(true, false);
    }

    @Override
    protected void initView(View rootView) {
        // Puts this screen's own empty-state text into the shared layout.
        TextView tips = (TextView) findViewById(R.id.empty_tips);
        tips.setText(R.string.no_subscribe);
        super.initView(rootView);
        content.setAdapter(adapter);
        content.setShowTopView(false);
        // A response may have arrived before the view existed, so the error or empty state it left
        // is drawn here.
        if (isError) {
            showErrorView(onErrorClickListener);
        } else if (!isLoading && adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
        // 我预约的没有加载更多选项
        content.setPullLoadEnable(false);
        // mCpPage is only created here, so onHiddenChanged records nothing until the view has been
        // built.
        mCpPage = new CpPage(Cp.page.MY_RESERVATION_PAGE);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if ((!hidden) && (mCpPage != null)) {
            CpPage.property(mCpPage, "{\"origin_id\":\"1\"}");
            CpPage.enter(mCpPage);
        }
    }

    @Override
    protected void initListener() {
        content.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                SaleCreator.getSaleController().getMySubscribeData(true, false);
                // 刷新之后就把之前显示的未提交删除的预订列表清空
                adapter.clearRemoveBidList();
            }

            @Override
            public void onLoadMore() {
                SaleCreator.getSaleController().getMySubscribeData(false, true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMySubscribe(List<MySubscribeModel> data) {
        // Cleared on any response, success or failure, so initData no longer starts in the loading
        // view.
        isLoading = false;
        // Before initView, content is null, so only isError and the adapter are updated and
        // initView draws the result later.
        if (content == null) {
            isError = data == null;
            if (data != null) {
                adapter.setData(data, true);
            }
            return;
        }
        if (data == null) {
            // A failed refresh that still has rows keeps them and shows a toast. With no rows, or
            // on any failure outside a refresh, the error view with retry replaces the list.
            if (content.isRefresh()) {
                if (adapter.getCount() > 0) {
                    ToastUtils.showToast(R.string.fail_to_refresh);
                } else {
                    showErrorView(onErrorClickListener);
                    isError = true;
                }
            } else {
                showErrorView(onErrorClickListener);
                isError = true;
            }
        } else {
            isError = false;
            adapter.setData(data, true);
            showDataView();
            // A successful but empty result shows the empty view rather than an error.
            if (data.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
        // Once the view exists, every outcome ends the list's refresh animation here.
        content.stopAnimation();
    }

    @Override
    public void onRemoveSubscribe(String brandId, boolean succeed) {
        if (!succeed) {
            ToastUtils.showToast(R.string.fail_to_remove_subscribe);
        }
    }

    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{CustomActionConstants.ACTION_MY_SUBSCRIBE_ON_SALEING};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        if (CustomActionConstants.ACTION_MY_SUBSCRIBE_ON_SALEING.equals(action)) {
            // The broadcast carries no data, so the adapter only redraws its current rows.
            adapter.notifyDataSetChanged();
        }
    }
}
