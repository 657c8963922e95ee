package com.synerel.sdk.pay.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.pay.model.entity.PayType;

import java.util.List;

/**
 * Response type given to AQueryCallbackUtil; its data reaches onSuccess as a List of PayType.
 */
public class PayTypeListResult extends BaseResult<List<PayType>> {
}
