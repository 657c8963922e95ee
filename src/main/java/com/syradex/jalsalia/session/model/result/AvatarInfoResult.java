/*
 * Result type that binds the SDK base result to an AvatarInfo payload.
 */
package com.syradex.jalsalia.session.model.result;

import com.syradex.jalsalia.session.model.entity.AvatarInfo;
import com.synerel.sdk.api.BaseResult;

public class AvatarInfoResult extends BaseResult<AvatarInfo> {}
