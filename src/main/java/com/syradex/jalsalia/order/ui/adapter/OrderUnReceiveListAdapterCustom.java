/*
 * Binds rows of the awaiting-receipt list after the parent's own binding. It shows the pay total
 * from the order's amounts, the order number and the first product's name. The black-bordered
 * button carries the logistics label, and a tap stores the order number in the order controller
 * and opens the logistics screen.
 */
package com.syradex.jalsalia.order.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.cart.ui.adapter.OrderUnReceiveListAdapter;
import com.synerel.sdk.logistics.LogisticsCreator;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.entity.Order;

/**
 * 待收货订单适配器
 */
public class OrderUnReceiveListAdapterCustom extends OrderUnReceiveListAdapter {

    /**
     * Reassigned on every bind, so these refer to the views of the last bound row.
     */
    protected TextView txt_order_number;
    protected TextView description;
    protected Button btn_ordermanager;
    //从SDK中复制出来的父类中没有的属性
    protected TextView txt_order_realprice;

    public OrderUnReceiveListAdapterCustom(
            Context context) {
        super(context);
    }

    @Override
    protected void setData(View convertView, int position) {
        // The parent binds first; the steps below only add to or override that row.
        super.setData(convertView,position);
        final Order order =  mContentData.get(position);
        if(order !=null) {
            btn_ordermanager = (Button) ViewHolderUtil.get(convertView, R.id.btn_ordermanager);
            txt_order_realprice = (TextView) ViewHolderUtil.get(convertView, R.id.txt_order_realprice);
            // Reads order.amounts directly, so amounts must be set on every order in this list.
            txt_order_realprice.setText(order.amounts.payTotal);
            // Label, border and color are the same for every row, because this list offers one
            // action for each order.
            btn_ordermanager.setText(mContext.getString(R.string.mine_logistics_title));
            btn_ordermanager.setBackgroundResource(R.drawable.sa_black_border);
            btn_ordermanager.setTextColor(Color.BLACK);
            // 为子订单管理按钮设置事件
            btn_ordermanager.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Stored before showLogistics because that call takes only a context and
                    // relies on the controller's current order number.
                    OrderCreator.getOrderController().setCurrentSn(order.orderSn);
                    LogisticsCreator.getLogisticsController().showLogistics(mContext);
                }

            });
            txt_order_number = (TextView) ViewHolderUtil.get(convertView, R.id.txt_order_number);
            txt_order_number.setText(order.orderSn);
            description = (TextView) ViewHolderUtil.get(convertView, R.id.description);
            // The empty branch clears the description; it shows a name only when the first product
            // has a non-empty name.
            if(order.productList == null || order.productList.isEmpty()||order.productList.get(0)==null
                    || order.productList.get(0).productInfo == null || TextUtils.isEmpty(order.productList.get(0).productInfo.name)){
                description.setText("");
            }else{
                description.setText(order.productList.get(0).productInfo.name);
            }
        }
    }

}
