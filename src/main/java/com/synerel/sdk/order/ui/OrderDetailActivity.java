/*
 * Hosts one detail fragment for the order controller's current order in a plain container, and
 * closes itself when there is no current order.
 */
package com.synerel.sdk.order.ui;

import android.os.Bundle;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator.SDKFragmentType;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.order.model.entity.OrderStatus;

/**
 * 订单详情：按订单控制器当前订单的状态承载待支付、待收货或普通的详情 Fragment
 */
public class OrderDetailActivity extends BaseActivity {

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_activity_fragment_host;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Order order = OrderCreator.getOrderController().getCurrentOrder();
        // With no current order, for example when the serial number is not in the last fetched
        // list, the screen closes at once.
        if (order == null) {
            finish();
            return;
        }
        // After a restore the fragment manager re-adds the saved fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            // Status 0 picks the unpaid fragment, and 1, 10, 11 or 22 picks the awaiting-receipt
            // one. Any other status, such as 97, gets the plain detail fragment.
            SDKFragmentType type = OrderStatus.isUnPaid(order) ? SDKFragmentType.SDK_OrderUnPaidDetailFragment
                    : OrderStatus.isUnReceive(order) ? SDKFragmentType.SDK_OrderUnReceiveDetailFragment
                    : SDKFragmentType.SDK_OrderDetailFragment;
            getSupportFragmentManager().beginTransaction().add(R.id.sdk_activity_fragment_container,
                    FragmentCreator.getFragment(type), "content").commit();
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onLeftClicked() {
        finish();
    }
}
