/*
 * Lists stock entries as text cells and marks the checked one as selected. The adapter keeps the
 * caller's list object itself, so isChecked flags set by checkedSize are visible to the caller
 * too, and checkedSize then redraws the cells.
 */
package com.velrara.sdk.product.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrara.sdk.product.R;
import com.velrara.sdk.product.model.entity.ProductStock;

import java.util.ArrayList;

/**
 * 选中规格的适配器
 * 
 */
public class ProductSKUAdapater extends BaseAdapter {

    LayoutInflater inflater;
    ArrayList<ProductStock.Stock> mSizes;

    public ProductSKUAdapater(Context context,
                              ArrayList<ProductStock.Stock> sizes) {
        inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, giving a count of 0.
        if (sizes != null) {
            mSizes = sizes;
        } else {
            mSizes = new ArrayList<ProductStock.Stock>();
        }
    }


    @Override
    public int getCount() {
        return mSizes.size();
    }

    @Override
    public Object getItem(int i) {
        return mSizes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.product_details_sku_item,
                    parent, false);
        }
        ProductStock.Stock stock = mSizes.get(position);
        TextView sku_TV = (TextView) convertView.findViewById(R.id.sku_tv);
        sku_TV.setText(stock.name);
        // Both branches set the state, so a recycled cell never keeps an old selection.
        if (stock.isChecked) {
            sku_TV.setSelected(true);
        } else {
            sku_TV.setSelected(false);
        }
        return convertView;
    }


    /**
     * 选择尺码
     *
     * @param sizeId
     */
    public void checkedSize(String sizeId) {
        int si = -1;
        for (int i = 0; i < mSizes.size(); i++) {
            // 尺码选择信息
            mSizes.get(i).isChecked = false;

            // Each entry's sizeId must be non-null. For ids S, M, M and argument M, si ends at 2,
            // so only the last match gets checked; with no match every entry stays unchecked.
            if (mSizes.get(i).sizeId.equals(sizeId)) {
                si = i;
            }

        }
        if (si >= 0) {
            mSizes.get(si).isChecked = true;
        }
        notifyDataSetChanged();
    }
}
