/*
 * Shows the return record for the order controller's current order. initData takes that order,
 * requests its details by order number, and stores the reply. updateDataToUI then fills the
 * number, status name and reason. The refund marker and amount show only when the reply has an
 * amount and its status is not in ReturnStatus.Failed. With no current order nothing is requested
 * and the views keep their layout defaults.
 */
package com.synerel.sdk.returngoods.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.returngoods.ReturnCreator;
import com.synerel.sdk.returngoods.model.entity.ReturnDetail;
import com.synerel.sdk.returngoods.ui.view.ReturnStatus;

/**
 * 退货详情：订单控制器当前订单的退货单，状态与退款金额。
 */
public class ReturnDetailFragment extends BaseFragment {
    protected ReturnDetail mReturnDetail;
    protected View mStatus_Layout, mRefundStatus_V, mAmount_Layout;
    protected TextView mSn_TV, mStatus_TV, mReason_TV, mAmount_TV;

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_return_detail_fragment;
    }

    @Override
    protected void initView(View rootView) {
        mStatus_Layout = rootView.findViewById(R.id.return_detail_status_layout);
        mRefundStatus_V = rootView.findViewById(R.id.return_detail_refund_status_v);
        mAmount_Layout = rootView.findViewById(R.id.return_detail_amount_layout);
        mSn_TV = (TextView) rootView.findViewById(R.id.return_detail_sn_tv);
        mStatus_TV = (TextView) rootView.findViewById(R.id.return_detail_status_tv);
        mReason_TV = (TextView) rootView.findViewById(R.id.return_detail_reason_tv);
        mAmount_TV = (TextView) rootView.findViewById(R.id.return_detail_amount_tv);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // With no current order the screen is left unfilled.
        Order order = OrderCreator.getOrderController().getCurrentOrder();
        if (order == null) {
            return;
        }
        // The order number is passed where a return number is expected.
        ReturnCreator.getReturnController().requestReturnDetail(order.orderSn, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                // The reply is kept in a field so updateDataToUI can run from it.
                mReturnDetail = (ReturnDetail) data;
                updateDataToUI();
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                CartSupport.showError(getActivity(), status.getMessage());
            }
        });
    }

    protected void updateDataToUI() {
        // Guards against being called before any reply has arrived.
        if (mReturnDetail == null) {
            return;
        }
        mSn_TV.setText(mReturnDetail.returnSn);
        mStatus_TV.setText(mReturnDetail.statusName);
        mReason_TV.setText(mReturnDetail.reason);
        // Example: an amount is present but the status is in ReturnStatus.Failed, so refund is
        // false and both refund views are hidden.
        boolean refund = mReturnDetail.returnAmount != null && !ReturnStatus.Failed.contains(mReturnDetail.status);
        mRefundStatus_V.setVisibility(refund ? View.VISIBLE : View.GONE);
        mAmount_Layout.setVisibility(refund ? View.VISIBLE : View.GONE);
        if (refund) {
            // Only totalMoney is shown; the split into original method, balance and gift card is
            // not displayed.
            mAmount_TV.setText(formatMoney(mReturnDetail.returnAmount.totalMoney));
        }
    }

    /**
     * Substitutes the raw money string into the cart_money format resource.
     */
    protected String formatMoney(String money) {
        return String.format(getString(R.string.cart_money), money);
    }
}
