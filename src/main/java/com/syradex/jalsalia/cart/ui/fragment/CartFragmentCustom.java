package com.syradex.jalsalia.cart.ui.fragment;

import com.synerel.sdk.cart.ui.fragment.CartFragment;

/**
 * 购物车页面
 */
public class CartFragmentCustom extends CartFragment {
}
