/*
 * Inflates a panel holding one list view and fills it with product description entries. The
 * entries passed to setData go to a ProductDescAdapater attached to that list.
 */
package com.syradex.jalsalia.product.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.product.model.entity.ProductInfo;
import com.syradex.jalsalia.product.ui.adapter.ProductDescAdapater;

import java.util.ArrayList;

public class ProductDetailsDescriptionsItemView extends LinearLayout {

    ListView mListView;

    private Context mContext;

    public ProductDetailsDescriptionsItemView(Context context) {
        super(context);
        initView(context);
    }

    public ProductDetailsDescriptionsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context){

        mContext = context;

        inflate(context, R.layout.product_details_panel_descriptions, this);

        mListView = (ListView) findViewById(R.id.product_detail_description_listview);

    }

    /**
     * Each call builds a new adapter and replaces the previous one, so the list shows only the
     * latest entries; the list is handed to the adapter as passed.
     */
    public void setData(ArrayList<ProductInfo.Descriptions> descs){

        ProductDescAdapater adapater = new ProductDescAdapater(mContext, descs);
        mListView.setAdapter(adapater);
    }
}
