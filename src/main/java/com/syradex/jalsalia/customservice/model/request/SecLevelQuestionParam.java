/*
 * Query fields for fetching the children of one parent question.
 */
package com.syradex.jalsalia.customservice.model.request;

import com.synerel.sdk.api.BaseParam;

public class SecLevelQuestionParam extends BaseParam{
	public String app_name;	// 应用名称
	public String qs_flag;	// 问题类型
	public String qs_pid;	// 问题父目录ID
}
