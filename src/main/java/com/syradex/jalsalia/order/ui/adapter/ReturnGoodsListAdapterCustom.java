/*
 * Reuses the parent return-goods list adapter unchanged, adding only a constructor that passes the
 * context through.
 */
package com.syradex.jalsalia.order.ui.adapter;

import android.content.Context;

import com.synerel.sdk.returngoods.ui.adapter.ReturnGoodsListAdapter;

/**
 * 退货列表适配器
 */
public class ReturnGoodsListAdapterCustom extends ReturnGoodsListAdapter {

    public ReturnGoodsListAdapterCustom(Context context) {
        super(context);
    }

}
