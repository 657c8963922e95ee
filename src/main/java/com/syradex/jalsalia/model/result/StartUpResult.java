/*
 * Result wrapper whose payload is a StartUpInfo entity.
 */
package com.syradex.jalsalia.model.result;

import com.syradex.jalsalia.model.entity.StartUpInfo;
import com.synerel.sdk.api.BaseResult;

public class StartUpResult extends BaseResult<StartUpInfo> {
}
