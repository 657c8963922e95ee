/*
 * Fetches customer-service problem data in two request styles. The older methods build a BaseParam
 * with a service name, turn it into a URL with ParametersUtils, and send it through the nested
 * ACSAPI. They parse the body into ACSResult only when validateMessage accepts it, and otherwise
 * return null. The newer methods define an anonymous BaseApi with a REST path, set parameters on
 * it, and let JalsaliaService.getObj fetch and parse the result. Each older call overwrites the
 * inherited jsonData field with its raw response.
 */
package com.jalsalia.sdk.middleware.service;

import android.content.Context;

import com.jalsalia.sdk.middleware.api.BaseAPI;
import com.jalsalia.sdk.middleware.model.ACSResult;
import com.jalsalia.sdk.middleware.model.ProblemDetailResult;
import com.jalsalia.sdk.middleware.param.BaseParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.rest.BaseApi;
import com.jalsalia.sdk.rest.JalsaliaService;
import com.jalsalia.sdk.util.JsonUtils;

/**
 * 获取客服问题信息server
 * 
 * 
 */
public class ACSService extends BaseService {
	/**
	 * Created once in the constructor and reused by the older methods; the BaseApi-based methods
	 * declare a local of the same name that shadows it.
	 */
	private ACSAPI api;
	private Context context;

	public ACSService(Context context) {
		this.api = new ACSAPI(context);
		this.context = context;
	}

	public ACSResult getOrderTree() throws Exception {
		ACSResult result = null;
		BaseParam baseParam = new BaseParam();
		baseParam.setService("jalsalia.csc.all.level.get");
		ParametersUtils params = new ParametersUtils(baseParam);
		jsonData = api.doGet(context, params.getReqURL());
		// For a null, empty or no-data body, validateMessage returns false, so the method returns
		// null; a known short error code makes validateMessage throw instead.
		if (validateMessage(jsonData)) {
			result = JsonUtils.parseJson2Obj(jsonData, ACSResult.class);
		}
		return result;
	}

	/**
	 * 
	 * @param qs_pid
	 * @return
	 * @throws Exception
	 */
	public ACSResult getThirdLevelProblem(String qs_pid) throws Exception {
		BaseApi api = new BaseApi() {

			@Override
			public String getService() {
				return "/cas/level/list";
			}
		};

		// The flag is sent as a fixed string, unlike the int flag that the older overload passes
		// through addStringParam.
		api.setParam("qs_flag", "6");
		api.setParam("qs_pid", qs_pid);

		return JalsaliaService.getObj(context, api, ACSResult.class);
	}

	/**
	 * 
	 * @param qs_flag
	 * @return
	 * @throws Exception
	 */

	public ACSResult getOrderTreeByProduct(int qs_flag) throws Exception {
		ACSResult result = null;

		BaseParam baseParam = new BaseParam();
		baseParam.setService("mobile.jalsalia.consumer.problemList");
		ParametersUtils params = new ParametersUtils(baseParam);
		params.addStringParam("qs_flag", qs_flag);
		jsonData = api.doGet(context, params.getReqURL());

		if (validateMessage(jsonData)) {
			result = JsonUtils.parseJson2Obj(jsonData, ACSResult.class);
		}

		return result;
	}

	public ACSResult getOrderTreeByProduct() throws Exception {

		BaseApi api = new BaseApi() {

			@Override
			public String getService() {
				return "/cas/problem/list";
			}
		};

		// Uses the same REST path as getOrderTreeByLevel; the two differ only in their fixed
		// qs_flag and qs_level values.
		api.setParam("qs_flag", "7");
		api.setParam("qs_level", "2");

		return JalsaliaService.getObj(context, api, ACSResult.class);
	}

	public ACSResult getOrderTreeByLevel() throws Exception {
		
		BaseApi api = new BaseApi() {
			
			@Override
			public String getService() {
				return "/cas/problem/list";
			}
		};
		
		api.setParam("qs_flag", "6");
		api.setParam("qs_level", "1");
		
		return JalsaliaService.getObj(context, api, ACSResult.class);
	}

	public ProblemDetailResult getProblemDetail(String qs_id) throws Exception {

		BaseApi api = new BaseApi() {

			@Override
			public String getService() {
				return "/cas/problem/detail";
			}
		};

		api.setParam("qs_id", qs_id);

		return JalsaliaService.getObj(context, api, ProblemDetailResult.class);
	}

	/**
	 * 
	 * @param qs_pid
	 *            qs_pid 问题点父id
	 * @return
	 * @throws Exception
	 */
	public ACSResult getQuestion(String qs_pid) throws Exception {
		ACSResult result = null;
		BaseParam baseParam = new BaseParam();
		baseParam.setService("jalsalia.csc.question.get");

		ParametersUtils params = new ParametersUtils(baseParam);
		params.addStringParam("qs_pid", qs_pid);

		jsonData = api.doGet(context, params.getReqURL());
		if (validateMessage(jsonData)) {
			result = JsonUtils.parseJson2Obj(jsonData, ACSResult.class);
		}

		return result;
	}

	/**
	 * Passes doGet straight to BaseAPI, which gives the service a concrete BaseAPI to hold.
	 */
	class ACSAPI extends BaseAPI {

		public ACSAPI(Context context) {
			super(context);
		}

		@Override
		public String doGet(Context context, String url) throws Exception {
			return super.doGet(context, url);
		}
	}
}
