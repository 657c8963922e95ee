/*
 * Logs in with a username and password and reports the outcome as Messages to the caller's
 * Handler. startLogin ignores empty input; otherwise it runs an asynchronous service call. On code
 * 0 it records the login flag, username and id in UserInfoManager, then starts user-info and
 * mark-info requests for that id. The success message carries the LoginResp under "resp". A null
 * result, another code or a task error sends LOGIN_ERROR. The user-info request sends
 * GETUSERINFO_SUCCESS when it succeeds, while mark info is only stored in UserInfoManager.
 */
package com.syradex.jalsalia.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.exception.BizException;
import com.jalsalia.sdk.exception.JalsaLiaException;
import com.syradex.jalsalia.newmodel.BaseResponse;
import com.syradex.jalsalia.newmodel.LoginResp;
import com.syradex.jalsalia.newmodel.MarkInfo;
import com.syradex.jalsalia.newmodel.UserInfoNew;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.webservice.ServiceAsynTask;
import com.syradex.jalsalia.webservice.ServiceHelper;

import java.io.IOException;
import java.util.HashMap;

public class LoginHandler {

	/**
	 * Values placed in Message.what for the caller's Handler.
	 */
	public static final int LOGIN_SUCCESS = 0;
	public static final int LOGIN_ERROR = 1;
	public static final int GETUSERINFO_SUCCESS=2;
	public static final int GET_MARK_SUCCESS=3;

	private Context mContext;
	private Handler mHandler;

	UserInfoManager mUserInfoManager;

	public LoginHandler(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
		mUserInfoManager = UserInfoManager.getInstance();
	}

	public void startLogin(final String userName, final String password) {
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			return;
		}
		ServiceAsynTask<BaseResponse<LoginResp>> task = new ServiceAsynTask<BaseResponse<LoginResp>>() {

			@Override
			protected BaseResponse<LoginResp> callService() throws IOException,
					JsonParseException, BizException {
				HashMap<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("username", userName);
				paramMap.put("password", password);
				// The "service" entry names the remote operation; the other entries are its
				// arguments.
				paramMap.put("service", "o2o.userlogin.get");
				BaseResponse<LoginResp> data = (BaseResponse<LoginResp>) ServiceHelper.getInstance().getData(paramMap,
						new TypeToken<BaseResponse<LoginResp>>() {
						}.getType());
				return data;
			}

			@Override
			protected void runWithResult(BaseResponse<LoginResp> result) throws Exception {
				Message msg = mHandler.obtainMessage();
				// dealwithResult fills in the message and starts the follow-up requests before the
				// message is sent.
				dealwithResult(result, msg);
				mHandler.sendMessage(msg);
			}

			@Override
			protected void runWithError(BaseResponse<LoginResp> result, int iErrorCode) throws Exception {
				Message msg = mHandler.obtainMessage();
				msg.what = LOGIN_ERROR;
				mHandler.sendMessage(msg);
			}

		};
		task.execute();
	}

	private void dealwithResult(BaseResponse<LoginResp> result, Message msg) {
		if (result == null) {
			msg.what = LOGIN_ERROR;
		} else {
			if (result.getCode() == 0) {
				msg.what = LOGIN_SUCCESS;
				Bundle bundle = new Bundle();
				LoginResp resp = result.getData();
				// Put in the message's data Bundle, so the receiver reads it from getData() under
				// the key "resp".
				bundle.putParcelable("resp", resp);
				msg.setData(bundle);
				loginSucceed(resp);
				getUserInfo(resp.getId());
				getMarkInfo(resp.getId());
			} // 登录错误
			else {
				msg.what = LOGIN_ERROR;
				// On failure obj holds the tip text from JalsaLiaException for the response code
				// and message.
				msg.obj = JalsaLiaException.getErrorTipMessage(result.getCode(), result.getMessage());
			}
		}
	}
	
	private void loginSucceed(LoginResp resp){
		if(resp!=null){
			AppContent.getInstance().isLogInflag(true);
			mUserInfoManager.setUserName(resp.getUsername());
			mUserInfoManager.setUserID(resp.getId());
		}
	}
	
	
	public void getUserInfo(final String userId) {

		ServiceAsynTask<BaseResponse<UserInfoNew>> task = new ServiceAsynTask<BaseResponse<UserInfoNew>>() {

			@Override
			protected BaseResponse<UserInfoNew> callService()	throws IOException, JsonParseException, AssertionError,	BizException {
				HashMap<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("user_id", "" + userId);
				paramMap.put("service", "o2o.GetUsreInfo.get");
				BaseResponse<UserInfoNew> data = (BaseResponse<UserInfoNew>) ServiceHelper.getInstance()
						.getDataNew(paramMap,
								new TypeToken<BaseResponse<UserInfoNew>>() {
								}.getType());
				return data;
			}

			@Override
			protected void runWithResult(BaseResponse<UserInfoNew> result)	throws Exception {
				if (result != null) {
					if (result.getCode() == 0) {
						UserInfoNew userInfonNew = result.getData();						
						// The message carries only its what code; the user-info data is logged but
						// not passed on.
						Message message = mHandler.obtainMessage(GETUSERINFO_SUCCESS);
						mHandler.sendMessage(message);
						Log.i("getUserInfoNew", "******************用户昵称："+userInfonNew.getNick_name());
					} else {
						Log.e("app_log", JalsaLiaException.getErrorMsg(result.getCode()));
					}
				} 
			}

			// Errors are ignored here, so the caller receives no message when the user-info
			// request fails.
			@Override
			protected void runWithError(BaseResponse<UserInfoNew> result, int iErrorCode) throws Exception {
				
				
			}
		};
		task.execute();
	}
	
	
	public void getMarkInfo(final String userId) {

		ServiceAsynTask<BaseResponse<MarkInfo>> task = new ServiceAsynTask<BaseResponse<MarkInfo>>() {

			@Override
			protected BaseResponse<MarkInfo> callService()	throws IOException, JsonParseException, AssertionError,	BizException {
				HashMap<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("user_id", "" + userId);
				paramMap.put("service", "o2o.GetJifen.get");
				BaseResponse<MarkInfo> data = (BaseResponse<MarkInfo>) ServiceHelper.getInstance()
						.getData(paramMap,
								new TypeToken<BaseResponse<MarkInfo>>() {
								}.getType());
				return data;
			}

			@Override
			protected void runWithResult(BaseResponse<MarkInfo> result)	throws Exception {
				if (result != null) {
					if (result.getCode() == 0) {
						MarkInfo markInfo=result.getData();

						// Mark info goes only into UserInfoManager; no message is sent to the
						// caller.
						mUserInfoManager.setMarkInfo(markInfo);
						
					} else {
						Log.e("app_log", JalsaLiaException.getErrorMsg(result.getCode()));
					}
				} 
			}

			@Override
			protected void runWithError(BaseResponse<MarkInfo> result, int iErrorCode) throws Exception {
				
				
			}
		};
		task.execute();
	}
}
