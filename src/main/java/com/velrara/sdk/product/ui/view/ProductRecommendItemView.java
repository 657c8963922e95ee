/*
 * Shows one recommended flash-sale item with its picture, name, prices and sold count. A tap on
 * the card opens the item's details, and a button asks the cart listener to add it. setData caches
 * the record that both click paths later read, and it clears each text field whose value is empty,
 * so a reused view shows no stale text. Adding to the cart uses only the first size in the stock,
 * and only while it still has units left.
 */
package com.velrara.sdk.product.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.base.utils.Utils;
import com.velrara.sdk.product.ProductDetails;
import com.velrara.sdk.product.R;
import com.velrara.sdk.product.interfaces.IAddToCartListener;
import com.velrara.sdk.product.model.entity.FlashSaleGoodsInfo;
import com.velrara.sdk.product.model.entity.FlashSaleGoodsModel;
import com.velrara.sdk.product.model.entity.FlashSaleGoodsStockModel;
import com.velrara.sdk.product.model.entity.FlashSaleStock;

public class ProductRecommendItemView extends LinearLayout implements View.OnClickListener {
    private Context mContext;

    private ImageView mProductImage;
    private TextView mProductName;
    private TextView mJalsaliaPrice;
    private TextView mMarketPrice;
    private TextView mBuyCount;
    private Button mBtnAddCart;
    private LinearLayout mAllLayout;

    /**
     * Record from the last accepted setData; it is null until then, and card taps are ignored
     * while it is null.
     */
    private FlashSaleGoodsInfo mProductInfo;

    private IAddToCartListener mAddToCartListener;

    public void setAddToCartListener(IAddToCartListener listener) {
        mAddToCartListener = listener;
    }

    public ProductRecommendItemView(Context context) {
        super(context);
        initView(context);
    }

    public ProductRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        this.mContext = context;
        inflate(context, R.layout.product_recommend_item, this);

        mAllLayout = (LinearLayout) findViewById(R.id.all_layout);
        mAllLayout.setOnClickListener(this);
        mProductImage = (ImageView) findViewById(R.id.product_image);
        mProductName = (TextView) findViewById(R.id.product_name);
        mJalsaliaPrice = (TextView) findViewById(R.id.jalsalia_price);
        mMarketPrice = (TextView) findViewById(R.id.market_price);
        mMarketPrice.getPaint().setFlags(mMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mBuyCount = (TextView) findViewById(R.id.buy_count);
        mBtnAddCart = (Button) findViewById(R.id.btn_add_cart);
        mBtnAddCart.setOnClickListener(this);
    }

    public void setData(FlashSaleGoodsInfo productInfo) {
        if (productInfo != null && productInfo.getGoods() != null) {
            mProductInfo = productInfo;

            FlashSaleGoodsModel goods = mProductInfo.getGoods();
            // goodsStock is dereferenced below without a check, so setData requires a record whose
            // stock model is non-null.
            FlashSaleGoodsStockModel goodsStock = mProductInfo.getGoodsStock();

            if (!TextUtils.isEmpty(goods.getName())) {
                mProductName.setText(goods.getName());
            } else {
                mProductName.setText("");
            }

            if (!TextUtils.isEmpty(goods.getJalsaliaPrice())) {
                mJalsaliaPrice.setText(goods.getJalsaliaPrice());
            } else {
                mJalsaliaPrice.setText("");
            }

            if (!TextUtils.isEmpty(goods.getMarketPrice())) {
                mMarketPrice.setText("￥" + goods.getMarketPrice());
            } else {
                mMarketPrice.setText("");
            }

            if (!TextUtils.isEmpty(goodsStock.getSaled())) {
                // The sold count is formatted into the buy_count string resource.
                mBuyCount.setText(mContext.getString(R.string.buy_count, goodsStock.getSaled()));
            } else {
                mBuyCount.setText("");
            }

            // Uses the first middle image; with none, an empty URL goes to the loader together
            // with the default drawable.
            String imageUrl = "";
            if (goods.getMiddleImage() != null && goods.getMiddleImage().size() > 0) {
                imageUrl = goods.getMiddleImage().get(0);
            }

            AQuery aq = new AQuery(mProductImage);
            Utils.loadImage(aq, mContext, imageUrl, R.drawable.new_image_default);
        }
    }

    @Override
    public void onClick(View v) {
        // The card and button checks are independent; a card tap opens details only when a gid is
        // present.
        if (v == mAllLayout && mProductInfo != null) {
            FlashSaleGoodsModel goods = mProductInfo.getGoods();
            if (!TextUtils.isEmpty(goods.getGid())) {
                ProductDetails.enterProductDetails(mContext, goods.getGid());
            }
        }
        if (v == mBtnAddCart) {
            // Without a cart listener the button does nothing; addToCart depends on this check
            // because it calls the listener directly.
            if (mAddToCartListener != null) {
                addToCart();
            }
        }
    }

    /**
     * Reads mProductInfo without a check, so setData must have stored a record first. Only the
     * first size is considered: NumberUtils.getInt parses its stock, and the count must be above
     * zero, so "3" adds that size id while "0" does nothing.
     */
    public void addToCart() {
        FlashSaleGoodsStockModel goodsStock = mProductInfo.getGoodsStock();
        if (goodsStock != null && goodsStock.getSizes() != null && goodsStock.getSizes().size() > 0) {
            FlashSaleStock flashSaleStock = goodsStock.getSizes().get(0);
            int leaveCount = NumberUtils.getInt(flashSaleStock.getStock());
            if (leaveCount > 0) {
                String sizeId = flashSaleStock.getSizeId();
                if (!TextUtils.isEmpty(sizeId)) {
                    mAddToCartListener.addProductToCart(sizeId);
                }
            }
        }
    }
}
