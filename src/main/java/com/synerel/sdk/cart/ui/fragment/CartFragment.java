/*
 * Shows the cart grouped by supplier, with a countdown and a payable total. initData first draws
 * whatever the cart controller already holds, then asks it to refetch with a do-nothing callback.
 * Any later redraw therefore depends on the CART_REFRESH or CART_TIMER_REFRESH broadcasts this
 * fragment listens for. Every redraw, from initData or from either broadcast, goes through
 * updateDataToUI.
 */
package com.synerel.sdk.cart.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synerel.sdk.api.DummyVipAPICallback;
import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.cart.CartCreator;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.common.view.TimeTickerView;
import com.synerel.sdk.cart.control.CartActionConstants;
import com.synerel.sdk.cart.model.entity.cart.SupplierInfo;
import com.synerel.sdk.cart.ui.adapter.CartAdapterCreator;
import com.synerel.sdk.checkout.ui.CheckoutMainActivity;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.ISDKAdapterCreator.SDKAdapterType;
import com.synerel.sdk.customui.fragment.BaseFragment;

/**
 * 购物车：按供应商列出商品，显示剩余时间和应付总额；购物车变化或计时结束时重绘，空时引导回首页。
 */
public class CartFragment extends BaseFragment {
    protected ListView mGoods_LV;
    protected BaseAdapter mGoodsAdapter;
    protected View mEmpty_V, mBottom_V;
    protected TextView mTotal_TV;
    protected TimeTickerView mTimeTicker;

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_cart_fragment;
    }

    @Override
    protected void initView(View rootView) {
        mGoods_LV = (ListView) rootView.findViewById(R.id.cart_goods_lv);
        mEmpty_V = rootView.findViewById(R.id.cart_empty_layout);
        mBottom_V = rootView.findViewById(R.id.cart_bottom_layout);
        mTotal_TV = (TextView) rootView.findViewById(R.id.cart_total_tv);
        mTimeTicker = (TimeTickerView) rootView.findViewById(R.id.cart_time_ticker_tv);
        mGoodsAdapter = CartAdapterCreator.getInstance().createAdapter(getActivity(), SDKAdapterType.SDK_ADAPTER_TYPE_CART_GOODS_LIST);
        mGoods_LV.setAdapter(mGoodsAdapter);
    }

    @Override
    protected void initListener() {
        mRootView.findViewById(R.id.cart_checkout_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckoutMainActivity.startMe(getActivity());
            }
        });
        mRootView.findViewById(R.id.cart_go_home_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartSupport.goHome(getActivity());
            }
        });
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        updateDataToUI();
        CartCreator.getCartController().requestCartProducts(getActivity(), DummyVipAPICallback.INSTANCE);
    }

    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{CartActionConstants.CART_REFRESH, CartActionConstants.CART_TIMER_REFRESH};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        updateDataToUI();
    }

    protected void updateDataToUI() {
        mGoodsAdapter.notifyDataSetChanged();
        // isEmpty is read after notifyDataSetChanged, so the choice follows the data just
        // refreshed; exactly one of the empty page and the bottom bar is visible.
        boolean empty = mGoodsAdapter.isEmpty();
        mEmpty_V.setVisibility(empty ? View.VISIBLE : View.GONE);
        mBottom_V.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Sums each supplier's payTotal string. For example, suppliers with "120.5" and "30" give
        // 150.5, shown as "150.50" through cart_money.
        double total = 0;
        for (SupplierInfo supplier : CartCreator.getCartController().getSuppliers()) {
            total += NumberUtils.getDouble(supplier.getInfo().amounts.payTotal);
        }
        mTotal_TV.setText(String.format(getString(R.string.cart_money), String.format("%.2f", total)));
        // The countdown is restarted only for a non-empty cart. Remaining time is in milliseconds:
        // with 90500 ms left at clock 1000000000 ms, the ticker gets 90 seconds, 1 as its second
        // argument, and the key cartId:1000090, which is the deadline in whole seconds.
        if (!empty) {
            long remaining = Cart.getRemainingTime();
            // 同一截止时刻沿用同一个计时；购物车时间延长后截止时刻变化，重新计时
            mTimeTicker.start(remaining / 1000, 1, Cart.getCartId() + ":" + (System.currentTimeMillis() + remaining) / 1000);
        }
    }
}
