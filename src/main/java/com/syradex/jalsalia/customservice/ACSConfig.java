/*
 * Request URLs for the customer-service screens; the API paths are appended to BaseConfig.DOMAIN,
 * while HELP_800_URL is a fixed absolute string.
 */
package com.syradex.jalsalia.customservice;

import com.synerel.sdk.base.utils.BaseConfig;

public class ACSConfig {

	public static final String HELP_800_URL = "http://800.shop.example/live800/chatClient/chatbox.jsp?companyID=COMPANY_ID&configID=32&skillId=31&enterurl=ywapp&pagereferrer=ywapp&chatfrom=ywapp";
	
	/**
	 * Each API URL is the GET target of one ACSManager method.
	 */
	public static final String GET_ACSORDER = BaseConfig.DOMAIN + "/neptune/customerService/cas/problem/list"; // 根据类型获取单据列表接口

	public static final String GET_SEC_LEVEL_QUESTION = BaseConfig.DOMAIN + "/neptune/customerService/cas/level/list"; // 获取二级目录
	
	public static final String GET_QUESTION_DETAIL = BaseConfig.DOMAIN + "/neptune/customerService/cas/problem/detail"; // 获取问题详情
}
