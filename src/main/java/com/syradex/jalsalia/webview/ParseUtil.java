/*
 * Turns a web-service response string into a BaseJsResponse<String>. parse2JsObj passes the string
 * through validateJson, which applies BaseService.validateMessage and then JSONObject parsing. It
 * then checks the code and returns the "data" object as a JSON string.
 */
package com.syradex.jalsalia.webview;

import android.text.TextUtils;

import com.synerel.sdk.cordova.webview.jsmodel.BaseJsResponse;
import com.jalsalia.sdk.exception.ServerErrorlException;
import com.jalsalia.sdk.exception.JalsaLiaException;
import com.jalsalia.sdk.middleware.service.BaseService;
import com.jalsalia.sdk.rest.JalsaliaService;
import com.jalsalia.sdk.util.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description  webview 中的json 解析 
 */
public class ParseUtil {
	
	
	
	/**
	 * 
	 * 验证jsonString
	 */
	private static JSONObject validateJson(String jsonData) throws JalsaLiaException {
		JSONObject json = null;
        boolean statue = validate(jsonData);
        try {
			// Gives null when validation fails, the string is empty, or it trims to "{}". Only
			// malformed JSON throws ServerErrorlException.
			json= statue ? (TextUtils.isEmpty(jsonData) || jsonData.trim()
					.equals("{}")) ? null : new JSONObject(jsonData) : null;
		} catch (JSONException e) {
			MyLog.error(JalsaliaService.class, "parse json error", e);
			throw new ServerErrorlException();
		}
		return json;
	}

	private static boolean validate(String jsonData) throws JalsaLiaException {
		return BaseService.validateMessage(jsonData);
	}
	
    /**
     * 从json String中解析BaseJsResponse<String>
     * 
     * @param resultString
     *            json String
     * @return
     * @throws JalsaLiaException
     */
	
	public static BaseJsResponse<String> parse2JsObj(String resultString) throws JalsaLiaException {
        if(resultString == null) return null;
        BaseJsResponse<String> result = null;
        JSONObject json = validateJson(resultString);
		if (json!= null) {
			int code;
			String msg;
			try {
				code = json.getInt("code");
				msg = json.getString("msg");
			} catch (JSONException e) {
				throw new JalsaLiaException("不是合法的JSON格式");
			}
			// Codes 1 and 200 count as success; any other code throws with the server's msg as the
			// message, so code 500 with msg "busy" throws "busy".
			if (code != 1 && code != 200) {
				throw new JalsaLiaException(msg);
			}
			JSONObject data ;
			try {
				data = json.getJSONObject("data");
			} catch (JSONException e) {
				throw new JalsaLiaException("不是合法的JSON格式");
			}
			String featuredata=null;
			if(data != null){
				featuredata = data.toString();
			}
			// The result always carries code 1, even for a 200 response. Null is returned for null
			// input, a rejected or empty response, or empty data.
			if (!TextUtils.isEmpty(featuredata)) {
				result = new BaseJsResponse<String>();
				result.setCode(1);
				result.setMsg(msg);
				result.setData(featuredata);
			}
		}
		return result;
	}
}
