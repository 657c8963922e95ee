/*
 * Session-bound cart list request; warehouse is the only field it adds.
 */
package com.synerel.sdk.cart.model.request;

/**
 * 获取购物车参数：购物车按仓库分开，带上当前仓库
 */
public class CartListParam extends SessionParam {
    public String warehouse;
}
