/*
 * Request parameters for the area query; only city is added to BaseParam.
 */
package com.syradex.jalsalia.near.model.request;

import com.synerel.sdk.api.BaseParam;

public class NearAreaParam extends BaseParam {

    public int city;//某地区id，如果携带说明只获取该地区下的所有districts，不带则获取所有的areas
}
