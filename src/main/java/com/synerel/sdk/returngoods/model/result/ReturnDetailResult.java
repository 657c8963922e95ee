package com.synerel.sdk.returngoods.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.returngoods.model.entity.ReturnDetail;

/**
 * Response type given to AQueryCallbackUtil; its data reaches onSuccess as a ReturnDetail.
 */
public class ReturnDetailResult extends BaseResult<ReturnDetail> {
}
