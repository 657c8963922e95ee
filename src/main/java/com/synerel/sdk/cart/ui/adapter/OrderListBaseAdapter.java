/*
 * Base for filtered order lists. On each notifyDataSetChanged it re-reads every order from the
 * order controller, keeps those the subclass's accept admits, and binds each row's status name and
 * formatted pay total; subclasses extend setData to bind more.
 */
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.entity.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * Order list rows: status and pay total bound here, the rest by the host subclass in setData.
 */
public abstract class OrderListBaseAdapter extends BaseAdapter {
    protected Context mContext;
    protected final List<Order> mContentData = new ArrayList<Order>();
    protected TextView mStatusTv;
    protected TextView mPayTotalTv;

    public OrderListBaseAdapter(Context context) {
        mContext = context;
    }

    /** 由订单控制器的订单重建 mContentData */
    protected void transferData() {
        // Cleared first, so each rebuild reflects only the controller's current orders; nulls are
        // skipped, so accept never receives one.
        mContentData.clear();
        for (Order order : OrderCreator.getOrderController().getAllOrders()) {
            if (order != null && accept(order)) {
                mContentData.add(order);
            }
        }
    }

    protected abstract boolean accept(Order order);

    @Override
    public void notifyDataSetChanged() {
        transferData();
        // The rebuild happens before observers are notified; before the first call the list is
        // empty.
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mContentData.size();
    }

    @Override
    public Order getItem(int position) {
        return mContentData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_order_list_item, parent, false);
        }
        setData(convertView, position);
        return convertView;
    }

    protected void setData(View convertView, int position) {
        Order order = mContentData.get(position);
        // Shared fields, reassigned for each row; they refer to this row only until the next bind.
        mStatusTv = ViewHolderUtil.get(convertView, R.id.order_status_tv);
        mPayTotalTv = ViewHolderUtil.get(convertView, R.id.order_pay_total_tv);
        if (order != null) {
            mStatusTv.setText(order.statusName);
            // Missing amounts clears the text; otherwise payTotal fills the cart_money pattern as
            // a string argument.
            mPayTotalTv.setText(order.amounts == null ? null : String.format(mContext.getString(R.string.cart_money), order.amounts.payTotal));
        }
    }
}
