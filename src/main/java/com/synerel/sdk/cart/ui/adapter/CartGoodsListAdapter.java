/*
 * Base for the cart list: a flat list of supplier header rows and goods rows, rebuilt by
 * transferData on every notifyDataSetChanged. getView picks a layout by row type, looks the row's
 * widgets up into shared fields, then binds them: the supplier name here, everything else in the
 * subclass's initExtraActive and initSingleGoods. Subclasses also supply the delete and quantity
 * actions, and a goods click passes the product id to SDKSupport's showProductDetail.
 */
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.model.entity.cart.ActiveInfo;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.cart.model.entity.cart.SupplierInfo;
import com.synerel.sdk.custom.SDKSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart list: a header row per supplier (type 0, data SupplierInfo) followed by its goods rows (type 1,
 * data SizeInfoWrapper). The host subclass builds the rows in transferData and binds them.
 */
public abstract class CartGoodsListAdapter extends BaseAdapter {
    public static final int TYPE_SUPPLIER = 0;
    public static final int TYPE_GOODS = 1;

    protected Context mContext;
    /**
     * Final, so transferData can only refill it in place; rows left from an earlier call stay
     * unless it clears them.
     */
    protected final List<CartDataItem> mContentData = new ArrayList<CartDataItem>();
    protected String goodsMoneyFormat;
    protected String remainingFeeToFreeFeeFormat;

    /**
     * Widget fields are shared by all rows and reassigned on each getView, so they are valid only
     * while that row is being bound.
     */
    protected TextView supplierName_tv, freeFee_tv, priceTotal_tv;
    protected View gift_rl, cart_idcard_verify_tip_layout;

    protected TextView productName_tv, brandName_tv, price_ori_tv, price_sale_tv, num_show_tv, sizeInfo_tv;
    protected TextView num_increase_tv, num_reduce_tv;
    protected ImageView product_iv, product_del_iv;
    protected View cart_listitem_brand_favactive_layout;
    protected AQuery aqForGoods;

    public CartGoodsListAdapter(Context context) {
        mContext = context;
        goodsMoneyFormat = context.getString(R.string.cart_money);
        remainingFeeToFreeFeeFormat = context.getString(R.string.cart_remaining_fee_to_free_fee);
    }

    /** 由购物车数据重建 mContentData */
    protected abstract void transferData();

    @Override
    public void notifyDataSetChanged() {
        // Rows are rebuilt before observers are told, so the list reads fresh data; until the
        // first call the list is empty.
        transferData();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mContentData.size();
    }

    @Override
    public CartDataItem getItem(int position) {
        return mContentData.get(position);
    }

    public Object getItemData(int position) {
        return mContentData.get(position).data;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching TYPE_SUPPLIER and TYPE_GOODS; ListView needs every getItemViewType
        // value below this count and recycles views per type, so a convertView always comes from a
        // row of the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mContentData.get(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any type other than TYPE_SUPPLIER is bound as a goods row.
        if (getItemViewType(position) == TYPE_SUPPLIER) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_cart_supplier_item, parent, false);
            }
            // Lookup must come before binding, because both binding steps write into the fields
            // found here.
            findExtraActiveViews(position, convertView);
            // Header rows must carry a SupplierInfo whose info is non-null, or the cast or the
            // getInfo() dereference throws.
            supplierName_tv.setText(((SupplierInfo) getItemData(position)).getInfo().supplierName);
            initExtraActive(position, convertView);
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_cart_goods_item, parent, false);
            }
            findSingleGoodsViews(position, convertView);
            initSingleGoods(position, convertView);
        }
        return convertView;
    }

    protected void findExtraActiveViews(int position, View convertView) {
        supplierName_tv = ViewHolderUtil.get(convertView, R.id.cart_supplier_name_tv);
        freeFee_tv = ViewHolderUtil.get(convertView, R.id.cart_free_fee_tv);
        priceTotal_tv = ViewHolderUtil.get(convertView, R.id.cart_price_total_tv);
        gift_rl = ViewHolderUtil.get(convertView, R.id.cart_gift_rl);
        cart_idcard_verify_tip_layout = ViewHolderUtil.get(convertView, R.id.cart_idcard_verify_tip_layout);
    }

    protected abstract void initExtraActive(int position, View convertView);

    protected void findSingleGoodsViews(int position, View convertView) {
        productName_tv = ViewHolderUtil.get(convertView, R.id.cart_listitem_product_name_tv);
        brandName_tv = ViewHolderUtil.get(convertView, R.id.cart_listitem_brand_name_tv);
        price_ori_tv = ViewHolderUtil.get(convertView, R.id.cart_listitem_price_ori_tv);
        price_sale_tv = ViewHolderUtil.get(convertView, R.id.cart_listitem_price_sale_tv);
        num_show_tv = ViewHolderUtil.get(convertView, R.id.cart_listitem_num_show_tv);
        sizeInfo_tv = ViewHolderUtil.get(convertView, R.id.cart_listitem_size_tv);
        num_increase_tv = ViewHolderUtil.get(convertView, R.id.cart_listitem_num_inc_tv);
        num_reduce_tv = ViewHolderUtil.get(convertView, R.id.cart_listitem_num_red_tv);
        product_iv = ViewHolderUtil.get(convertView, R.id.cart_listitem_product_image_iv);
        product_del_iv = ViewHolderUtil.get(convertView, R.id.cart_listitem_product_del_iv);
        cart_listitem_brand_favactive_layout = ViewHolderUtil.get(convertView, R.id.cart_listitem_brand_favactive_layout);
    }

    protected abstract void initSingleGoods(int position, View convertView);

    protected abstract void initFavActive(SizeInfoWrapper sizeInfoWrapper);

    protected abstract void doDeleteProduct(SizeInfo sizeInfo);

    protected abstract void incProductNum(SizeInfo sizeInfo);

    protected abstract void decProductNum(SizeInfo sizeInfo);

    protected void onGoodsItemClick(SizeInfoWrapper sizeInfoWrapper) {
        // Needs sizeInfo.productInfo to be non-null; only the product id is passed on.
        SDKSupport.getSDKSupport().showProductDetail(mContext, sizeInfoWrapper.sizeInfo.productInfo.productId);
    }

    /** 列表的一行：type 为 TYPE_SUPPLIER 或 TYPE_GOODS */
    public static class CartDataItem {
        public int type;
        public Object data;
    }

    /** 商品行：尺码信息，在供应商和品牌组中的位置，品牌组的活动（只在组内第一行） */
    public static class SizeInfoWrapper {
        public SizeInfo sizeInfo;
        public int indexInSupplier;
        public int indexInBrand;
        public boolean hasFavActiveItem;
        public String favActiveDisplay;
        public List<ActiveInfo> favActive;
    }
}
