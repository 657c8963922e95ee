/*
 * Result wrapper with an untyped Object payload, for responses read generically.
 */
package com.syradex.jalsalia.model.result;

import com.synerel.sdk.api.BaseResult;

public class ObjBaseResult extends BaseResult<Object> {
}
