/*
 * Shows one promotion tag row, a type label next to a message; the product info view creates one
 * for each promotion entry.
 */
package com.velrara.sdk.product.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrara.sdk.product.R;

/**
 * 商品详情界面 商品活动标签项
 */
public class ProductDetailsPmsItemView extends LinearLayout {

    private Context mContext;

    TextView mPmsType;
    TextView mPmsContent;


    public ProductDetailsPmsItemView(Context context) {
        super(context);
        initView(context);
    }

    public ProductDetailsPmsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        this.mContext = context;
        inflate(context, R.layout.product_details_pms_item, this);

        mPmsType = (TextView) findViewById(R.id.pms_type_tv);
        mPmsContent = (TextView) findViewById(R.id.pms_content_tv);
    }

    /**
     * A null or empty string is skipped, so the matching TextView keeps its inflated text instead
     * of being cleared.
     */
    public void setData(String type, String content) {
        //设置活动标签
        if (!TextUtils.isEmpty(type)) {
            mPmsType.setText(type);
        }
        if (!TextUtils.isEmpty(content)) {
            mPmsContent.setText(content);
        }
    }

}
