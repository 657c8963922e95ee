/*
 * Bridges messages from web pages in the embedded WebView to native code. handleCommonResp answers
 * two event names itself: one opens a URL in a new web activity and the other reports login state.
 * It hands every other event to the parent class. doGetDataFromService parses the message into a
 * JsService and builds request parameters in one of two styles, chosen by the service host, then
 * sends the request. A shared callback posts the result, or an error code, back to the page
 * through the same message. A request that needs authorization while no user is logged in is
 * answered with code 5 and never sent.
 */
package com.syradex.jalsalia.webview;

import android.app.Activity;
import android.content.Intent;

import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.common.YouWuManagerConfig;
import com.syradex.jalsalia.model.result.ObjBaseResult;
import com.syradex.jalsalia.sdkwrapper.AqueryCallbackSupportUtil;
import com.syradex.jalsalia.utils.StringHelper;
import com.syradex.jalsalia.webview.jsmodel.JsLoginInfo;
import com.tencent.smtt.sdk.WebView;
import com.synerel.sdk.api.ParametersUtils;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.JsonUtils;
import com.synerel.sdk.cordova.webview.JsCallMessage;
import com.synerel.sdk.cordova.webview.RouterWebChromeClient;
import com.synerel.sdk.cordova.webview.jsmodel.BaseJsResponse;
import com.synerel.sdk.cordova.webview.jsmodel.JsService;
import com.synerel.sdk.session.Session;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YwRouterWebChromeClient extends RouterWebChromeClient {

    public YwRouterWebChromeClient(WebView mWebView, RouterCallBack callBack, Activity mActivity) {
        super(mWebView, callBack, mActivity);
    }

    @Override
    protected BaseJsResponse<?> handleCommonResp(JsCallMessage msg) {
        // Stays null for event names not handled here, and that null is what sends them to the
        // parent class at the end.
        BaseJsResponse<?> resp = null;
        if (msg.eventName.equals("web:open")) {
            resp = new BaseJsResponse<Object>();
            resp.setCode(1);
            try {
                JSONObject jsonObject = new JSONObject(msg.message);
                // get throws JSONException when the url key is absent, so the response carries
                // code 0 and no activity starts.
                String url = (String) jsonObject.get("url");

                Intent intent = new Intent(mActivity, YwCommonWebActivity.class);
                intent.putExtra("url", url);
                mActivity.startActivity(intent);

            } catch (JSONException e) {
                resp.setCode(0);
                e.printStackTrace();
            }
        } else if (msg.eventName.equals("app:isLogin")) {
            resp = new BaseJsResponse<Object>();
            resp.setCode(1);
            JsLoginInfo loginInfo = new JsLoginInfo();
            // Logged in means the session user has a non-empty token; the flag goes back to the
            // page as the response data, with code 1.
            loginInfo.setLogin(StringHelper.isEmptyOrNull(Session.getUserEntity().userToken) ? false : true);
            @SuppressWarnings("unchecked")
            BaseJsResponse<Object> resp_b = (BaseJsResponse<Object>) resp;
            resp_b.setData(loginInfo);
        }
        if (null == resp) {
            resp = super.handleCommonResp(msg);
        }
        return resp;
    }

    @Override
    protected void doGetDataFromService(final JsCallMessage msg) {
        // Holds the message for the callbacks below; ThreadLocal.get returns it only on the thread
        // that called set here.
        final ThreadLocal<JsCallMessage> tempLocalMsg = new ThreadLocal<JsCallMessage>();
        tempLocalMsg.set(msg);
        JsService service = JsonUtils.parseJson2Obj(msg.message, JsService.class);
        // Stored on the message so the branches and callbacks below read the same parsed service,
        // which is null when parsing fails.
        msg.service = service;
        Map<String, String> params = null;
        Map<String, String> options = new HashMap<String, String>();
        VipAPICallback ajCallback = new VipAPICallback() {

            @Override
            public void onSuccess(Object data) {
                JsCallMessage temp = tempLocalMsg.get();

                StringBuilder sb = new StringBuilder();
                ObjBaseResult objBaseResult = new ObjBaseResult();
                objBaseResult.code = 1;
                objBaseResult.data = data;
                // The payload is the whole ObjBaseResult, so the page receives the data nested
                // inside a second code/data object.
                String ret = JsonUtils.parseObj2Json(objBaseResult);
                sb.append("{");
                sb.append("code:").append(1).append(",");
                sb.append("data:").append(ret).append(",");
                // Builds an object literal with unquoted keys: for service "/a/b" the text is
                // {code:1,data:{...},service:"/a/b"}, sent as a string rather than as a response
                // object like the failure path sends.
                sb.append("service:").append("\"").append(temp.service.getService()).append("\"").append("}");
                temp.sendAyncMessage(sb.toString());

                super.onSuccess(data);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                BaseJsResponse<Object> resp = new BaseJsResponse<Object>();
                // Code 8 tells the page the remote call failed; the status itself is not
                // forwarded.
                resp.setCode(8);
                JsCallMessage temp = tempLocalMsg.get();
                temp.sendAyncMessage(resp);

                super.onFailed(status);
            }

        };
        // The host picks the parameter style: this branch uses camelCase keys and a userSecret
        // option, while the other uses snake_case keys, app metadata and a tokenSecret option.
        if (service != null && "yw-api".equals(service.getHost())) {
            try {
                params = msg.service.getData() == null ? new HashMap<String, String>()
                        : parseJson2Map(msg.service.getData().toString());
                params.put("apiKey", ParametersUtils.API_KEY);
                // Converts milliseconds to whole seconds as a string, so 12345678 becomes "12345".
                params.put("timestamp", ParametersUtils.getExactlyCurrentTime() / 1000 + "");

                if (msg.service.isAuthorize()) {
                    if (Session.isLogin()) {
                        params.put("userToken", Session.getUserEntity().userToken);

                        options.put("userSecret", Session.getUserEntity().getUserSecret());
                    } else {
                        BaseJsResponse<Object> resp = new BaseJsResponse<Object>();
                        resp.setCode(5);
                        msg.sendAyncMessage(resp);
                        // Returning here skips the request, so the callback never fires for this
                        // message.
                        return;
                    }
                }
                // A null type or exactly "GET" sends a GET; any other value, including lowercase
                // "get", sends a POST.
                if (msg.service.getType() == null || msg.service.getType().equals("GET"))
                    AqueryCallbackSupportUtil.get("https://api-a.example/neptune" + service.getService(), params,
                            options, ObjBaseResult.class, ajCallback);
                else
                    AqueryCallbackSupportUtil.post("https://api-a.example/neptune" + service.getService(),
                            params, options, ObjBaseResult.class, ajCallback);
            } catch (Exception e) {
                BaseJsResponse<Object> resp = new BaseJsResponse<Object>();
                // Reached when the data cannot be turned into a map or when any step above throws.
                resp.setCode(CDVCommandStatus_PARAM_ERROR);
                msg.sendAyncMessage(resp);
            }
        } else {
            try {

                // Here service may be null; the resulting NullPointerException lands in the catch
                // below and is answered with the parameter-error code.
                params = msg.service.getData() == null ? new HashMap<String, String>()
                        : parseJson2Map(msg.service.getData().toString());
                params.put("api_key", ParametersUtils.API_KEY);
                params.put("mars_cid", AppConfig.MARS_CID);
                params.put("app_name", "youwu_android");
                params.put("app_version", AppConfig.APP_VERSION);
                params.put("net", AppConfig.NET_WORK_TYPE);
                params.put("timestamp", ParametersUtils.getExactlyCurrentTime() / 1000 + "");
                params.put("client", "android");
                params.put("standby_id", AppConfig.STANDBY_ID);

                if (msg.service.isAuthorize()) {
                    if (Session.isLogin()) {
                        params.put("user_token", Session.getUserEntity().userToken);
                        options.put("tokenSecret", Session.getUserEntity().getUserSecret());
                    } else {
                        BaseJsResponse<Object> resp = new BaseJsResponse<Object>();
                        resp.setCode(5);
                        msg.sendAyncMessage(resp);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                BaseJsResponse<Object> resp = new BaseJsResponse<Object>();
                resp.setCode(CDVCommandStatus_PARAM_ERROR);
                msg.sendAyncMessage(resp);
                // Stops before the request block so no call is made with incomplete parameters.
                return;
            }
            try {
                // Set on every call in this branch, before the xapi request is sent.
                AqueryCallbackSupportUtil.setConfig(new YouWuManagerConfig());
                if (msg.service.getType() == null || msg.service.getType().equals("GET"))
                    AqueryCallbackSupportUtil.getForXapi(
                            "https://api-b.example/xapi/i" + service.getService(), params, options,
                            ObjBaseResult.class, ajCallback);
                else
                    AqueryCallbackSupportUtil.postForXapi(
                            "https://api-b.example/xapi/i" + service.getService(), params, options,
                            ObjBaseResult.class, ajCallback);
            } catch (Exception e) {
                // Exceptions while sending are only printed here; this catch sends no response to
                // the page.
                e.printStackTrace();
            }
        }

    }
}
