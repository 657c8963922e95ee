/*
 * Customises the SDK order-detail screen. It binds an extra total-price label and an in-page
 * cancel button, and sends button taps to the base cancel action. It copies the pay total into the
 * label, hides the logistics button and the title bar's right item, and shows the cancel control
 * in the page instead of the title bar. It relies on initView running before initListener and
 * initData, since both use the views initView looks up.
 */
package com.syradex.jalsalia.order.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.cart.ui.fragment.OrderDetailFragment;
import com.synerel.sdk.order.model.entity.Order;

/** 
 *
 * 订单详情
 */
public class OrderDetailFragmentCustom extends OrderDetailFragment {
    
    
    protected TextView txt_order_totalprice;
    
    protected Button cancelOrderBtn;
    
    @Override
    protected void initView(View mContentView) {
        super.initView(mContentView);
        
        if (mContentView != null) {
            txt_order_totalprice = (TextView) mContentView.findViewById(R.id.txt_order_totalprice);
            cancelOrderBtn = (Button) mContentView.findViewById(R.id.order_cancel_btn);
        }
    }
    
    @Override
    protected void initListener() {
        super.initListener();
        cancelOrderBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                doCancelOrder(mOrder);
            }
        });
    }
    
    @Override
    protected void initData(View mContentView, Bundle savedInstanceState) {
        super.initData(mContentView, savedInstanceState);
        // Copies whatever text the base pay-total view holds after its own setup; setData later
        // overwrites it from mOrder.amounts when those are present.
        txt_order_totalprice.setText(order_pay_total_TV.getText().toString());
        
        getSDKTitleBar().setRightVisibility(View.GONE);
    }
    
    @Override
    protected void setData() {
        super.setData();
        
        if (mOrder != null) {
            if (mOrder.amounts != null) {
                // Formats payTotal with the cart_money string resource; when mOrder or its amounts
                // is null nothing is set, so the label keeps the text copied in initData.
                Utils.setTextViewText(txt_order_totalprice, getString(R.string.cart_money), mOrder.amounts.payTotal);
            }
        }
    }
    
    @Override
    protected void updateUIByLogisticsState(Order order) {
        // Replaces the base logistics handling so the logistics button stays hidden whatever the
        // order passed in.
        order_logistics_BTN.setVisibility(View.GONE);
    }
    
    @Override
    protected void updateTitlebarByCancelState(Order order) {
        // Instead of a title-bar item, the in-page cancel button is shown or hidden according to
        // the base cancelability check.
        if (isOrderCancelable(order)) {
            showCancelOrder();
        } else {
            hideCancelOrder();
        }
    }
    
    @Override
    protected boolean hasOrderApplyedReturn(Order order) {
        
        // 状态为 "55" 的订单不视为已申请退货
        if (order != null) {
            // An order whose status string is exactly "55" is reported as having no return
            // applied, skipping the base check; any other order, and a null order, goes to the
            // base.
            if (order.status.equals("55")) {
                return false;
            }
        }
        
        return super.hasOrderApplyedReturn(order);
    }
    
    protected void showCancelOrder() {
        cancelOrderBtn.setVisibility(View.VISIBLE);
    }
    
    protected void hideCancelOrder() {
        cancelOrderBtn.setVisibility(View.GONE);
    }

}
