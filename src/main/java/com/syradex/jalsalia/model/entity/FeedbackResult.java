package com.syradex.jalsalia.model.entity;

import com.synerel.sdk.api.BaseResult;

/**
 * 反馈中心返回数据model
 */
public class FeedbackResult extends BaseResult<String> {

}
