/*
 * Request parameter that adds a single id to the fields inherited from BaseParam.
 */
package com.jalsalia.sdk.push.model;

import com.synerel.sdk.api.BaseParam;

public class ExtraParam extends BaseParam {
    public String id;
}
