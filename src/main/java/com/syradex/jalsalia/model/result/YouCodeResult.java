/*
 * Result wrapper whose payload is a YouCode entity.
 */
package com.syradex.jalsalia.model.result;

import com.syradex.jalsalia.model.entity.YouCode;
import com.synerel.sdk.api.BaseResult;

public class YouCodeResult extends BaseResult<YouCode> {
}
