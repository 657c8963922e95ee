package com.syradex.jalsalia.newmodel;

import java.util.Map;

/** An o2o response whose data is a map of strings. */
public class BaseMapResp extends BaseResponse<Map<String, String>> {
}
