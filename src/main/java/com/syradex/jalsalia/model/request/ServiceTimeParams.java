/*
 * Request parameters extending BaseParam with a single integer field t.
 */
package com.syradex.jalsalia.model.request;

import com.synerel.sdk.api.BaseParam;

public class ServiceTimeParams extends BaseParam {

    public int t;
}
