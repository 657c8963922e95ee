/*
 * Shows the logistics timeline and carrier details of the SDK's current order. initView binds the
 * views. initData fetches the order's logistics through the SDK logistics controller. On success,
 * setData hides empty carrier fields and hands the timeline to a list adapter built by the SDK
 * adapter factory. On failure, the status message is shown as an error. With no current order,
 * nothing is requested and the screen stays empty.
 */
package com.syradex.jalsalia.order.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.VSLog;
import com.synerel.sdk.cart.ui.adapter.CartAdapterCreator;
import com.synerel.sdk.cart.ui.adapter.LogisticsListAdapater;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.logistics.LogisticsCreator;
import com.synerel.sdk.logistics.control.LogisticsController;
import com.synerel.sdk.logistics.model.entity.Logistics;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.entity.Order;

/**
 * 物流详情。
 */
public class LogisticsActivityCustom extends BaseActivity {
    LogisticsController controller;
    ListView orderLogistics_LV;
    TextView orderLogisticsSn_TV, orderLogisticsPhone_TV, orderLogisticsWeb_TV, trackId_TV;
    TextView transport_TV;
    LogisticsListAdapater adapter;
    Order order = null;

    @Override
    protected int provideLayoutResId() {
        return R.layout.order_logistics_list_custom;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(R.string.logistics_title);
        orderLogistics_LV = (ListView) findViewById(R.id.order_logistics_lv);
        orderLogisticsSn_TV = (TextView) findViewById(R.id.order_logistics_sn_tv);
        orderLogisticsPhone_TV = (TextView) findViewById(R.id.order_logistics_phone_tv);
        orderLogisticsWeb_TV = (TextView) findViewById(R.id.order_logistics_web_tv);
        transport_TV = (TextView) findViewById(R.id.transport_tv);
        trackId_TV = (TextView) findViewById(R.id.trackId_tv);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected String getStatisticsPageName() {
        // Page name reported to the base activity's statistics.
        return "order_detail_freight";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        controller = LogisticsCreator.getLogisticsController();
        order = OrderCreator.getOrderController().getCurrentOrder();
        // Without a current order there is no order number to request, so only a warning is logged
        // and the views stay unfilled.
        if (order == null) {
            VSLog.warn("order is null");
            return;
        }

        controller.requestLogistics(this, order.orderSn, new VipAPICallback() {

            @Override
            public void onSuccess(Object data) {

                // The SDK passes the result as Object. It is cast to Logistics, so the controller
                // must deliver that type for this request.
                setData(order, (Logistics) data);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                CartSupport.showError(LogisticsActivityCustom.this, status.getMessage());
            }
        });
    }

    public void setData(Order order, Logistics logistics) {
        // Each text view is hidden on its own when its value is empty. When both values are empty,
        // the whole transport_layout container is hidden as well. The text is still set
        // afterwards, so an empty value simply goes into a hidden view.
        if(TextUtils.isEmpty(logistics.transport)){
            transport_TV.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(logistics.trackId)){
            trackId_TV.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(logistics.trackId) && TextUtils.isEmpty(logistics.transport)){
            findViewById(R.id.transport_layout).setVisibility(View.GONE);
        }
        transport_TV.setText(logistics.transport);
        trackId_TV.setText(logistics.trackId);
        // The adapter is created and attached only on the first call, with that call's timeline.
        // Later calls only run notifyDataSetChanged, which redraws from the list the adapter
        // already holds.
        if (adapter == null) {
            adapter = (LogisticsListAdapater)
                    CartAdapterCreator.getInstance()
                            .createAdapter(this, ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_LOGISTICS_LIST);
            adapter.setList(logistics.timeline);
            orderLogistics_LV.setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLeftClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
