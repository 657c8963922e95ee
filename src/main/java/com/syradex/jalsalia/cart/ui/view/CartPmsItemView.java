/*
 * TextView that shows one promotion's displayTitle in a cart brand group. setData ignores its
 * context argument and needs a non-null info.
 */
package com.syradex.jalsalia.cart.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.synerel.sdk.cart.model.entity.cart.ActiveInfo;

/**
 * 购物车品牌组的一条促销活动
 */
public class CartPmsItemView extends TextView {

    public CartPmsItemView(Context context) {
        super(context);
    }

    public void setData(ActiveInfo info, Context context) {
        setText(info.displayTitle);
    }
}
