package com.synerel.sdk.cart.ui.fragment;

import android.view.View;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.order.OrderCreator;

import java.util.Collections;

/** 待支付订单详情：标题栏右侧为去支付 */
public class OrderUnPaidDetailFragment extends OrderDetailFragment {

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        rootView.findViewById(R.id.btn_ordermanager).setVisibility(View.VISIBLE);
    }

    @Override
    public void onRightClicked() {
        OrderCreator.getOrderController().setCurrentPayOrders(Collections.singletonList(mOrder));
        OrderCreator.getOrderFlow().enterOrderPay(getActivity());
    }
}
