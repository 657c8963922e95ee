package com.syradex.jalsalia.sale.model.result;

import com.synerel.sdk.api.BaseResult;

/**
 * 取消预约
 */
public class RemoveSubscribeResult extends BaseResult<String> {
}
