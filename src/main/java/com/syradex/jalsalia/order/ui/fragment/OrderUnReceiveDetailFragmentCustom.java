/*
 * Customises the SDK awaiting-receipt order detail. It binds a top tip label and an in-page cancel
 * button, and sends button taps to the base cancel action. The tip is shown only for certain
 * numeric statuses. The button is toggled from the base cancelability check in place of a
 * title-bar item.
 */
package com.syradex.jalsalia.order.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.synerel.sdk.cart.ui.fragment.OrderUnReceiveDetailFragment;
import com.synerel.sdk.order.model.entity.Order;

/** 
 *
 * 待收货订单详情页
 */
public class OrderUnReceiveDetailFragmentCustom extends OrderUnReceiveDetailFragment implements View.OnClickListener{
    private TextView mTopTipView;
    private Button mCancelOrderBtn;

    
    @Override
    protected void initView(View mContentView) {
        super.initView(mContentView);
        mTopTipView = (TextView) mContentView.findViewById(R.id.order_unreceive_tip);
        mCancelOrderBtn = (Button)mContentView.findViewById(R.id.cancel_order_btn);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mCancelOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCancelOrder(mOrder);
            }
        });
    }

    
    @Override
    protected void setData() {
        super.setData();
        if (mOrder != null) {
            if (!TextUtils.isEmpty(mOrder.status)) {
                // Status is parsed as a decimal integer; an empty or null status leaves the tip's
                // visibility as it was.
                int status = Integer.parseInt(mOrder.status);
                // The tip is visible only for statuses 1, 10 and 11; for example "10" shows it and
                // "20" hides it.
                if (status != 1 && status != 10 && status != 11) {
                    mTopTipView.setVisibility(View.GONE);
                } else {
                    mTopTipView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
    }
    
    @Override
    protected void updateTitlebarByCancelState(Order order) {
        if (isOrderCancelable(order)) {
            mCancelOrderBtn.setVisibility(View.VISIBLE);
        } else {
            mCancelOrderBtn.setVisibility(View.GONE);
        }
    }
}
