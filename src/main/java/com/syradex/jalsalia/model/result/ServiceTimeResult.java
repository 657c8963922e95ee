/*
 * Result wrapper whose payload arrives as a String.
 */
package com.syradex.jalsalia.model.result;

import com.synerel.sdk.api.BaseResult;

public class ServiceTimeResult extends BaseResult<String> {
}
