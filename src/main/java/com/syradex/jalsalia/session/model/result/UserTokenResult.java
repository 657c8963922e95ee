/*
 * Response wrapper typing the BaseResult payload as the SDK's UserEntity.
 */
package com.syradex.jalsalia.session.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.session.model.entity.UserEntity;

public class UserTokenResult extends BaseResult<UserEntity> {
}
