/*
 * Response wrapper typing the BaseResult payload as a BaseUserInfo.
 */
package com.syradex.jalsalia.session.model.result;

import com.syradex.jalsalia.session.model.entity.BaseUserInfo;
import com.synerel.sdk.api.BaseResult;

public class UserInfoResult extends BaseResult<BaseUserInfo> {
}
