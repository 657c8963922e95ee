/*
 * Builds the payment-type selection screen. It gets the fragment from PayFragmentCreator, gives it
 * the order, commits a replace into the given container, and returns the fragment to the caller.
 */
package com.synerel.sdk.pay;

import android.support.v4.app.FragmentManager;

import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.custom.PayFragmentCreator;
import com.synerel.sdk.pay.model.entity.OrderModelForPay;
import com.synerel.sdk.pay.ui.fragment.PayTypeSelectFragment;

/**
 * 支付入口
 */
public class Pay {

    /** 在 containerId 中放入支付方式选择界面，按 orderModel 的金额与地址取可用的支付方式 */
    public static PayTypeSelectFragment generatPayTypeView(FragmentManager fm, int containerId, OrderModelForPay orderModel) {
        // The cast relies on PayFragmentCreator returning a PayTypeSelectFragment for this type;
        // any other class throws ClassCastException.
        PayTypeSelectFragment fragment = (PayTypeSelectFragment) PayFragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_PayTypeSelectFragment);
        fragment.setOrderModel(orderModel);
        fm.beginTransaction().replace(containerId, fragment).commit();
        return fragment;
    }
}
