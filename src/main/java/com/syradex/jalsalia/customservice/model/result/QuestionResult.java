/*
 * Response type for the detail request, carrying one QuestionDetail as data.
 */
package com.syradex.jalsalia.customservice.model.result;

import com.syradex.jalsalia.customservice.model.entity.QuestionDetail;
import com.synerel.sdk.api.BaseResult;

public class QuestionResult extends BaseResult<QuestionDetail>{}
