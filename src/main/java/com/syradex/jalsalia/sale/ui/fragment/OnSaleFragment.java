/*
 * Shows the instant sale brand list with paging and queuing. Requests come from onCreate,
 * pull-to-refresh, load-more and error retry. onSale takes each list with its overall total and
 * keeps total and dataCount for the load-more switch. It either stores the result in the adapter
 * before the view exists or updates the data, empty and error views. onQueueUp answers a queue
 * request with a toast on failure or a dialog showing the queue number and remaining minutes and
 * seconds.
 */
package com.syradex.jalsalia.sale.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.sale.SaleCreator;
import com.syradex.jalsalia.sale.control.SaleDataCallback;
import com.syradex.jalsalia.sale.model.entity.BrandModel;
import com.syradex.jalsalia.sale.model.entity.QueueUpModel;
import com.syradex.jalsalia.sale.ui.adapter.OnSaleAdapter;
import com.syradex.jalsalia.utils.TimeUtils;
import com.syradex.jalsalia.widget.XListView.XListView;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;

import java.util.List;

/**
 * <p><strong>Summary</strong> <br>
 * OnSaleFragment 即时特卖
 */
public class OnSaleFragment extends BaseSaleFragment implements SaleDataCallback.SaleCallback,
        SaleDataCallback.QueueUpCallback {
    private OnSaleAdapter adapter = new OnSaleAdapter();
    /**
     * Retry requests sale data with both flags false and shows the loading view until onSale
     * answers.
     */
    private View.OnClickListener onErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SaleCreator.getSaleController().getSaleData(false, false);
            showLoadingView();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SaleCreator.getSaleController().getSaleData(true, false);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        content.setAdapter(adapter);
        // Replays a result that reached onSale before the view was built; an empty list also hides
        // the top view.
        if (isError) {
            showErrorView(onErrorClickListener);
        } else if (adapter.isEmpty() && (!isLoading)) {
            emptyView.setVisibility(View.VISIBLE);
            content.setShowTopView(false);
        }
        // An early onSale may already have set total and dataCount, so load-more follows them
        // here.
        updateLoadMore();
    }

    @Override
    protected void initListener() {
        content.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                SaleCreator.getSaleController().getSaleData(true, false);
            }

            @Override
            public void onLoadMore() {
                // With 40 rows and a total of 40, no request is sent; the footer is stopped and a
                // toast is shown.
                if (adapter.getCount() >= total) {
                    ToastUtils.showToast(R.string.no_more_to_load);
                    content.stopLoadMore();
                } else {
                    SaleCreator.getSaleController().getSaleData(false, true);
                }
            }
        });

    }

    public int getType() {
        return 1;
    }

    @Override
    public void onSale(int total, boolean isqueue, List<BrandModel> data) {
        isLoading = false;
        if (content == null) {
            isError = data == null;
            if (data != null) {
                this.total = total;
                dataCount = data.size();
                adapter.setData(data, true);
                if (!data.isEmpty()) {
                    adapter.setIsqueue(isqueue);
                }
            }
            return;
        }
        if (data == null) {
            // A failed refresh with rows on screen, or a failed load-more, keeps the list and only
            // shows a toast. Other failures show the error view with retry and set isError.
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
            // With a total of 50 and 20 items received, updateLoadMore enables loading more.
            dataCount = data.size();
            updateLoadMore();
            adapter.setData(data, true);
            showDataView();
            if (data.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                content.setShowTopView(false);
            } else {
                adapter.setIsqueue(isqueue);
                emptyView.setVisibility(View.GONE);
                content.setShowTopView(true);
            }
        }
        content.stopAnimation();
    }

    @Override
    public void onQueueUp(String bId, QueueUpModel data) {
        // The brand is removed from the adapter's ask-queue list for both outcomes.
        adapter.removeAskQueueBrand(bId);
        if (data == null) {
            ToastUtils.showToast(R.string.fail_to_queue_up);
        } else {
            showDiaolog(data.getQueuingNumber(), data.getQueuingTime());
        }
    }

    /**
     * 排队成功的提示窗
     */
    private void showDiaolog(int queueNumber, long timeStamp) {
        CustomDialogBuilder dialog = new CustomDialogBuilder(getActivity());
        dialog.title(R.string.queue_up);
        // timeStamp is taken as seconds and multiplied to milliseconds, and the value returned by
        // TimeUtils.getMillisInFuture is split into whole minutes and remaining seconds. For
        // example, 125000 ms gives 125 s, so 2 minutes and 5 seconds.
        long second = TimeUtils.getMillisInFuture
                (timeStamp * 1000) / 1000 % 60;
        long minute = TimeUtils.getMillisInFuture
                (timeStamp * 1000) / 1000 / 60;
        String msg =
                getString(R.string.queue_up_notice, queueNumber, minute, second);
        dialog.text(msg);
        dialog.rightBtn(R.string.confirm, null).build().show();
    }

}
