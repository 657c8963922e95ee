package com.synerel.sdk.pay.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.pay.model.entity.PayInfo;

/**
 * Response type given to AQueryCallbackUtil; its data reaches onSuccess as a PayInfo.
 */
public class PayResult extends BaseResult<PayInfo> {
}
