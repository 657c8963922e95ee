/*
 * Answers JavaScript prompt calls from an X5 WebView page and sends results back to it. onJsPrompt
 * splits the prompt's default value into an event name and ID and wraps them in a JsCallMessage.
 * It offers that message first to handleCommonResp, then to the app-wide
 * CordovaWebConfig.mCommonRouterCallBack, then to the page's own RouterCallBack, and confirms the
 * first non-null response as JSON. Built-in events read or clear the user in the shared
 * CordovaWebConfig.jsAppInfo, open pages, show toasts, log statistics, or start API requests whose
 * results arrive later through JsCallMessage.sendAyncMessage. The callJs methods push data the
 * other way by loading a hybrid.nativeCallback JavaScript URL on the view's thread.
 */
package com.synerel.sdk.cordova.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.ParametersUtils;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.DesEncrypt;
import com.synerel.sdk.base.utils.JsonUtils;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.cordova.CordovaWebConfig;
import com.synerel.sdk.cordova.ui.CommonWebActivity;
import com.synerel.sdk.cordova.webview.jsmodel.BaseJsResponse;
import com.synerel.sdk.cordova.webview.jsmodel.BaseResuktObj;
import com.synerel.sdk.cordova.webview.jsmodel.JsAppInfo;
import com.synerel.sdk.cordova.webview.jsmodel.JsAppInstalled;
import com.synerel.sdk.cordova.webview.jsmodel.JsService;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.CpPage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RouterWebChromeClient extends WebChromeClient {

    /**
     * Status codes set on BaseJsResponse for the page; ASYNC (-1) means the real result follows
     * later through sendAyncMessage.
     */
    public static final int CDVCommandStatus_OK = 1;
    public static final int CDVCommandStatus_ERROR = 0;
    public static final int CDVCommandStatus_PARAM_ERROR = 2;
    public static final int CDVCommandStatus_CLASS_NOT_FOUND_EXCEPTION = 3;
    public static final int CDVCommandStatus_ASYNC = -1;
    public static final int CDVCommandStatus_INVALID_ACTION = 4;
    public static final int CDVCommandStatus_INVALID_AUTH = 5;
    public static final int CDVCommandStatus_NETWORK_EXCEPTION = 8;
    public static final int CDVCommandStatus_JSON_EXCEPTION = 6;
    public static final int CDVCommandStatus_IO_EXCEPTION = 7;

    protected Activity mActivity;
    /**
     * Page-specific handler, asked last and only when neither the built-in events nor the app-wide
     * callback produced a response.
     */
    private RouterCallBack mCallBack;
    private WebView mView;

    /**
     * Key passed to DesEncrypt.encrypt when the user secret is handed to app pages in app:info.
     */
    public static final String EDS_KEY = "yw-vip00";

    /**
     * Created lazily by callJs(Map) and then reused.
     */
    private Gson gson;

    public RouterWebChromeClient(WebView view, RouterCallBack callback,Activity activity) {
        this.mCallBack = callback;
        this.mView = view;
        this.mActivity = activity;
    }

    @Override
    public void onShowCustomView(View view,
                                 IX5WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, int reqOri,
                                 IX5WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, reqOri, callback);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        // The split is on a literal dot: "api:service.12" gives event "api:service" with ID "12",
        // while "a" or "a.b.c" keep the whole string as the event name and leave the ID null.
        String[] nameIDs = defaultValue.split("[.]");
        String eventName = defaultValue;
        String eventID = null;
        if (nameIDs.length == 2) {
            eventName = nameIDs[0];
            eventID = nameIDs[1];
        }

        JsCallMessage jsCallMessage = new JsCallMessage(eventName,
                eventID);
        jsCallMessage.client = this;
        jsCallMessage.message = message;
        jsCallMessage.url = url;
        // Handlers are chained and the first non-null response wins, so a built-in event is never
        // seen by the two callbacks unless handleCommonResp returns null for it.
        BaseJsResponse<?> comResp = handleCommonResp(jsCallMessage);
        if (comResp == null && CordovaWebConfig.mCommonRouterCallBack != null)
            comResp = CordovaWebConfig.mCommonRouterCallBack.jsCall(view, url, message, jsCallMessage);
        if (comResp == null)
            comResp = mCallBack.jsCall(view, url, message, jsCallMessage);
        if (comResp != null)
            result.confirm(JsonUtils.parseObj2Json(comResp));
        else
            result.confirm("-1");
        // Returning true marks the prompt as handled, so the WebView shows no prompt dialog and
        // the page receives the confirmed string.
        return true;
    }

    /**
     * 处理公共事件,返回NULL则继续处理该事件
     *
     * @param jsCallMessage
     * @return
     */
    protected BaseJsResponse<?> handleCommonResp(JsCallMessage jsCallMessage) {
        // Stays null for dialog:alert, dialog:prompt, app:call, web:config, web:pop,
        // web:popToRoot, web:reload and both statics events, which lets onJsPrompt pass those on
        // to the callbacks after the side effects here have run.
        BaseJsResponse response = null;
        if (jsCallMessage.eventName.equals("app:info")) {
            response = new BaseJsResponse();
            response.setCode(CDVCommandStatus_OK);
            // This object is shared app-wide and modified in place, so every app:info call
            // overwrites the values a previous call left.
            JsAppInfo info = CordovaWebConfig.jsAppInfo;
            String token = Session.getUserEntity().getUserToken();
            // Only the app's own pages get the user: other pages see no one logged in.
            if (!TextUtils.isEmpty(token) && isAppPage(jsCallMessage.url)) {
                info.setToken(token);
                info.setUsername(Session.getUserEntity().getUserName());
                try {
                    info.setSecret(
                            DesEncrypt.encrypt(Session.getUserEntity().getUserSecret(), EDS_KEY));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Clearing is required because the shared object would otherwise still carry a
                // token written by an earlier call from an app page.
                info.setToken(null);
                info.setUsername(null);
                info.setSecret(null);
            }
            response.setData(info);

        } else if (jsCallMessage.eventName.equals("api:service")) {
            response = new BaseJsResponse();
            // The page gets ASYNC at once; the request result or error is delivered later through
            // sendAyncMessage.
            response.setCode(CDVCommandStatus_ASYNC);
            doGetDataFromService(jsCallMessage);
        } else if (jsCallMessage.eventName.equals("dialog:alert")) {
        } else if (jsCallMessage.eventName.equals("app:call")) {
            try {
                JSONObject object = new JSONObject(jsCallMessage.message);
                String methdName = object.getString("name");
                // Any name containing "login" starts the login check; the event still returns
                // null, so the callbacks see it too.
                if (methdName.contains("login")) {
                    toLogin();
                }
            } catch (JSONException e) {
            }
        } else if (jsCallMessage.eventName.equals("dialog:prompt")) {
        } else if (jsCallMessage.eventName.equals("web:open")) {
            response = new BaseJsResponse();
            response.setCode(CDVCommandStatus_OK);

            try {
                JSONObject object = new JSONObject(jsCallMessage.message);
                // A missing or non-string "url" throws and turns the response code into ERROR
                // instead of opening a page.
                String uriString = (String) object.get("url");
                Intent intent = new Intent(mActivity, CommonWebActivity.class);
                intent.putExtra("url", uriString);
                mActivity.startActivity(intent);
            } catch (JSONException e) {
                response.setCode(CDVCommandStatus_ERROR);
                e.printStackTrace();
            }

        } else if (jsCallMessage.eventName.equals("dialog:tip")) {
            response = new BaseJsResponse();
            response.setCode(CDVCommandStatus_OK);

            try {
                JSONObject object = new JSONObject(jsCallMessage.message);
                String tip = (String) object.get("msg");
                ToastUtils.showLongToast(tip);
            } catch (JSONException e) {
                response.setCode(CDVCommandStatus_ERROR);
                e.printStackTrace();
            }

        } else if (
                jsCallMessage.eventName.equals("web:config")
                        || jsCallMessage.eventName
                        .equals("web:pop")
                        || jsCallMessage.eventName
                        .equals("web:popToRoot")
                        || jsCallMessage.eventName
                        .equals("web:reload")
                ) {

        } else if (jsCallMessage.eventName.equals("share:isAppInstalled")) {
            response = new BaseJsResponse();
            response.setCode(CDVCommandStatus_OK);
            // All three flags are always reported as "1".
            JsAppInstalled info = new JsAppInstalled();
            info.setQq("1");
            info.setWeibo("1");
            info.setWeixin("1");
            response.setData(info);
        } else if (jsCallMessage.eventName.equals("statics:page")) {
            try {
                JSONObject object = new JSONObject(jsCallMessage.message);
                // A missing "key" throws JSONException, which is only logged, so no page is
                // entered.
                CpPage page = new CpPage(object.getString("key"));
                if (object.has("page_propety")) {
                    Object property = object.get("page_propety");
                    if (property != null) {
                        CpPage.property(page, property);
                    }
                }
                if (object.has("page_origin")) {
                    Object origin = object.get("page_origin");
                    if (origin != null) {
                        CpPage.setOrigin(String.valueOf(origin), page);
                    }
                }

                // The page is recorded only after the optional property and origin have been
                // attached.
                CpPage.enter(page);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (jsCallMessage.eventName.equals("statics:action")) {
            try {
                JSONObject object = new JSONObject(jsCallMessage.message);
                CpPage page = new CpPage(object.getString("key"));
                String eventKey = null;
                String json = null;
                // The same "key" names both the page object and the triggered event.
                eventKey = object.getString("key");

                if (object.has("action_propety")) {
                    Object property = object.get("action_propety");
                    if (property != null) {
                        json = String.valueOf(property);
                        CpPage.property(page, property);
                    }
                }
                // When "action_propety" is absent, json stays null and the event is triggered
                // without properties.
                if (eventKey != null) {
                    CpEvent.trig(eventKey, json);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Pages of the app's H5 package (file://) and of the host its web pages' API is on.
     */
    private static boolean isAppPage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        return "file".equals(page.getScheme())
                || (page.getHost() != null && page.getHost().equals(Uri.parse(CordovaWebConfig.DOMAIN).getHost()));
    }

    public static Map<String, String> parseJson2Map(String jsonStr)
            throws JSONException {
        Map<String, String> map = null;
        // Null or empty input returns null rather than an empty map.
        if (jsonStr != null && !"".equals(jsonStr)) {
            Gson gson = new Gson();
            map = gson.fromJson(jsonStr,
                    new TypeToken<Map<String, String>>() {
                    }.getType());
        }
        return map;
    }

    /**
     * get data by params
     *
     * @param jsCallMessage
     */
    protected void doGetDataFromService(JsCallMessage jsCallMessage) {
        final ThreadLocal<JsCallMessage> msg = new ThreadLocal<>();
        msg.set(jsCallMessage);

        // The service description comes from the prompt message and is stored on the message so
        // callBackJs can later echo its service name.
        JsService service = JsonUtils.parseJson2Obj(
                jsCallMessage.message, JsService.class);
        jsCallMessage.service = service;
        Map params = null;
        try {
            // A null service throws NullPointerException and data that is not a Map throws
            // ClassCastException; both land in the catch below and are reported as PARAM_ERROR.
            params = (Map) jsCallMessage.service.getData();
            if (params == null)
                params = new HashMap();
            // These entries are added to the map returned by getData, so they modify the service's
            // own data map.
            params.put("apiKey", ParametersUtils.API_KEY);
            // Seconds since epoch, e.g. 1700000000123 ms gives "1700000000".
            params.put("timestamp",
                    String.valueOf((ParametersUtils.getExactlyCurrentTime() / 1000)));
            // check auth
            if (jsCallMessage.service.isAuthorize()) {
                // For an authorized service with no session, INVALID_AUTH is sent and no request
                // is made.
                if (!Session.isLogin()) {
                    BaseJsResponse res = new BaseJsResponse();
                    res.setCode(CDVCommandStatus_INVALID_AUTH);
                    jsCallMessage.sendAyncMessage(res);

                    return;
                }
                params.put("userToken",
                        Session.getUserEntity().userToken);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            BaseJsResponse res = new BaseJsResponse();
            res.setCode(CDVCommandStatus_PARAM_ERROR);
            jsCallMessage.sendAyncMessage(res);
            return;
        }
        VipAPICallback ajCallback = new VipAPICallback() {
            @Override
            public void onFailed(VipAPIStatus status) {

                // Codes -104 and AjaxStatus.NETWORK_ERROR become NETWORK_EXCEPTION; every other
                // failure is forwarded with its own status code through callBackJs.
                switch (status.getCode()) {
                    // network failures
                    case -104:
                    case AjaxStatus.NETWORK_ERROR:
                        BaseJsResponse res = new BaseJsResponse();
                        res.setCode(CDVCommandStatus_NETWORK_EXCEPTION);
                        JsCallMessage m = msg.get();
                        m.sendAyncMessage(res);
                        super.onFailed(status);
                        break;
                    default:
                        callBackJs(msg.get(), null, status.getCode(), status.getMessage());
                }


            }

            @Override
            public void onSuccess(Object data) {
                callBackJs(msg.get(), data, 200,
                        "success");
                super.onSuccess(data);
            }
        };

        try {
            // A null type or "GET" sends a GET; any other value, including lowercase "get", sends
            // a POST to DOMAIN plus the service path.
            if (jsCallMessage.service.getType() == null
                    || jsCallMessage.service.getType()
                    .equals("GET"))
                AQueryCallbackUtil.get(CordovaWebConfig.DOMAIN
                        + jsCallMessage.service.getService(), params,
                        BaseResuktObj.class, ajCallback);
            else
                AQueryCallbackUtil.post(CordovaWebConfig.DOMAIN
                                + jsCallMessage.service.getService(), params,
                        BaseResuktObj.class, ajCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void callBackJs(JsCallMessage msg, final Object data,
                              final int code, final String msgString) {
        // The wrapper code is always CDVCommandStatus_OK (1); the request's own code (200 on
        // success, or the failure status) is inside the serialized BaseResuktObj. For service
        // "user/info" the text is {code:1,data:<serialized object>,service:"user/info"}.
        StringBuilder b = new StringBuilder();
        BaseResuktObj objBaseResult = new BaseResuktObj();
        objBaseResult.code = code;
        objBaseResult.data = data;
        String ret = JsonUtils.parseObj2Json(objBaseResult);
        b.append("{code:").append(CDVCommandStatus_OK).append(",data:")
                .append(ret).append(",service:").append("\"")
                .append(msg.service.getService()).append("\"").append("}");
        msg.sendAyncMessage(b.toString());
    }

    /**
     * Bound to the looper of the thread that creates this client; message 0 makes
     * Session.checkLogin run there rather than inside the prompt callback.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    Session.checkLogin(mActivity);
                    break;
            }
        }
    };

    private void toLogin(){
        handler.sendEmptyMessage(0);
    }

    /**
     * Implemented per page to answer events the built-in handling leaves unanswered; return null
     * when the event is not handled.
     */
    public static interface RouterCallBack {
        public BaseJsResponse<?> jsCall(WebView view, String url,
                                        String message, JsCallMessage jsCallMessage);

    }

    public void callJs(Map parms, String eventName, String cbid) {
        if (gson == null)
            gson = new Gson();
        // The map is serialized by Gson and passed to callJs(String, String, String) as the
        // argument text.
        String json = gson.toJson(parms);
        callJs(json,eventName,cbid);
    }

    public void callJs(String parms, String eventName, String cbid) {
        // The quotes are built so the final call reads nativeCallback('share',{"a":1},'7') with
        // cbid "7", or nativeCallback('share',{"a":1}) without it; parms is inserted as raw script
        // text.
        if (cbid != null)
            eventName = eventName + "'," + parms + ",'" + cbid + "'";
        else
            eventName = eventName + "'," + parms;
        String url = "javascript:hybrid.nativeCallback('" + eventName + ");";
        if(mView!=null){
            try
            {
                Log.d("mView","mView:"+url);
                loadUrl(url);
            } catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
        else
            Log.e("vip","webview null point exception");


    }

    public void loadUrl(final String url)
    {
        // Posting puts the load on the view's thread, so callJs can be used from request callbacks
        // as well as from the UI thread.
        mView.post(new Runnable()
        {
            @Override
            public void run()
            {
                mView.loadUrl(url);
            }
        });
    }

    public void callJs(String eventName) {
        // The event name is sent alone, as nativeCallback('name').
        String url = "javascript:hybrid.nativeCallback('" + eventName + "');";
        loadUrl(url);
    }
}
