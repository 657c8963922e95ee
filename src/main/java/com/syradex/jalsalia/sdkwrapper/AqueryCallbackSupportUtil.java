package com.syradex.jalsalia.sdkwrapper;

import com.syradex.jalsalia.common.XapiBaseParam;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.BaseParam;
import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.api.ManagerConfig;
import com.synerel.sdk.api.ParametersUtils;
import com.synerel.sdk.api.VipAPICallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's requests to its two backends through AQueryCallbackUtil. neptune (get/post) takes a
 * BaseParam with camelCase keys; xapi (getForXapi/postForXapi) takes an XapiBaseParam whose
 * fields, private ones included, go out under their snake_case names. Prepared maps pass as they
 * are; the secret in options is not sent. Success codes come from the ManagerConfig set here
 * (YouWuManagerConfig: 200 for neptune, 1 for xapi).
 */
public class AqueryCallbackSupportUtil {

    public static void setConfig(ManagerConfig config) {
        AQueryCallbackUtil.setConfig(config);
    }

    public static <T, R extends BaseResult<T>> void get(String service, BaseParam param, Class<R> resultClass, VipAPICallback callBack) {
        AQueryCallbackUtil.get(service, param, resultClass, callBack);
    }

    public static <T, R extends BaseResult<T>> void post(String service, BaseParam param, Class<R> resultClass, VipAPICallback callBack) {
        AQueryCallbackUtil.post(service, param, resultClass, callBack);
    }

    public static <T, R extends BaseResult<T>> void get(String service, Map<String, String> params, Map<String, String> options,
                                                        Class<R> resultClass, VipAPICallback callBack) {
        AQueryCallbackUtil.get(service, params, resultClass, callBack);
    }

    public static <T, R extends BaseResult<T>> void post(String service, Map<String, String> params, Map<String, String> options,
                                                         Class<R> resultClass, VipAPICallback callBack) {
        AQueryCallbackUtil.post(service, params, resultClass, callBack);
    }

    public static <T, R extends BaseResult<T>> void getForXapi(String service, XapiBaseParam param, Class<R> resultClass, VipAPICallback callBack) {
        AQueryCallbackUtil.get(service, toMap(param), resultClass, callBack);
    }

    public static <T, R extends BaseResult<T>> void postForXapi(String service, XapiBaseParam param, Class<R> resultClass, VipAPICallback callBack) {
        AQueryCallbackUtil.post(service, toMap(param), resultClass, callBack);
    }

    public static <T, R extends BaseResult<T>> void getForXapi(String service, Map<String, String> params, Map<String, String> options,
                                                               Class<R> resultClass, VipAPICallback callBack) {
        AQueryCallbackUtil.get(service, params, resultClass, callBack);
    }

    public static <T, R extends BaseResult<T>> void postForXapi(String service, Map<String, String> params, Map<String, String> options,
                                                                Class<R> resultClass, VipAPICallback callBack) {
        AQueryCallbackUtil.post(service, params, resultClass, callBack);
    }

    /**
     * Non-null instance fields; a subclass field hides a parent field of the same name.
     */
    static Map<String, String> toMap(XapiBaseParam param) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (Map.Entry<String, Object> entry : ParametersUtils.fieldsOf(param).entrySet()) {
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return map;
    }
}
