/*
 * Sends HTTP requests through AQuery and routes each response to a VipAPICallback. The
 * BaseParam-based methods resolve the address through a SmartRouteWrapper, then report the HTTP
 * code back to it with markDown once the response has been processed. Responses wrapped in
 * BaseResult are unpacked by processDataResult, which checks the API code against the shared
 * ManagerConfig; raw responses go through processCommonResult. API-level failures, and any non-200
 * code of a raw response, end in processFailedData, where registered error handlers run before the
 * callback's customErrorMessage and onFailed.
 */
package com.synerel.sdk.api;

import android.graphics.Bitmap;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.synerel.sdk.base.BaseApplication;

import java.io.File;
import java.util.Map;

public class AQueryCallbackUtil {
    /**
     * Shared config used to judge API codes and to dispatch errors; setConfig replaces it under
     * the class lock.
     */
    private static ManagerConfig sConfig = new ManagerConfig();
    //是否跳过smartroute
    public static boolean skipSmartRoute = false;
    /**
     * Copies only the code and message of the AQuery status into the SDK's status type; used both
     * for network errors and for failed API results.
     */
    public static VipAPIStatus newVipApiInstance(AjaxStatus status) {
        return new VipAPIStatus(status.getCode(), status.getMessage());
    }

    protected AQueryCallbackUtil() {
    }

    /**
     * A null config is ignored, so sConfig cannot be set to null through this method.
     */
    public static void setConfig(ManagerConfig config) {
        if (config != null) {
            synchronized (AQueryCallbackUtil.class) {
                sConfig = config;
            }
        }
    }

    public static ManagerConfig getConfig() {
        synchronized (AQueryCallbackUtil.class) {
            return sConfig;
        }
    }

    /**
     * GET with a plain parameter map: the URL is built by getReqURL from service directly, with no
     * smart routing and no markDown call; the callback is given the header map built by
     * ParametersUtils.
     */
    public static <T, R extends BaseResult<T>> void get(String service,
                                                        Map<String, String> requestParams,
                                                        final Class<R> resultClass,
                                                        final VipAPICallback callBack) {
        //http
        AQuery aq = new AQuery(BaseApplication.getAppContext());
        final ParametersUtils parametersUtils = new ParametersUtils(requestParams);
        //遍历params生成参数
        aq.ajax(
                parametersUtils.getReqURL(service), //url
                resultClass, //数据类型
                new VipAjaxCallback<R>(parametersUtils.getHeaderMap()) {
                    @Override
                    public void callback(String url, R object, AjaxStatus status) {
                        AQueryCallbackUtil.processDataResult(object, status, callBack);
                    }
                }
        );
    }

    /**
     * GET with a BaseParam: the service address is first resolved through SmartRouteWrapper, and
     * the resolved address is then turned into the request URL by getReqURL.
     */
    public static <T, R extends BaseResult<T>> void get(String service,
                                                        final BaseParam baseParam,
                                                        final Class<R> resultClass,
                                                        final VipAPICallback callBack) {
        AQuery aq = new AQuery(BaseApplication.getAppContext());
        final ParametersUtils parametersUtils = new ParametersUtils(baseParam);
        //解析请求地址，回调时标记该地址的结果
        final SmartRouteWrapper smartRouteUtil = new SmartRouteWrapper(service);
        String route_url = smartRouteUtil.resolveUrlWithHeader(parametersUtils);
        //遍历params生成参数
        aq.ajax(
                parametersUtils.getReqURL(route_url), //url
                resultClass, //数据类型
                new VipAjaxCallback<R>(parametersUtils.getHeaderMap()) {
                    @Override
                    public void callback(String url, R object, AjaxStatus status) {
                        AQueryCallbackUtil.processDataResult(object, status, callBack);
                        // Reports the HTTP code for the resolved address only after the caller's
                        // callback has run; if that callback throws, processDataResult rethrows
                        // and this report is skipped.
                        smartRouteUtil.markDown(status.getCode());
                    }
                }
        );
    }

    /**
     * POST with a plain map: service is used as the URL exactly as given, and getReqMap supplies
     * the parameters, which AQuery sends as the POST body.
     */
    public static <T, R extends BaseResult<T>> void post(String service,
                                                         Map<String, String> requestParams,
                                                         final Class<R> resultClass,
                                                         final VipAPICallback callBack) {
        //http
        AQuery aq = new AQuery(BaseApplication.getAppContext());
        final ParametersUtils parametersUtils = new ParametersUtils(requestParams);
        aq.ajax(service, //url
                parametersUtils.getReqMap(), //请求参数
                resultClass, //数据类型
                new VipAjaxCallback<R>(parametersUtils.getHeaderMap()) {
                    @Override
                    public void callback(String url, R object, AjaxStatus status) {
                        AQueryCallbackUtil.processDataResult(object, status, callBack);
                    }

                });
    }

