/*
 * Server reply type whose payload is a single order.
 */
package com.synerel.sdk.order.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.order.model.entity.Order;

public class OrderResult extends BaseResult<Order> {
}
