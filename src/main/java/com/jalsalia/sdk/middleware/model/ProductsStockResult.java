/*
 * An empty BaseResult subclass that adds nothing to its parent type.
 */
package com.jalsalia.sdk.middleware.model;

public class ProductsStockResult extends BaseResult {
}