    /**
     * POST counterpart of the BaseParam GET: the routed address is the URL and getReqMap the body,
     * with markDown following the same order.
     */
    public static <T, R extends BaseResult<T>> void post(String service,
                                                         final BaseParam baseParam,
                                                         final Class<R> resultClass,
                                                         final VipAPICallback callBack) {
        AQuery aq = new AQuery(BaseApplication.getAppContext());
        final ParametersUtils parametersUtils = new ParametersUtils(baseParam);
        //解析请求地址，回调时标记该地址的结果
        final SmartRouteWrapper smartRouteUtil = new SmartRouteWrapper(service);
        String route_url = smartRouteUtil.resolveUrlWithHeader(parametersUtils);
        aq.ajax(route_url, //url
                parametersUtils.getReqMap(), //请求参数
                resultClass, //数据类型
                new VipAjaxCallback<R>(parametersUtils.getHeaderMap()) {
                    @Override
                    public void callback(String url, R object, AjaxStatus status) {
                        AQueryCallbackUtil.processDataResult(object, status, callBack);
                        smartRouteUtil.markDown(status.getCode());
                    }
                });
    }

    /**
     * Three outcomes: success only for HTTP 200 with a non-null body whose code ManagerConfig
     * accepts; network error for any other HTTP code; API failure otherwise. For HTTP 200 with
     * object.code 500, the status is rewritten to code 500 and object.msg, so handlers registered
     * under 500 run.
     */
    protected static <T, R extends BaseResult<T>> void processDataResult(R object, AjaxStatus status,
                                                                         VipAPICallback callBack) {
        try {
            boolean isSuccess = false;
            T data = null;
            if (status.getCode() == 200) {
                if (object == null) {
                    // A 200 whose body could not be turned into R is reported as a transform error
                    // instead of a success.
                    status.code(AjaxStatus.TRANSFORM_ERROR);
                } else if (sConfig.isAPISuccessCode(object.code)) {
                    isSuccess = true;
                    data = object.data;
                } else {
                    // Overwrites the AQuery status with the server's code and message so that
                    // processFailedData dispatches on the API code rather than on 200.
                    status.code(object.code).message(object.msg);
                }

                if (isSuccess) {
                    callBack.onSuccess(data);
                } else {
                    processFailedData(status, callBack);
                }
            } else {
                //网络失败
                callBack.onNetWorkError(newVipApiInstance(status));
            }
        } catch (Throwable throwable) {
            // Any exception thrown by the callback methods, checked or not, surfaces as a
            // RuntimeException carrying the original as its cause.
            throw new RuntimeException("VipAPICallback 's methods invoke error", throwable);
        }
    }

    /**
     * GET for responses not wrapped in BaseResult: the body of type T goes to onSuccess as it is,
     * with no API-code check.
     */
    public static <T> void commonGet(String service,
                                     final BaseParam param,
                                     final Class<T> clazz,
                                     final VipAPICallback callBack) {
        AQuery aq = new AQuery(BaseApplication.getAppContext());
        final ParametersUtils parametersUtils = new ParametersUtils(param);
        //解析请求地址，回调时标记该地址的结果
        final SmartRouteWrapper smartRouteUtil = new SmartRouteWrapper(service);
        String route_url = service;
        // When skipSmartRoute is true, service is requested as given; the wrapper is still created
        // and still receives markDown.
        if (!skipSmartRoute) {
            route_url = smartRouteUtil.resolveUrlWithHeader(parametersUtils);
        }
        aq.ajax(parametersUtils.getReqURL(route_url),
                clazz,
                new VipAjaxCallback<T>(parametersUtils.getHeaderMap()) {
                    @Override
                    public void callback(String url, T object, AjaxStatus status) {
                        AQueryCallbackUtil.processCommonResult(object, status, callBack);
                        smartRouteUtil.markDown(status.getCode());
                    }
                });
    }

