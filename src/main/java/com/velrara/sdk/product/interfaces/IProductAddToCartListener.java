/*
 * Empty class that declares no fields, methods or supertypes.
 */
package com.velrara.sdk.product.interfaces;

public class IProductAddToCartListener {
}
