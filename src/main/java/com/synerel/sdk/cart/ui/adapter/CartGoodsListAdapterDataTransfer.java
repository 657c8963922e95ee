/*
 * Flattens suppliers into rows: for each supplier one header row, then whatever rows the
 * subclass's addGoodsOfSection appends for that supplier's goods groups.
 */
package com.synerel.sdk.cart.ui.adapter;

import com.synerel.sdk.cart.model.entity.cart.GoodsGroup;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.cart.model.entity.cart.SupplierInfo;

import java.util.List;

/**
 * Turns the cart's suppliers into list rows: each supplier's header, then its goods as the subclass
 * lays them out.
 */
public abstract class CartGoodsListAdapterDataTransfer {

    public void transfer(List<CartGoodsListAdapter.CartDataItem> target, List<SupplierInfo> suppliers, List<SizeInfo> history) {
        // Null suppliers leave target untouched; otherwise new rows are appended after any rows it
        // already holds.
        if (suppliers == null) {
            return;
        }
        for (SupplierInfo supplier : suppliers) {
            CartGoodsListAdapter.CartDataItem item = new CartGoodsListAdapter.CartDataItem();
            item.type = CartGoodsListAdapter.TYPE_SUPPLIER;
            item.data = supplier;
            target.add(item);
            // goodsList is passed on as received and may be null.
            addGoodsOfSection(target, supplier.goodsList);
        }
    }

    protected abstract void addGoodsOfSection(List<CartGoodsListAdapter.CartDataItem> target, List<GoodsGroup> goodsList);

    protected abstract void getFavActiveOfGoodsGroup(GoodsGroup group, CartGoodsListAdapter.SizeInfoWrapper firstSizeInfoWrapper);
}