    /**
     * Same as the other commonGet, except that ParametersUtils is also built with signKeyName.
     */
    public static <T> void commonGet(String service,
                                     final BaseParam param, String signKeyName,
                                     final Class<T> clazz,
                                     final VipAPICallback callBack) {
        AQuery aq = new AQuery(BaseApplication.getAppContext());
        final ParametersUtils parametersUtils = new ParametersUtils(param, signKeyName);
        //解析请求地址，回调时标记该地址的结果
        final SmartRouteWrapper smartRouteUtil = new SmartRouteWrapper(service);
        String route_url = service;
        if (!skipSmartRoute) {
            route_url = smartRouteUtil.resolveUrlWithHeader(parametersUtils);
        }
        aq.ajax(parametersUtils.getReqURL(route_url),
                clazz,
                new VipAjaxCallback<T>(parametersUtils.getHeaderMap()) {
                    @Override
                    public void callback(String url, T object, AjaxStatus status) {
                        AQueryCallbackUtil.processCommonResult(object, status, callBack);
                        smartRouteUtil.markDown(status.getCode());
                    }
                });
    }

    /**
     * POST for raw responses; unlike commonGet it always resolves the address, regardless of
     * skipSmartRoute.
     */
    public static <T> void commonPost(String service,
                                      final BaseParam param,
                                      final Class<T> clazz,
                                      final VipAPICallback callBack) {
        AQuery aq = new AQuery(BaseApplication.getAppContext());
        final ParametersUtils parametersUtils = new ParametersUtils(param);
        //解析请求地址，回调时标记该地址的结果
        final SmartRouteWrapper smartRouteUtil = new SmartRouteWrapper(service);
        String route_url = smartRouteUtil.resolveUrlWithHeader(parametersUtils);
        aq.ajax(route_url,
                parametersUtils.getReqMap(),
                clazz,
                new VipAjaxCallback<T>(parametersUtils.getHeaderMap()) {
                    @Override
                    public void callback(String url, T object, AjaxStatus status) {
                        AQueryCallbackUtil.processCommonResult(object, status, callBack);
                        smartRouteUtil.markDown(status.getCode());
                    }
                });
    }

    /**
     * Only the HTTP code decides the outcome here: a 200 passes object to onSuccess even when it
     * is null, and every other code, network errors included, goes to processFailedData rather
     * than onNetWorkError.
     */
    private static <T> void processCommonResult(T object, AjaxStatus status, VipAPICallback callBack) {
        try {
            if (status.getCode() == 200) {
                callBack.onSuccess(object);
            } else {
                processFailedData(status, callBack);
            }
        } catch (Throwable throwable) {
            throw new RuntimeException("VipAPICallback 's methods invoke error", throwable);
        }
    }

    /**
     * Fetches a Bitmap with AQuery's file cache enabled; a 200 with no decoded image becomes a
     * transform error handled by processFailedData, and other codes go to onNetWorkError.
     */
    public static void loadImage(String imgUrl, final VipAPICallback callBack) {
        AQuery aq = new AQuery(BaseApplication.getAppContext());
        aq.ajax(imgUrl, Bitmap.class, new AjaxCallback<Bitmap>() {
            public void callback(String url, Bitmap object, AjaxStatus status) {
                try {
                    boolean isSuccess = false;
                    if (status.getCode() == 200) {
                        if (object == null) {
                            status.code(AjaxStatus.TRANSFORM_ERROR);
                        } else {
                            isSuccess = true;
                        }
                        if (isSuccess) {
                            callBack.onSuccess(object);
                        } else {
                            processFailedData(status, callBack);
                        }
                    } else {
                        callBack.onNetWorkError(newVipApiInstance(status));
                    }
                } catch (Throwable e) {
                    throw new RuntimeException("VipAPICallback 's methods invoke error", e);
                }
            }
        }.fileCache(true));
    }
    /**
     * Returns the absolute path of the file AQUtility gives for url in the app's cache directory,
     * or null when it gives none.
     */
    public static String getImagePath(String url) {
        File cacheDir = AQUtility.getCacheDir(BaseApplication.getAppContext());
        File cf = AQUtility.getCacheFile(cacheDir, url);
        if (cf != null) {
            return cf.getAbsolutePath();
        } else {
            return null;
        }
    }


    //处理网络请求失败及其API错误结果
    public static void processFailedData(AjaxStatus status, VipAPICallback callback) {
        // Handlers registered in sConfig for this code run first, on the same status values the
        // callback then receives through customErrorMessage and onFailed, in that order.
        VipAPIStatus vipAPIStatus = newVipApiInstance(status);
        //处理特定错误
        sConfig.handleError(vipAPIStatus);
        //最后准备调用 VipAPICallback的接口方法
        callback.customErrorMessage(vipAPIStatus);
        callback.onFailed(vipAPIStatus);
    }

    /**
     * Sets AQuery's cache directory to the given path.
     */
    public static void setImageCache(String path) {
        AQUtility.setCacheDir(new File(path));
    }

}
