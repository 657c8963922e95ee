/*
 * Panel that lists product descriptions. initView inflates the descriptions layout into this view
 * and finds its ListView. setData wraps the given list in a new ProductDescAdapater and puts it on
 * that ListView.
 */
package com.velrara.sdk.product.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velrara.sdk.product.R;
import com.velrara.sdk.product.model.entity.ProductInfo;
import com.velrara.sdk.product.ui.adapter.ProductDescAdapater;

import java.util.ArrayList;

public class ProductDetailsDescriptionsItemView extends LinearLayout {

	private Context mContext;
	ListView mListView;

	public ProductDetailsDescriptionsItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ProductDetailsDescriptionsItemView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Both constructors call this, so mListView is set before setData can run.
	 */
	public void initView(Context context) {
		mContext = context;
		inflate(mContext, R.layout.product_details_panel_descriptions, this);
		mListView = (ListView) findViewById(R.id.product_detail_description_listview);
	}

	/**
	 * Each call builds a new adapter and replaces the previous one instead of updating it.
	 */
	public void setData(ArrayList<ProductInfo.Descriptions> descriptions) {
		ProductDescAdapater descAdapater = new ProductDescAdapater(mContext, descriptions);
		mListView.setAdapter(descAdapater);
	}
}
