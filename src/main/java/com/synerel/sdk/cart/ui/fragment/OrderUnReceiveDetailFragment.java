package com.synerel.sdk.cart.ui.fragment;

/** 待收货订单详情 */
public class OrderUnReceiveDetailFragment extends OrderDetailFragment {
}
