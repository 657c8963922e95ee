/*
 * Unpaid order detail that adds a pay button and turns the title bar's right action from
 * cancelling into paying.
 */
package com.synerel.sdk.cart.ui.fragment;

import android.view.View;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.order.OrderCreator;

import java.util.Collections;

/** 待支付订单详情：去支付按钮（与标题栏右侧相同）进入支付 */
public class OrderUnPaidDetailFragment extends OrderDetailFragment {

    protected View mPay_BTN;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mPay_BTN = rootView.findViewById(R.id.btn_ordermanager);
        mPay_BTN.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mPay_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClicked();
            }
        });
    }

    @Override
    public void onRightClicked() {
        // The pay controller takes a list, so the one order is wrapped, and it is set before
        // enterOrderPay opens the pay flow. The title bar's right action still shows only when the
        // parent's isOrderCancelable allows it.
        OrderCreator.getOrderController().setCurrentPayOrders(Collections.singletonList(mOrder));
        OrderCreator.getOrderFlow().enterOrderPay(getActivity());
    }
}
