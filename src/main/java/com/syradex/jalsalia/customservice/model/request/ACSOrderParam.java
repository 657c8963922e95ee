/*
 * Query fields for the top-level question list, set by ACSManager.
 */
package com.syradex.jalsalia.customservice.model.request;

import com.synerel.sdk.api.BaseParam;

public class ACSOrderParam extends BaseParam{
	public String qs_flag;	// 问题类型
	public String qs_level;	// 问题目录层级
}
