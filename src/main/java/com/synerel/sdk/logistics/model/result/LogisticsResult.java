/*
 * Server reply type whose payload is one Logistics object.
 */
package com.synerel.sdk.logistics.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.logistics.model.entity.Logistics;

public class LogisticsResult extends BaseResult<Logistics> {
}
