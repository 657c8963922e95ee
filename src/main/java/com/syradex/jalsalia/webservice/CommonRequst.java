/*
 * Issues fixed service calls and hands each parsed response to the listener given at construction.
 * The calls cover brand follow and unfollow, the province and city lists, and following a user.
 * Each method builds a parameter map whose "service" entry names the remote operation and runs it
 * in a new ServiceAsynTask. The reply is parsed into the type captured by a TypeToken. On success
 * the listener gets the parsed object on the UI thread. On failure it gets the task's result,
 * which is null unless runWithResult itself threw. The brand methods fetch through
 * ServiceHelper.getData, and the others through getDataNew.
 */
package com.syradex.jalsalia.webservice;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.exception.BizException;
import com.syradex.jalsalia.newmodel.BaseMapResp;
import com.syradex.jalsalia.newmodel.BaseResponse;
import com.syradex.jalsalia.newmodel.object.UserObject;
import com.syradex.jalsalia.userdata_push.UserInfoManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CommonRequst {
    private static final String LOG_TAG = "ApiRequst";

    /**
     * Single callback for every request of this class. response may be null after a failure, and
     * its runtime type is BaseMapResp or BaseResponse<UserObject> depending on the request.
     */
    public interface RequestLisener{
        public void onResult(BaseResponse response);
    }

    private RequestLisener mLisener;

    /**
     * The listener is stored as given and called for every request, on success and on failure.
     */
    public CommonRequst(RequestLisener lisener){
        mLisener = lisener;
    }

    public void followBrandBySN(final String brand_sn) {

        // A new anonymous task is built for each call because an AsyncTask instance can be
        // executed only once.
        new ServiceAsynTask<BaseMapResp>() {

            @Override
            protected BaseMapResp callService() throws IOException, JsonParseException, BizException {
                Map<String, Object> paras = new HashMap<>();
                paras.put("service","o2o.addMyFavourite.get");
                // The user id is read when the task runs on the background thread, not when
                // followBrandBySN is called.
                paras.put("user_id", UserInfoManager.getInstance().getmUserInfo().getUser_id());
                paras.put("brand_sn",brand_sn);
                // The anonymous TypeToken subclass keeps the generic type at runtime, so the reply
                // can be built as BaseMapResp.
                BaseMapResp data = (BaseMapResp)ServiceHelper.getInstance().getData(paras, new TypeToken<BaseMapResp>() {}.getType());
                return data;
            }

            @Override
            protected void runWithResult(BaseMapResp result) {
                mLisener.onResult(result);
            }

            @Override
            protected void runWithError(BaseMapResp result, int iErrorCode) throws Exception {
                // Here result is null unless runWithResult threw; in that case the listener
                // receives the same response a second time.
                mLisener.onResult(result);
            }
        }.execute();
    }

    public void unfollowBrandBySN(final String brand_sn) {

        new ServiceAsynTask<BaseMapResp>() {

            @Override
            protected BaseMapResp callService() throws IOException, JsonParseException, BizException {
                Map<String, Object> paras = new HashMap<>();
                paras.put("service","o2o.removeMyFavourite.get");
                // Unlike followBrandBySN, this reads the user id through getUserID() instead of
                // through the user info object.
                paras.put("user_id", UserInfoManager.getInstance().getUserID());
                paras.put("brand_sn",brand_sn);
                BaseMapResp data = (BaseMapResp)ServiceHelper.getInstance().getData(paras, new TypeToken<BaseMapResp>() {}.getType());
                return data;
            }

            @Override
            protected void runWithResult(BaseMapResp result) {
                mLisener.onResult(result);
            }

            @Override
            protected void runWithError(BaseMapResp result, int iErrorCode) throws Exception {
                mLisener.onResult(result);
            }
        }.execute();
    }
    public void getCityList(final int provinceId) {

        new ServiceAsynTask<BaseMapResp>() {

            @Override
            protected BaseMapResp callService() throws IOException, JsonParseException, BizException {
                Map<String, Object> paras = new HashMap<>();
                paras.put("service","o2o.GetCityList.get");
                paras.put("provinceId",provinceId);
                // getDataNew is called here without a subPath, unlike in ApiRequst.request_new.
                BaseMapResp data = (BaseMapResp)ServiceHelper.getInstance().getDataNew(paras, new TypeToken<BaseMapResp>() {}.getType());
                return data;
            }

            @Override
            protected void runWithResult(BaseMapResp result) {
                mLisener.onResult(result);
            }

            @Override
            protected void runWithError(BaseMapResp result, int iErrorCode) throws Exception {
                mLisener.onResult(result);
            }
        }.execute();
    }

    public void getProvinceList() {

        new ServiceAsynTask<BaseMapResp>() {

            @Override
            protected BaseMapResp callService() throws IOException, JsonParseException, BizException {
                Map<String, Object> paras = new HashMap<>();
                paras.put("service","o2o.GetProvinceList.get");
                BaseMapResp data = (BaseMapResp)ServiceHelper.getInstance().getDataNew(paras, new TypeToken<BaseMapResp>() {}.getType());
                return data;
            }

            @Override
            protected void runWithResult(BaseMapResp result) {
                mLisener.onResult(result);
            }

            @Override
            protected void runWithError(BaseMapResp result, int iErrorCode) throws Exception {
                mLisener.onResult(result);
            }
        }.execute();
    }

    public void followUser(final String followUserID,final int is_follow) {

        new ServiceAsynTask<BaseResponse<UserObject>>() {

            @Override
            protected BaseResponse<UserObject> callService() throws IOException, JsonParseException, BizException {
                Map<String, Object> paras = new HashMap<>();
                paras.put("service","o2o.Follow.get");
                paras.put("user_id",UserInfoManager.getInstance().getUserID());
                paras.put("by_userid", followUserID);
                // is_follow is reduced to 0 or 1. A value of 0 stays 0, and any other value, such
                // as 2 or -1, is sent as status 1.
                if (is_follow ==0)
                    paras.put("status",0);
                else
                    paras.put("status",1);
                BaseResponse<UserObject> data = (BaseResponse<UserObject>)ServiceHelper.getInstance().getDataNew(paras, new TypeToken<BaseResponse<UserObject>>() {}.getType());
                return data;
            }

            // The raw BaseResponse parameter still overrides runWithResult(T) for T =
            // BaseResponse<UserObject>, since both erase to the same signature.
            @Override
            protected void runWithResult(BaseResponse result) {
                mLisener.onResult(result);
            }

            @Override
            protected void runWithError(BaseResponse result, int iErrorCode) throws Exception {
                mLisener.onResult(result);
            }
        }.execute();
    }
}
