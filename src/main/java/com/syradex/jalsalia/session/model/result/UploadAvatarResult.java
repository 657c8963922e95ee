/*
 * Response wrapper whose BaseResult payload type is UploadAvatarEntity, for avatar uploads.
 */
package com.syradex.jalsalia.session.model.result;

import com.syradex.jalsalia.session.model.entity.UploadAvatarEntity;
import com.synerel.sdk.api.BaseResult;

public class UploadAvatarResult extends BaseResult<UploadAvatarEntity> {
}
