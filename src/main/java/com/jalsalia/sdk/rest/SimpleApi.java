package com.jalsalia.sdk.rest;

import android.content.Context;

import com.jalsalia.sdk.exception.JalsaLiaException;

import org.json.JSONException;

/**
 * 简单可以实现的Api接口,通过VipshopService对其进行调用，
 * 可以返回为 RestResult<T>&String等
 */
public class SimpleApi extends BaseApi {
    /**
     * Null until setService is called, and the host prefix is looked up from it.
     */
    private String mService;  // 服务地址

    @Override
    public String getService() {
        return mService;
    }

    /**
     * 设置调用的服务地址
     *
     * @param mService 服务地址
     */
    public void setService(String mService) {
        // Must be called before any request method, because the host depends on the service.
        this.mService = mService;
    }

    /**
     * 通过get方法调用简单的Api. 同VipshopService.getRestResult
     *
     * @param context Context
     * @param clazz 返回的数据封装数据类型
     * @param <T>   返回的数据类型
     * @return RestResult<T> 封装后的返回类型
     * @throws JalsaLiaException
     * @throws JSONException
     */
    public <T> RestResult<T> getData(Context context, Class<T> clazz) throws JalsaLiaException,
            JSONException {
        // Sends a GET request and maps the payload to clazz.
        return JalsaliaService.getRestResult(context, this, clazz);
    }

    /**
     * 通过post方法调用简单的Api. 同VipshopService.postRestResult
     *
     * @param context Context
     * @param clazz 返回的数据类型
     * @param <T>   返回的数据类型
     * @return RestResult<T> 封装后的返回类型
     * @throws JalsaLiaException
     * @throws JSONException
     */
    public <T> RestResult<T> postData(Context context, Class<T> clazz) throws JalsaLiaException,
            JSONException {
        // Same as getData but sends a POST request.
        return JalsaliaService.postRestResult(context, this, clazz);
    }

    /**
     * 通过get方法简单调用Api并返回JSON
     *
     * @param context Context
     * @return Json
     * @throws Exception
     */
    public String getJson(Context context) throws Exception {
        return JalsaliaService.get(context, this);
    }

    /**
     * 通过post方法简单调用Api并返回JSON
     *
     * @param context Context
     * @return Json
     * @throws Exception
     */
    public String postJson(Context context) throws Exception {
        return JalsaliaService.post(context, this);
    }
}
