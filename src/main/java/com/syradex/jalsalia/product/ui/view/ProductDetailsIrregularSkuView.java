/*
 * Lets the user pick one size from chips laid out in a flow layout, with a low-stock hint on the
 * chosen chip. setData builds one chip per stock entry, and each chip's tag holds its position.
 * onClick uses that tag to look up mSize, report the choice to the listener and move the
 * selection. refreshSku applies new stock counts to the existing chips by position. The chips and
 * mSize must stay in the same order.
 */
package com.syradex.jalsalia.product.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.product.interfaces.IProductDetailsInfoListener;
import com.syradex.jalsalia.product.model.entity.ProductDetailsInfo;
import com.syradex.jalsalia.product.model.entity.ProductStock;
import com.syradex.jalsalia.product.ui.activity.ProductSizesActivity;
import com.synerel.sdk.statistics.CpEvent;
import com.velrara.sdk.uilib.widget.Flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsIrregularSkuView extends LinearLayout implements View.OnClickListener {

    private FlowLayout mFlowLayout;


    /**
     * Chip selected by the last click; a click on another chip deselects it and hides its hint.
     */
    private View mCurrentView;

    private Context mContext;

    /**
     * Chips in stock-list order, so position i here matches sizes.get(i) and the chip's tag.
     */
    private List<View> views;

    /**
     * -1 until a chip is clicked; refreshSku updates the hint and selection only for this
     * position.
     */
    private int mCheckIndex = -1;

    private IProductDetailsInfoListener mProductDetailsInfoListener;

    private List<ProductStock.Stock> mSize;

    public ProductDetailsIrregularSkuView(Context context) {
        super(context);
        initView(context, null);
    }

    public ProductDetailsIrregularSkuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ProductDetailsIrregularSkuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet att) {

        mContext = context;
        setOrientation(VERTICAL);
        inflate(context, R.layout.product_details_sku_irregular, this);

        // The padding_v dimension is applied to the left and right sides.
        int paddingV = (int) getResources().getDimension(R.dimen.product_deatails_block_padding_v);

        setPadding(paddingV, 0, paddingV, 0);
        mFlowLayout = (FlowLayout) findViewById(R.id.product_details_sku_flow);
        views = new ArrayList<>();

    }

    public void setData(final ProductDetailsInfo productDetailsInfo) {

        // If any of these is null, the method returns without building chips or setting up the
        // size-table link.
        if (productDetailsInfo == null || productDetailsInfo.goodsStock == null || productDetailsInfo.goodsStock.sizes == null) {

            return;
        }

        mSize = productDetailsInfo.goodsStock.sizes;
        addChildTo(productDetailsInfo.goodsStock);
        // The size-table entry stays only when the HTML is longer than 10 characters; for example,
        // a 7-character string hides it.
        if (productDetailsInfo.goods != null && productDetailsInfo.goods.sizeTableHtml != null && productDetailsInfo.goods.sizeTableHtml.length() > 10) {

            findViewById(R.id.pro_del_sku).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ProductSizesActivity.class);
                    intent.putExtra(ProductSizesActivity.TITLE, mContext.getText(R.string.product_details_btn_sku));
                    intent.putExtra(ProductSizesActivity.HTML_CONTENT, productDetailsInfo.goods.sizeTableHtml);
                    mContext.startActivity(intent);
                }
            });
        } else {
            findViewById(R.id.pro_del_sku).setVisibility(GONE);
        }
    }

    public void setProductDetailsInfoListener(IProductDetailsInfoListener l){
        mProductDetailsInfoListener = l;
    }

    /**
     * Rebuilds all chips from scratch. A null stock entry ends the loop, so chips before it stay
     * and later sizes get none. Chips with a stock of 0 or less are disabled and get no click
     * listener.
     */
    private void addChildTo(ProductStock goodsStock) {
        int count = goodsStock.sizes.size();

        views.clear();
        mFlowLayout.removeAllViews();

        for (int i = 0; i < count; i++) {
            ProductStock.Stock stock = goodsStock.sizes.get(i);
            if (stock == null) {
                return;
            }

            View view = inflate(mContext, R.layout.product_details_sku_items, null);

            TextView textView = (TextView) view.findViewById(R.id.sku_btn);
            TextView textView1 = (TextView) view.findViewById(R.id.sku_pop);
            textView.setText(stock.name);
            if (Integer.valueOf(stock.stock) <= 0) {
                view.setEnabled(false);
            } else {
                view.setOnClickListener(this);
            }
            view.setTag(i);
            mFlowLayout.addView(view);
            views.add(view);

        }

        //默认选择一款
        if (count == 1 && Integer.valueOf(goodsStock.sizes.get(0).stock) > 0) {
            mFlowLayout.getChildAt(0).performClick();
        }

    }

    /**
     * The loop stops at the first missing chip or when the new list is shorter than the chips.
     * Every chip's enabled state and listener follow its new count. For the checked chip, 0 hides
     * the hint, deselects it and reports null; 10 or more hides the hint and reselects it if
     * needed; any other count shows the hint, for example 3.
     */
    public void refreshSku(ProductStock goodsStock){
        if(views == null  || goodsStock == null){
            return;
        }

        mSize = goodsStock.sizes;

        for (int i = 0; i < views.size(); i++){

            View view = views.get(i);

            if (view == null || mSize.size() <= i) {
                return;
            }

            TextView textView = (TextView) view.findViewById(R.id.sku_pop);

            int stockNum = Integer.valueOf(mSize.get(i).stock);

            if (stockNum <= 0) {
                view.setOnClickListener(null);
                view.setEnabled(false);
            }else{
                view.setOnClickListener(this);
                if (!view.isEnabled()){
                    view.setEnabled(true);
                }
            }

            if (i == mCheckIndex) {
                if (stockNum == 0 || stockNum >= 10) {
                    if (stockNum <= 0) {
                        textView.setVisibility(View.INVISIBLE);
                        view.setSelected(false);
                        view.setEnabled(false);

                        if (mProductDetailsInfoListener != null) {
                            mProductDetailsInfoListener.onSkuSelected(null);
                        }
                    }else{
                        textView.setVisibility(View.INVISIBLE);
                        if (!view.isSelected()){
                            view.setSelected(true);
                            view.setEnabled(true);

                            if (mProductDetailsInfoListener != null){
                                mProductDetailsInfoListener.onSkuSelected(mSize.get(i));
                            }
                        }
                    }
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(String.format(mContext.getString(R.string.sku_hint), (stockNum + "")));
                }
            }
        }

        // A single size in stock is clicked again after each refresh, which reports the selection
        // and fires the event again. This assumes the first chip exists.
        if (mSize.size() == 1){
            int stockNum = Integer.valueOf(mSize.get(0).stock);
            if (stockNum > 0){
                View view = views.get(0);
                view.performClick();
            }
        }
    }

    /**
     * Looks up the stock by the chip's tag, records it as checked and tells the listener before
     * updating the visuals. A count under 10 shows the hint only if it was INVISIBLE; for example,
     * 4 shows it and 12 does not.
     */
    @Override
    public void onClick(View view) {
        int index = (int) view.getTag();

        mCheckIndex = index;

        ProductStock.Stock stock = mSize.get(index);

        if (mProductDetailsInfoListener != null){
            mProductDetailsInfoListener.onSkuSelected(stock);
        }

        //二次选择
        if (!view.equals(mCurrentView) && mCurrentView != null) {
            mCurrentView.setSelected(false);
            View tv = mCurrentView.findViewById(R.id.sku_pop);
            if (tv.getVisibility() == View.VISIBLE) {
                tv.setVisibility(View.INVISIBLE);
            }
        }
        view.setSelected(true);
        TextView tv = (TextView) view.findViewById(R.id.sku_pop);

        int stockNum = Integer.valueOf(stock.stock);

        if (tv.getVisibility() == View.INVISIBLE && stockNum < 10) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(String.format(mContext.getString(R.string.sku_hint), stockNum + ""));
        }
        mCurrentView = view;

        // Fires on every click, including the programmatic clicks from addChildTo and refreshSku.
        CpEvent.trig(Cp.event.GOODS_SIZE_EVENT);

    }
}
