/*
 * Result wrapper using the raw BaseResult type, with no declared payload type.
 */
package com.syradex.jalsalia.model.result;

import com.synerel.sdk.api.BaseResult;

public class RevokeTokenResult extends BaseResult {
}
