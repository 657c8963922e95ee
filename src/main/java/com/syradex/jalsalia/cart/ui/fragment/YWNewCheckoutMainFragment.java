package com.syradex.jalsalia.cart.ui.fragment;

import com.synerel.sdk.checkout.ui.fragment.NewCheckoutMainFragment;

/**
 * 结算页面
 */
public class YWNewCheckoutMainFragment extends NewCheckoutMainFragment {
}
