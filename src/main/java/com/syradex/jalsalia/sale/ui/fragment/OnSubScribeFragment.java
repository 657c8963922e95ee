/*
 * Shows the presale brand list with paging. Data is requested in onCreate, on refresh, on
 * load-more and on error retry. onSubscribe stores the total and the received count, and either
 * fills the adapter before the view exists or updates the data, empty and error views. initView
 * replays any early result.
 */
package com.syradex.jalsalia.sale.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.sale.SaleCreator;
import com.syradex.jalsalia.sale.control.SaleDataCallback;
import com.syradex.jalsalia.sale.model.entity.BrandModel;
import com.syradex.jalsalia.sale.ui.adapter.OnSubscribeAdapter;
import com.syradex.jalsalia.widget.XListView.XListView;
import com.synerel.sdk.base.utils.ToastUtils;

import java.util.List;

/**
 * <p><strong>Summary</strong> <br>
 * OnSubScribeFragment 预售
 */
public class OnSubScribeFragment extends BaseSaleFragment implements SaleDataCallback.SubscribeCallback {
    private OnSubscribeAdapter adapter = new OnSubscribeAdapter();
    /**
     * Retry requests with both flags false and shows the loading view until onSubscribe answers.
     */
    private View.OnClickListener onErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SaleCreator.getSaleController().getSubscribeData(false, false);
            showLoadingView();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SaleCreator.getSaleController().getSubscribeData(true, false);
    }

    @Override
    protected void initView(View rootView) {
        // Puts the presale empty-state message into the shared layout.
        TextView tips = (TextView) findViewById(R.id.empty_tips);
        tips.setText(R.string.no_on_subscribe);
        super.initView(rootView);
        content.setAdapter(adapter);
        // Restores the outcome of a response that came before the view existed, then sets
        // load-more from the stored total and count.
        if (isError) {
            showErrorView(onErrorClickListener);
        } else if (adapter.isEmpty() && (!isLoading)) {
            emptyView.setVisibility(View.VISIBLE);
            content.setShowTopView(false);
        }
        updateLoadMore();
    }

    @Override
    protected void initListener() {
        content.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                SaleCreator.getSaleController().getSubscribeData(true, false);
            }

            @Override
            public void onLoadMore() {
                // Load-more is refused when the adapter already holds total rows, for example 30
                // of 30; the footer is then stopped and a toast is shown.
                if (adapter.getCount() >= total) {
                    ToastUtils.showToast(R.string.no_more_to_load);
                    content.stopLoadMore();
                } else {
                    SaleCreator.getSaleController().getSubscribeData(false, true);
                }
            }
        });
    }

    @Override
    public void onSubscribe(int total, List<BrandModel> data) {
        isLoading = false;
        // Before initView, content is null, so only isError, the counts and the adapter are
        // updated, and drawing is left to initView.
        if (content == null) {
            isError = data == null;
            if (data != null) {
                this.total = total;
                dataCount = data.size();
                adapter.setData(data, true);
            }
            return;
        }
        if (data == null) {
            // A failed refresh that still has rows, or a failed load-more, keeps the list and
            // shows a toast. Other failures show the error view and set isError.
            if (content.isRefresh()) {
                if (adapter.getCount() > 0) {
                    ToastUtils.showToast(R.string.fail_to_refresh);
                } else {
                    showErrorView(onErrorClickListener);
                    isError = true;
                }
            } else if (content.isLoading()) {
                ToastUtils.showToast(R.string.fail_to_load_more);
            } else {
                showErrorView(onErrorClickListener);
                isError = true;
            }
        } else {
            isError = false;
            this.total = total;
            // A total of 45 with 20 received leaves load-more enabled; a total of 20 with 20
            // received turns it off.
            dataCount = data.size();
            updateLoadMore();
            adapter.setData(data, true);
            showDataView();
            if (data.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                content.setShowTopView(false);
            } else {
                emptyView.setVisibility(View.GONE);
                content.setShowTopView(true);
            }
        }
        content.stopAnimation();
    }
}
