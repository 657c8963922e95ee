package com.synerel.sdk.address.model.result;

import com.synerel.sdk.api.BaseResult;

/** data: 被删除地址的 addressId */
public class DeleteAddressResult extends BaseResult<String> {
}
