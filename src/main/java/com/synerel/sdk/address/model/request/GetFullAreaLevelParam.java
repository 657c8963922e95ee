/*
 * Carries one area id; extends BaseParam, so no session fields.
 */
package com.synerel.sdk.address.model.request;

import com.synerel.sdk.api.BaseParam;

public class GetFullAreaLevelParam extends BaseParam {
    public String areaid;
}
