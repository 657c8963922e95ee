/*
 * Response type whose data payload is the coupon list.
 */
package com.synerel.sdk.vippms.model;

import com.synerel.sdk.api.BaseResult;

import java.util.List;

public class CouponListResult extends BaseResult<List<CouponItem>> {
}
