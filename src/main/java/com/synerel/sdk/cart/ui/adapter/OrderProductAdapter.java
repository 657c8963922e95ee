/*
 * Lists an order's sizes. setData copies the given entries and refreshes, and each row shows the
 * product name, the size with its quantity, the jalsaliaPrice in the cart_money format and a
 * thumbnail.
 */
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;

import java.util.ArrayList;
import java.util.List;

/** 订单中的商品：图片、名称、尺码与数量、价格 */
public class OrderProductAdapter extends BaseAdapter {
    protected Context mContext;
    protected final List<SizeInfo> mData = new ArrayList<SizeInfo>();

    public OrderProductAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<SizeInfo> data) {
        // Copies into its own list, so later changes to the caller's list do not show; null leaves
        // the list empty.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public SizeInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_order_product_item, parent, false);
        }
        // productInfo must be non-null for every row; size and quantity are joined, e.g. sizeName
        // "M" and num "2" give "M x2".
        SizeInfo size = getItem(position);
        ((TextView) ViewHolderUtil.get(convertView, R.id.order_product_name_tv)).setText(size.productInfo.name);
        ((TextView) ViewHolderUtil.get(convertView, R.id.order_product_size_tv)).setText(size.productInfo.sizeName + " x" + size.num);
        ((TextView) ViewHolderUtil.get(convertView, R.id.order_product_price_tv)).setText(
                String.format(mContext.getString(R.string.cart_money), size.productInfo.jalsaliaPrice));
        // AQuery's image(url, memCache, fileCache) with both caches on, loading litterImage into
        // the row's image view.
        new AQuery(convertView).id(R.id.order_product_image_iv).image(size.productInfo.litterImage, true, true);
        return convertView;
    }
}
