/*
 * Server reply type whose payload is a list of orders.
 */
package com.synerel.sdk.order.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.order.model.entity.Order;

import java.util.List;

public class OrderListResult extends BaseResult<List<Order>> {
}
