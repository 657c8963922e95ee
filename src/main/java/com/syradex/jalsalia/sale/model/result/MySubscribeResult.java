package com.syradex.jalsalia.sale.model.result;

import com.syradex.jalsalia.sale.model.entity.MySubscribeModel;
import com.synerel.sdk.api.BaseResult;

import java.util.ArrayList;

/**
 * 我的预约
 */
public class MySubscribeResult extends BaseResult<ArrayList<MySubscribeModel>> {
}
