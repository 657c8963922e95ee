/*
 * A Serializable class with no fields or methods declared in its body.
 */
package com.jalsalia.sdk.middleware.model.cart;

import java.io.Serializable;

public class CartSupplierOrder implements Serializable {
}
