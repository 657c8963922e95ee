/*
 * Result wrapper whose payload is a PraiseMode entity.
 */
package com.syradex.jalsalia.model.result;

import com.syradex.jalsalia.model.entity.PraiseMode;
import com.synerel.sdk.api.BaseResult;

public class PraiseResult extends BaseResult<PraiseMode> {
    // 点赞
}
