package com.syradex.jalsalia.newmodel;

import java.util.List;
import java.util.Map;

/** An o2o response whose data maps keys to lists of strings. */
public class BaseMapListResp extends BaseResponse<Map<String, List<String>>> {
}
