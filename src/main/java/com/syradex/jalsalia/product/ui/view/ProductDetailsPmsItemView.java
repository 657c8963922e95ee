/*
 * Row with two text views, a type and its content, inflated into this layout and filled by
 * setData.
 */
package com.syradex.jalsalia.product.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;

public class ProductDetailsPmsItemView extends RelativeLayout{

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

    public void initView(Context context){

        inflate(context, R.layout.product_details_pms_item, this);

        mPmsType = (TextView) findViewById(R.id.pms_type_tv);

        mPmsContent = (TextView) findViewById(R.id.pms_content_tv);


    }

    /**
     * A null or empty value is skipped, so the view keeps its previous text for that field;
     * reusing the row with empty content leaves the old content showing.
     */
    public void setData(String type, String content){

        if (!TextUtils.isEmpty(type)){
            mPmsType.setText(type);
        }

        if (!TextUtils.isEmpty(content)){
            mPmsContent.setText(content);
        }
    }
}
