/*
 * Turns a list of description entries into plain TextView rows for an AdapterView, holding the
 * caller's list itself rather than a copy.
 */
package com.syradex.jalsalia.product.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syradex.jalsalia.product.model.entity.ProductInfo;

import java.util.ArrayList;

/**
 * The product's description rows, each shown as "name: value".
 */
public class ProductDescAdapater extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<ProductInfo.Descriptions> mDescs;

    public ProductDescAdapater(Context context, ArrayList<ProductInfo.Descriptions> descs) {
        mContext = context;
        mDescs = descs;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never asked for a row.
        return mDescs == null ? 0 : mDescs.size();
    }

    @Override
    public Object getItem(int position) {
        return mDescs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; otherwise a new one is built.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // 8 dp in pixels: at density 2.0 this gives 16 px at the sides and 8 px top and bottom.
        int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        ProductInfo.Descriptions desc = mDescs.get(position);
        row.setText(desc.name + ": " + desc.value);
        return row;
    }
}
