/*
 * Builds the request parameters for the three customer-service queries and sends each one as a GET
 * through AqueryCallbackSupportUtil, naming the result class to parse into. The caller's callback
 * is passed straight through, so the activities handle success and failure.
 */
package com.syradex.jalsalia.customservice.control;

import com.syradex.jalsalia.customservice.ACSConfig;
import com.syradex.jalsalia.customservice.model.request.ACSOrderParam;
import com.syradex.jalsalia.customservice.model.request.QuestionParam;
import com.syradex.jalsalia.customservice.model.request.SecLevelQuestionParam;
import com.syradex.jalsalia.customservice.model.result.ACSResult;
import com.syradex.jalsalia.customservice.model.result.QuestionResult;
import com.syradex.jalsalia.sdkwrapper.AqueryCallbackSupportUtil;
import com.synerel.sdk.api.VipAPICallback;

public class ACSManager {
   	
	public void getACSOrderByLevel(VipAPICallback callback){
		ACSOrderParam param = new ACSOrderParam();
		// Same question type that getSecondLevelQuestion sends, so both list requests ask for the
		// same type.
		param.qs_flag = "7";// 问题类型
		param.qs_level = "0";// 问题目录层级
		AqueryCallbackSupportUtil.get(ACSConfig.GET_ACSORDER, param, ACSResult.class, callback);
	}
	
	public void getSecondLevelQuestion(String qsPid,VipAPICallback callback){
		SecLevelQuestionParam param = new SecLevelQuestionParam();
		param.app_name = "youwu_android";// 应用名称
		param.qs_flag = "7";// 问题类型
		param.qs_pid = qsPid;// 问题父目录ID
		// Also parsed as ACSResult, so the children arrive as a Question list, like the top level.
		AqueryCallbackSupportUtil.get(ACSConfig.GET_SEC_LEVEL_QUESTION, param, ACSResult.class, callback);
	}
	
	//获得问题详情
	public void getQuestionDetail(String qsId,VipAPICallback callback){
		QuestionParam param = new QuestionParam();
		param.qs_id = qsId;
		AqueryCallbackSupportUtil.get(ACSConfig.GET_QUESTION_DETAIL, param, QuestionResult.class, callback);
	}
}
