/*
 * Endpoint addresses for cart, checkout, order, logistics and return calls, each built from
 * APIConfig.URL_PREFIX plus a fixed path, together with an address-count limit that can be
 * changed.
 */
package com.synerel.sdk.cart;

import com.synerel.sdk.api.APIConfig;

/**
 * 购物车、结算、订单、物流、退货的配置与接口地址
 */
public class CartConfig {
    /** 最多可保存的收货地址数 */
    public static int maxAddressCount = 20;

    /**
     * For the cart endpoints, the prefix matches how they are sent: GET_CART_LIST through
     * CartManager.requestCart's get, and the POST_CART ones through its post.
     */
    public static final String GET_CART_LIST = APIConfig.URL_PREFIX + "cart/list/v1";
    public static final String POST_CART_ADD = APIConfig.URL_PREFIX + "cart/add/v1";
    public static final String POST_CART_UPDATE = APIConfig.URL_PREFIX + "cart/update/v1";
    public static final String POST_CART_DELETE = APIConfig.URL_PREFIX + "cart/delete/v1";
    public static final String POST_CART_EXTEND = APIConfig.URL_PREFIX + "cart/extend/v1";

    public static final String GET_CHECKOUT_SUMMARY = APIConfig.URL_PREFIX + "checkout/summary/v1";

    public static final String POST_ORDER_SUBMIT = APIConfig.URL_PREFIX + "order/submit/v1";
    public static final String GET_ORDER_LIST = APIConfig.URL_PREFIX + "order/list/v1";
    public static final String GET_ORDER_DETAIL = APIConfig.URL_PREFIX + "order/detail/v1";
    public static final String POST_ORDER_CANCEL = APIConfig.URL_PREFIX + "order/cancel/v1";

    public static final String GET_LOGISTICS = APIConfig.URL_PREFIX + "logistics/detail/v1";

    public static final String POST_RETURN_APPLY = APIConfig.URL_PREFIX + "return/apply/v1";
    public static final String GET_RETURN_LIST = APIConfig.URL_PREFIX + "return/list/v1";
    public static final String GET_RETURN_DETAIL = APIConfig.URL_PREFIX + "return/detail/v1";
}
