package com.syradex.jalsalia.sale.model.result;

import com.syradex.jalsalia.sale.model.entity.AddSubscribeModel;
import com.synerel.sdk.api.BaseResult;

/**
 * 提交预约
 */
public class AddSubscribeResult extends BaseResult<AddSubscribeModel> {
}
