/*
 * Turns a JSON reply of the form {code, msg, data} into a BaseJsResponse<String> whose data is the
 * data object's JSON text. Null input, an empty string or "{}" yield null. Malformed JSON, a
 * missing code or msg, or a missing data object throw. A code other than 1 or 200 throws with msg
 * as the message.
 */
package com.synerel.sdk.cordova.webview;

import android.text.TextUtils;

import com.synerel.sdk.cordova.webview.jsmodel.BaseJsResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtil {
	private static JSONObject validateJson(String jsonData) throws Exception {
		JSONObject json = null;

		boolean status = validate(jsonData);
		try {
			if (!status) {
				return json;
			}
			if (TextUtils.isEmpty(jsonData) || jsonData.trim().equals("{}")) {
				return json;
			}
			json = new JSONObject(jsonData);
		} catch (JSONException e) {
			// The JSONException is rethrown as a bare Exception, without its message.
			throw new Exception();
		}
		return json;
	}

	private static boolean validate(String jsonData) throws Exception {

		return true;
	}

	public static BaseJsResponse<String> parse2JsObj(String resultString) throws Exception {
		if (resultString == null) {
			return null;
		}
		JSONObject jsonObject = validateJson(resultString);

		if (jsonObject != null) {
			int status = 0;
			String msg = null;
			JSONObject dataObj = null;
			try {
				status = jsonObject.getInt("code");
				msg = jsonObject.getString("msg");
			} catch (JSONException e) {
				throw new Exception("json parse error");
			}
			// For example, {"code":200,"msg":"ok","data":{"a":1}} passes and returns code 1, msg
			// "ok" and data "{"a":1}"; both 1 and 200 are normalized to 1.
			if (status != 1 && status != 200) {
				throw new Exception(msg);
			} else {
				try {
					// getJSONObject throws when data is absent or is not an object, such as an
					// array or a string.
					dataObj = jsonObject.getJSONObject("data");
				} catch (JSONException e) {
					throw new Exception("json parse error had no data");
				}
				if (dataObj != null) {
					String data = dataObj.toString();

					if (!TextUtils.isEmpty(data)) {
						BaseJsResponse<String> ast = new BaseJsResponse<String>();
						ast.setCode(1);
						ast.setMsg(msg);
						ast.setData(data);
						return ast;
					}
				}
			}
		}
		return null;
	}
}
