/*
 * Request parameter for the tag query: one city code string.
 */
package com.syradex.jalsalia.near.model.request;

import com.synerel.sdk.api.BaseParam;

public class NearTagsParam extends BaseParam {

    public String cityCode;
}
