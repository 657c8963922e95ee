/*
 * Flattens a list of goods groups into adapter rows. Each SizeInfo becomes a type 1 CartDataItem
 * that wraps a SizeInfoWrapper, which holds its running index over all groups and its index within
 * its own group. After each group, that group's discount and gift activities are merged onto its
 * first wrapper: their titles joined by newlines for display, plus one combined list of
 * ActiveInfo.
 */
package com.syradex.jalsalia.cart.custom;

import com.synerel.sdk.cart.model.entity.cart.ActiveInfo;
import com.synerel.sdk.cart.model.entity.cart.FavActiveInfo;
import com.synerel.sdk.cart.model.entity.cart.GiftActiveInfo;
import com.synerel.sdk.cart.model.entity.cart.GoodsGroup;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.cart.ui.adapter.CartGoodsListAdapter;
import com.synerel.sdk.cart.ui.adapter.CartGoodsListAdapterDataTransfer;

import java.util.ArrayList;
import java.util.List;

public class CartGoodsListAdapterDataTransferCustom extends CartGoodsListAdapterDataTransfer {

    @Override
    protected void addGoodsOfSection(List<CartGoodsListAdapter.CartDataItem> target, List<GoodsGroup> goodsList) {
        if (goodsList == null || goodsList.isEmpty()) {
            return;
        }
        // index is not reset per group. Example: groups with 2 and 3 sizes give indexInSupplier
        // 0,1,2,3,4 and indexInBrand 0,1,0,1,2.
        int index = 0;
        for (int goodsIndex = 0; goodsIndex < goodsList.size(); goodsIndex++) {
            //同一品牌组下的第一个商品款
            CartGoodsListAdapter.SizeInfoWrapper firstSizeInfoWrapper = null;
            GoodsGroup goodsGroup = goodsList.get(goodsIndex);
            for (int sizeIndex = 0; sizeIndex < goodsGroup.getSizeList().size(); sizeIndex++) {
                CartGoodsListAdapter.SizeInfoWrapper sizeInfoWrapper = new CartGoodsListAdapter.SizeInfoWrapper();
                SizeInfo sizeInfo = goodsGroup.getSizeList().get(sizeIndex);
                sizeInfoWrapper.sizeInfo = sizeInfo;

                //数据的真实在完整商品款列表中的位置下标
                sizeInfoWrapper.indexInSupplier = index;
                //数据在品牌组下某个商品下的位置下标
                sizeInfoWrapper.indexInBrand = sizeIndex;

                // item
                CartGoodsListAdapter.CartDataItem item = new CartGoodsListAdapter.CartDataItem();
                // Every row this method adds has type 1.
                item.type = 1;
                item.data = sizeInfoWrapper;
                target.add(item);

                index++;

                // A group with an empty size list leaves this null, and getFavActiveOfGoodsGroup
                // then returns without doing anything.
                if (sizeIndex == 0) {
                    firstSizeInfoWrapper = sizeInfoWrapper;
                }
            }
            getFavActiveOfGoodsGroup(goodsGroup, firstSizeInfoWrapper);
        }
    }

    /**
     * 汇总品牌组的优惠活动和赠品活动, 设置到该组第一个商品款上
     */
    @Override
    protected void getFavActiveOfGoodsGroup(GoodsGroup group, CartGoodsListAdapter.SizeInfoWrapper firstSizeInfoWrapper) {
        // Either null means there is no row to attach the text to, so the method returns without
        // changing anything.
        if (group == null || firstSizeInfoWrapper == null) {
            return;
        }
        final String LINE_BREAK = "\n";
        String infoText = "";
        List<ActiveInfo> activeList = new ArrayList<ActiveInfo>();
        // 优惠活动
        List<FavActiveInfo> favorActives = group.favActive;
        if (favorActives != null && !favorActives.isEmpty()) {
            // The flag is set when either activity list is non-empty, even if every title turns
            // out to be empty.
            firstSizeInfoWrapper.hasFavActiveItem = true;
            for (int i = 0; i < favorActives.size(); i++) {
                ActiveInfo activeInfo = favorActives.get(i).activeInfo;
                activeList.add(activeInfo);
                infoText += activeInfo.displayTitle;
                // A break is added only between titles, so the text has no trailing newline.
                if (i < favorActives.size() - 1) {
                    infoText += LINE_BREAK;
                }
            }
        }

        // 赠品活动, 接在优惠活动之后
        List<GiftActiveInfo> giftActiveList = group.giftActive;
        if (giftActiveList != null && !giftActiveList.isEmpty()) {
            firstSizeInfoWrapper.hasFavActiveItem = true;
            // The separator is added only when discount titles came first. Discount titles A and B
            // with gift C give "A\nB\nC", and gift C alone gives "C".
            if (activeList.size() > 0) {
                infoText += LINE_BREAK;
            }
            for (int i = 0; i < giftActiveList.size(); i++) {
                ActiveInfo activeInfo = giftActiveList.get(i).activeInfo;
                infoText += activeInfo.displayTitle;
                activeList.add(activeInfo);
                if (i < giftActiveList.size() - 1) {
                    infoText += LINE_BREAK;
                }
            }
        }
        // Both fields are always assigned, so a group with no activities gets an empty string and
        // an empty list.
        firstSizeInfoWrapper.favActiveDisplay = infoText;
        firstSizeInfoWrapper.favActive = activeList;
    }

}
