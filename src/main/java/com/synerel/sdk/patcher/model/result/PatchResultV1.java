/*
 * Binds BaseResult to the Patches payload type, adding no members.
 */
package com.synerel.sdk.patcher.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.patcher.model.entity.Patches;

public class PatchResultV1 extends BaseResult<Patches> {

}
