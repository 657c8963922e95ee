/*
 * Customises the SDK unpaid-order detail screen. It binds an order-manager button and a
 * total-price label, and records entry to the second-payment statistics page. It copies the base
 * pay total into the label. The button is routed to the base right-title-bar action while that
 * title-bar item itself is hidden.
 */
package com.syradex.jalsalia.order.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.synerel.sdk.cart.ui.fragment.OrderUnPaidDetailFragment;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.statistics.CpPage;

/**
 * 
 * 未支付订单详情
 *
 */
public class OrderUnPaidDetailFragmentCustom extends OrderUnPaidDetailFragment implements View.OnClickListener{

	
    protected TextView txt_order_totalprice;
    
    protected Button btn_ordermanager;
    
	@Override
    protected void initView(View mContentView) {
        super.initView(mContentView);
        if (mContentView != null) {
            btn_ordermanager=(Button) mContentView.findViewById(R.id.btn_ordermanager);
            txt_order_totalprice = (TextView) mContentView.findViewById(R.id.txt_order_totalprice);
        }
        
        // Entry to the PAY_SECOND_TIME_PAGE statistics page is recorded each time the view is
        // built, even when mContentView is null.
        CpPage cpPage = new CpPage(Cp.page.PAY_SECOND_TIME_PAGE);
        CpPage.enter(cpPage);
    }
	
	 @Override
    protected void initListener() {
        super.initListener();
        btn_ordermanager.setOnClickListener(this);
    }
	
	@Override
    protected void initData(View mContentView, Bundle savedInstanceState) {
        super.initData(mContentView, savedInstanceState);
        
        getSDKTitleBar().setRightVisibility(View.GONE);
        
        // The label keeps its layout text when the base pay-total view is empty.
        if (!TextUtils.isEmpty(order_pay_total_TV.getText().toString())) {
            txt_order_totalprice.setText(order_pay_total_TV.getText().toString());
        }
    }
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ordermanager:
                // Reuses the title bar's right-click handler, so this button performs what the
                // hidden title-bar item would.
                onRightClicked();
                break;
            default:
                break;
        }
    }
	
	@Override
	protected void updateTitlebarByCancelState(Order order) {
	    // The right title-bar item is hidden regardless of whether the order can be cancelled.
	    hideRightSDKTitleBar();
	}
}
