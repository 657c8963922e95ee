/*
 * One brand's sizes within a supplier's cart section, together with that brand's discount and gift
 * promotions.
 */
package com.synerel.sdk.cart.model.entity.cart;

import java.util.ArrayList;
import java.util.List;

/**
 * 同一品牌（专场）下的商品款及其活动
 */
public class GoodsGroup {
    public String brandId;
    public List<SizeInfo> sizeList;
    public List<FavActiveInfo> favActive;
    public List<GiftActiveInfo> giftActive;

    /**
     * Creates the list on the first call when it is null, so callers can iterate or add without a
     * null check; the field itself stays null until then.
     */
    public List<SizeInfo> getSizeList() {
        if (sizeList == null) {
            sizeList = new ArrayList<SizeInfo>();
        }
        return sizeList;
    }
}
