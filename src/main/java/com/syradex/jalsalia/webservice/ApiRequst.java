/*
 * Runs a service call on a background thread and reports the outcome through an Android Message.
 * Each public method builds a fresh ServiceAsynTask whose callService fetches the response through
 * ServiceHelper. When the task finishes, it sets msg.arg1 to REQUEST_SUCCESS or REQUEST_FAILED. It
 * sets msg.obj to the BaseResponse or to a fixed error text, then sends the message. getInstance
 * creates the shared instance on first use, and the instance keeps no per-request state.
 */
package com.syradex.jalsalia.webservice;

import android.os.Message;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.syradex.jalsalia.exception.BizException;
import com.syradex.jalsalia.newmodel.BaseResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

public class ApiRequst {
    private static final String LOG_TAG = "ApiRequst";

    /**
     * On this arg1 value msg.obj holds the BaseResponse; on REQUEST_FAILED it holds an error
     * String.
     */
    public final static int REQUEST_SUCCESS = 0;

    public final static int REQUEST_FAILED = 1;

    public final static int REQUEST_NULL_RESULT = 2;

    private static ApiRequst mApiRequest;

    public static ApiRequst getInstance() {
        if (mApiRequest == null) {
            mApiRequest = new ApiRequst();
        }
        return mApiRequest;
    }

    /**
     * msg must have a target Handler and must not have been sent yet, because it is sent exactly
     * once when the task finishes. The object built from type is cast to BaseResponse, so type
     * must describe BaseResponse or a subclass.
     */
    public void request(final Map<String, Object> map, final Message msg, final Type type) {

        new ServiceAsynTask<BaseResponse>() {

            @Override
            protected BaseResponse callService() throws IOException, JsonParseException, BizException {
                Log.i("LOG_TAG","start  call service");
                BaseResponse data = (BaseResponse) ServiceHelper.getInstance().getData(map, type);
                return data;
            }

            @Override
            protected void runWithResult(BaseResponse result) {
                // A null result also arrives here when ServiceAsynTask swallowed a client-side
                // BizException or a non-token JalsaLiaException, so null is reported as a failure.
                if (result == null){
                    msg.arg1 = REQUEST_FAILED;
                    msg.obj = "网络错误或服务器忙，请稍后重试";
                    Log.e(LOG_TAG,"****** request success but result is null");
                }else{
                    msg.arg1 = REQUEST_SUCCESS;
                    msg.obj = result;
                }
                msg.sendToTarget();
            }

            @Override
            protected void runWithError(BaseResponse result, int iErrorCode) throws Exception {
                msg.arg1 = REQUEST_FAILED;
                msg.obj = "网络错误或服务器忙，请稍后重试";
                Log.e(LOG_TAG,"****** NETWORK OR SERVICE ERROR");
                msg.sendToTarget();
            }
        }.execute();
    }

    /**
     * Same flow as request, but the fetch goes through getDataNew with an extra subPath argument.
     */
    public void request_new(final Map<String, Object> map,final Message msg,final java.lang.reflect.Type type,final String subPath) {

        new ServiceAsynTask<BaseResponse>() {

            @Override
            protected BaseResponse callService() throws IOException, JsonParseException, BizException {
                Log.i("LOG_TAG","start  call service");
                BaseResponse<?> data = (BaseResponse<?>)ServiceHelper.getInstance().getDataNew(map, type ,subPath);
                return data;
            }

            @Override
            protected void runWithResult(BaseResponse result) {
                if (result == null){
                    msg.arg1 = REQUEST_FAILED;
                    msg.obj = "网络错误或服务器忙，请稍后重试";
                    Log.e(LOG_TAG,"****** request success but result is null");
                }else{
                    msg.arg1 = REQUEST_SUCCESS;
                    msg.obj = result;
                }
                msg.sendToTarget();
            }

            @Override
            protected void runWithError(BaseResponse result, int iErrorCode) throws Exception {
                msg.arg1 = REQUEST_FAILED;
                msg.obj = "网络错误或服务器忙，请稍后重试";
                Log.e(LOG_TAG,"****** NETWORK OR SERVICE ERROR");
                msg.sendToTarget();
            }
        }.execute();
    }

}
