/*
 * Response wrapper whose payload is a CheckoutSummary; it is passed as the summary request's
 * result type.
 */
package com.synerel.sdk.checkout.model;

import com.synerel.sdk.api.BaseResult;

public class CheckoutSummaryResult extends BaseResult<CheckoutSummary> {
}
