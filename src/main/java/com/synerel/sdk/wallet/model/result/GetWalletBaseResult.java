/*
 * Response wrapper whose data payload is a WalletBaseInfo.
 */
package com.synerel.sdk.wallet.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.wallet.model.entity.WalletBaseInfo;

public class GetWalletBaseResult extends BaseResult<WalletBaseInfo> {
}
