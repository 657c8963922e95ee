/*
 * A BaseResult subclass that declares no fields or methods of its own.
 */
package com.jalsalia.sdk.middleware.model.purchase;

import com.jalsalia.sdk.middleware.model.BaseResult;

public class CartResult extends BaseResult {
}
