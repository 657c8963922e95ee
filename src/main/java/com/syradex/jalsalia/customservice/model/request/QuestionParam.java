/*
 * Sole query field of the detail request, set in ACSManager.getQuestionDetail.
 */
package com.syradex.jalsalia.customservice.model.request;

import com.synerel.sdk.api.BaseParam;

public class QuestionParam extends BaseParam{
	public String qs_id;//问题ID
}
