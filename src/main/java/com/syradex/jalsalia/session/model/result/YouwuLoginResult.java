/*
 * Response wrapper typing the BaseResult payload as a LoginEntity.
 */
package com.syradex.jalsalia.session.model.result;

import com.syradex.jalsalia.session.model.entity.LoginEntity;
import com.synerel.sdk.api.BaseResult;

public class YouwuLoginResult extends BaseResult<LoginEntity> {
}
