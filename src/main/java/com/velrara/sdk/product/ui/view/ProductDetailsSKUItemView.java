/*
 * Shows a product's size choices in a grid as a standalone panel and opens the size-table screen.
 * setData builds the adapter from the record's stock sizes and wires both the grid and the
 * size-table button. checkedSize lets callers mark a size by id through that same adapter. The
 * details listener is read at tap time, so it can be set before or after setData.
 */
package com.velrara.sdk.product.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.velrara.sdk.product.R;
import com.velrara.sdk.product.interfaces.IProductDetailsInfoListener;
import com.velrara.sdk.product.model.entity.ProductDetailsInfo;
import com.velrara.sdk.product.model.entity.ProductStock;
import com.velrara.sdk.product.ui.activity.ProductSizesActivity;
import com.velrara.sdk.product.ui.adapter.ProductSKUAdapater;

/**
 * 商品详情界面的尺寸信息
 *
 */
public class ProductDetailsSKUItemView extends LinearLayout{
    private Context mContext;

    private IProductDetailsInfoListener mProductDetailsInfoListener;

    GridView mGridView;
    ProductSKUAdapater skuAdapater;

    public ProductDetailsSKUItemView(Context context) {
        super(context);
        initView(context);
    }

    public ProductDetailsSKUItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        this.mContext = context;
        inflate(context, R.layout.product_details_panel_sku, this);

        mGridView = (GridView)findViewById(R.id.product_details_sku_grid);
    }

    /**
     * Requires a non-null record with non-null goodsStock, because sizes are read without a check;
     * each call creates a new adapter that replaces the old one.
     */
    public void setData(final ProductDetailsInfo productDetailsInfo) {
        skuAdapater = new ProductSKUAdapater(mContext, productDetailsInfo.goodsStock.sizes);
        mGridView.setAdapter(skuAdapater);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is kept in the adapter by size id rather than in cell state, and
                // then the chosen stock is reported to the listener.
                ProductStock.Stock stock = (ProductStock.Stock)skuAdapater.getItem(position);
                skuAdapater.checkedSize(stock.sizeId);
                if (mProductDetailsInfoListener != null) {
                 
				mProductDetailsInfoListener.onSkuSelected(stock);
                }
            }
        });
        // The size-table button is wired only when the HTML is longer than ten characters.
        if(productDetailsInfo.goods != null&&productDetailsInfo.goods.sizeTableHtml!=null && productDetailsInfo.goods.sizeTableHtml.length() > 10){
        	 //设置点击按钮
            findViewById(R.id.product_sku_detail).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    //进入显示
                    Intent intent = new Intent(mContext, ProductSizesActivity.class);
                    intent.putExtra(ProductSizesActivity.TITLE, mContext.getText(R.string.product_details_btn_sku));
                    intent.putExtra(ProductSizesActivity.HTML_CONTENT,
                    		productDetailsInfo.goods.sizeTableHtml);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    public void setProductDetailsInfoListener(IProductDetailsInfoListener listener) {
        mProductDetailsInfoListener = listener;
    }

    /**
     * Does nothing until setData has created an adapter.
     */
    public void checkedSize(String sizeid) {
        if (skuAdapater != null) {
            skuAdapater.checkedSize(sizeid);
        }
    }
}
