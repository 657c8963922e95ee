/*
 * Result type whose BaseResult payload is a CartDetail.
 */
package com.synerel.sdk.cart.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.cart.model.entity.cart.CartDetail;

public class CartResult extends BaseResult<CartDetail> {
}
