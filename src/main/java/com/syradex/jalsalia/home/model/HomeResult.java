package com.syradex.jalsalia.home.model;

import com.synerel.sdk.api.BaseResult;

/**
 * 首页（品牌列表）接口返回
 */
public class HomeResult extends BaseResult<HomeMsgModel> {

}
