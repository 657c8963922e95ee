/*
 * Typed response for an account check, whose BaseResult payload is an AccountCheckInfo.
 */
package com.syradex.jalsalia.session.model.result;

import com.syradex.jalsalia.session.model.entity.AccountCheckInfo;
import com.synerel.sdk.api.BaseResult;

public class AccountCheckResult extends BaseResult<AccountCheckInfo> {
}
