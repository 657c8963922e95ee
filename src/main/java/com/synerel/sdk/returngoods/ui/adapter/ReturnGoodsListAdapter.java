/*
 * Shows the order's products as single text rows and opens a product's detail page when a row is
 * tapped. It acts as both adapter and item-click listener for the list in ReturnGoodsListFragment,
 * which sets it in both roles.
 */
package com.synerel.sdk.returngoods.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.cart.ui.adapter.OrderProductAdapter;
import com.synerel.sdk.custom.SDKSupport;

/** 要退货的订单商品；点一行看商品详情 */
public class ReturnGoodsListAdapter extends OrderProductAdapter implements AdapterView.OnItemClickListener {

    public ReturnGoodsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reused rows are updated in place; the TextView cast depends on simple_list_item_1
            // having a TextView root.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        SizeInfo size = getItem(position);
        ((TextView) convertView).setText(size.productInfo.name + "  " + size.productInfo.sizeName + " x" + size.num);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through the list rather than the adapter, because the list's footer
        // shifts positions. The footer's item is not a SizeInfo, so tapping it does nothing here.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof SizeInfo) {
            SDKSupport.getSDKSupport().showProductDetail(mContext, ((SizeInfo) item).productInfo.productId);
        }
    }
}
