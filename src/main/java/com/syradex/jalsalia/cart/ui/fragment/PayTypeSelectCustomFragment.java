package com.syradex.jalsalia.cart.ui.fragment;

import com.synerel.sdk.pay.ui.fragment.PayTypeSelectFragment;

/**
 * 支付方式选择页面
 */
public class PayTypeSelectCustomFragment extends PayTypeSelectFragment {
}
