/*
 * Binds rows of the unpaid-orders list on top of the parent adapter's binding. For each non-null
 * order it shows the pay total from the order's amounts, the display status from OrderStatus, the
 * order number and the first product's name, then starts a countdown from the order's hourglass
 * value. The button stores the order number in the order controller and opens order detail.
 */
package com.syradex.jalsalia.order.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.cart.common.view.TimeTickerView;
import com.synerel.sdk.cart.ui.adapter.OrderUnPaidListAdapter;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.order.model.entity.OrderStatus;

public class OrderUnPaidListAdapterCustom extends OrderUnPaidListAdapter {

    /**
     * Reassigned on every bind, so these refer to the views of the last bound row.
     */
    protected TextView txt_order_number;
    protected TextView description;
    protected Button btn_ordermanager;
    //从SDK中复制出来的父类中没有的属性
    protected TextView txt_order_realprice;
    protected TextView order_status_tv;
    private TimeTickerView timeTickerTv;
    public OrderUnPaidListAdapterCustom(Context context) {
        super(context);
    }

    @Override
    protected void setData(final View convertView, int position) {
        super.setData(convertView,position);
        final Order order =  mContentData.get(position);
        if(order !=null){
            btn_ordermanager = (Button) ViewHolderUtil.get(convertView, R.id.btn_ordermanager);

            ViewHolderUtil.get(convertView, R.id.bottom_line).setVisibility(View.VISIBLE);
            txt_order_realprice = (TextView) ViewHolderUtil.get(convertView, R.id.txt_order_realprice);
            // Unlike the all-orders list, the price comes straight from order.amounts.payTotal
            // rather than the parent's total view, so amounts must be set on every order here.
            txt_order_realprice.setText(order.amounts.payTotal);
            txt_order_realprice.setTextColor(mContext.getResources().getColor(R.color.c1));
            order_status_tv= (TextView) ViewHolderUtil.get(convertView,R.id.order_status_tv);
            String status = OrderStatus.getDisplayOrderStatus(order);
            order_status_tv.setText(status);
            // 为子订单管理按钮设置事件
            btn_ordermanager.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The order number is stored first because enterOrderDetail receives only the
                    // context.
                    OrderCreator.getOrderController().setCurrentSn(order.orderSn);
                    OrderCreator.getOrderController().enterOrderDetail(mContext);
                }

            });
            txt_order_number = (TextView) ViewHolderUtil.get(convertView, R.id.txt_order_number);
            txt_order_number.setText(order.orderSn);
            description = (TextView) ViewHolderUtil.get(convertView, R.id.description);
            // The empty branch clears the description; it shows a name only when the first
            // product and a non-empty name exist.
            if(order.productList == null || order.productList.isEmpty()||order.productList.get(0)==null
                    || order.productList.get(0).productInfo == null || TextUtils.isEmpty(order.productList.get(0).productInfo.name)){
                description.setText("");
            }else{
                description.setText(order.productList.get(0).productInfo.name);
            }
            timeTickerTv=(TimeTickerView)ViewHolderUtil.get(convertView,R.id.order_time_ticker_tv);
            // Every row here starts the ticker without changing its visibility; a non-numeric
            // hourglass string makes parseLong throw NumberFormatException.
            timeTickerTv.start(Long.parseLong(order.getHourglass()),1,order.orderSn);
            timeTickerTv.setTimerListener(new TimeTickerView.TimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // onTick does nothing; only the end of the countdown acts, calling
                    // refreshOrder with the row view's context.
                    com.synerel.sdk.order.Order.refreshOrder(convertView.getContext());
                }
            });
        }

    }

}
