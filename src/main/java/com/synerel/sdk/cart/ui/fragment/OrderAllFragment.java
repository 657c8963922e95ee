/*
 * Lists orders with an empty-state view and opens an order's detail on tap. The adapter type comes
 * from getAdapterType, which subclasses override to reuse this whole screen for filtered lists.
 * Rows come from the adapter that CartAdapterCreator builds for that type. The list is redrawn
 * once in initData and again on each order refresh or order creation broadcast.
 */
package com.synerel.sdk.cart.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.adapter.CartAdapterCreator;
import com.synerel.sdk.custom.ISDKAdapterCreator.SDKAdapterType;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.order.OrderActionConstants;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.control.OrderController;
import com.synerel.sdk.order.model.entity.Order;

/**
 * 我的订单 - 全部。列表跟随订单控制器的订单，订单刷新或新建时重绘；点一行进入订单详情。
 */
public class OrderAllFragment extends BaseFragment {
    /**
     * Fetched once when the fragment object is created, and used by the click handler.
     */
    protected OrderController orderController = OrderCreator.getOrderController();
    protected ListView order_list_LV;
    protected View no_order_rl;
    protected BaseAdapter mAdapter;

    protected SDKAdapterType getAdapterType() {
        return SDKAdapterType.SDK_ADAPTER_TYPE_ORDER_ALL_LIST;
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_order_list_fragment;
    }

    @Override
    protected void initView(View rootView) {
        order_list_LV = (ListView) rootView.findViewById(R.id.order_list_lv);
        no_order_rl = rootView.findViewById(R.id.no_order_rl);
        mAdapter = CartAdapterCreator.getInstance().createAdapter(getActivity(), getAdapterType());
        order_list_LV.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        order_list_LV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row item is taken to be an Order. The current order number must be set
                // before enterOrderDetail, since OrderDetailFragment reads the current order from
                // this controller in initData.
                orderController.setCurrentSn(((Order) parent.getItemAtPosition(position)).orderSn);
                orderController.enterOrderDetail(getActivity());
            }
        });
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        updateDataToUI();
    }

    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{OrderActionConstants.ORDERS_REFRESH_ACTION, OrderActionConstants.ORDER_CREATE_ACTION};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        updateDataToUI();
    }

    protected void updateDataToUI() {
        mAdapter.notifyDataSetChanged();
        // Notify first, so isEmpty reflects the data just refreshed.
        no_order_rl.setVisibility(mAdapter.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
