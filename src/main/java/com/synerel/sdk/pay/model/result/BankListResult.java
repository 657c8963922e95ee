package com.synerel.sdk.pay.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.pay.model.entity.BankListCacheBean;

/**
 * Response type given to AQueryCallbackUtil; its data reaches onSuccess as a BankListCacheBean.
 */
public class BankListResult extends BaseResult<BankListCacheBean> {
}
