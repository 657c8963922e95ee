/*
 * Response type whose data payload is one GiftCardInfo.
 */
package com.synerel.sdk.vippms.model;

import com.synerel.sdk.api.BaseResult;

public class GiftCardResult extends BaseResult<GiftCardInfo> {
}
