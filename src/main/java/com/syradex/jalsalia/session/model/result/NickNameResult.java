/*
 * Result type that binds the SDK base result to a NickNameEntity payload.
 */
package com.syradex.jalsalia.session.model.result;

import com.syradex.jalsalia.session.model.entity.NickNameEntity;
import com.synerel.sdk.api.BaseResult;

public class NickNameResult extends BaseResult<NickNameEntity> {
}
