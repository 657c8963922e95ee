package com.syradex.jalsalia.sale.model.result;

import com.syradex.jalsalia.sale.model.entity.QueueUpModel;
import com.synerel.sdk.api.BaseResult;

/**
 * 排队
 */
public class QueueUpResult extends BaseResult<QueueUpModel> {
}
