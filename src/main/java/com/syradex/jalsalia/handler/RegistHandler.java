/*
 * Registers a user account and, once the server returns a passport id, marks the app as logged in
 * and starts two follow-up requests for the user's profile and points. Each request is a
 * ServiceAsynTask: callService builds a parameter map with a "service" name and passes it to
 * ServiceHelper, and runWithResult or runWithError handles the reply. Outcomes reach the caller's
 * Handler as messages whose what is LOGIN_SUCCESS, LOGIN_ERROR or GETUSERINFO_SUCCESS. Mark info
 * goes to the shared UserInfoManager singleton instead.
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
import com.syradex.jalsalia.newmodel.MarkInfo;
import com.syradex.jalsalia.newmodel.RegResp;
import com.syradex.jalsalia.newmodel.UserInfoNew;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.webservice.ServiceAsynTask;
import com.syradex.jalsalia.webservice.ServiceHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

public class RegistHandler
{
	private Context mContext;
	/**
	 * Message codes sent to mHandler; registration reports its outcome with the LOGIN_ codes.
	 */
	public static final int LOGIN_SUCCESS = 0;
	public static final int LOGIN_ERROR = 1;
	public static final int GETUSERINFO_SUCCESS = 2;
	private Handler mHandler;
	/**
	 * Shared singleton that receives the registered name and id and the fetched mark info.
	 */
	UserInfoManager mUserInfoManager;
	public RegistHandler(Context context,Handler handler){
		this.mContext=context;
		this.mHandler = handler;
	    mUserInfoManager = UserInfoManager.getInstance();
	}
	//注册
	public void startRegist(final String userName, final String password,final int gender) {
	
		// With an empty name or password no request is made and no message is sent, so the caller
		// gets no reply at all.
		if(!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password))
		{	
			new ServiceAsynTask<BaseResponse<RegResp>>()
			{
				@Override
				protected BaseResponse<RegResp> callService()
									throws IOException, JsonParseException, BizException 
					   {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("service", "o2o.user.add.get");					
						map.put("username", userName);
						map.put("password", password);
						map.put("gender", gender);
						// The TypeToken keeps the generic RegResp argument so the helper can parse
						// the body into BaseResponse<RegResp>.
						Type type = new TypeToken<BaseResponse<RegResp>>() {}.getType();
						BaseResponse<RegResp> baseRS = (BaseResponse<RegResp>) ServiceHelper.getInstance().doRegist(map,type);
						return baseRS;
					}

					@Override
					protected void runWithResult(BaseResponse<RegResp> result) throws Exception {

						Message msg = mHandler.obtainMessage();
						dealwithResult(result,msg);
						mHandler.sendMessage(msg);
					}

					@Override
					protected void runWithError(BaseResponse<RegResp> result, int iErrorCode) throws Exception {
						// A failed call reports LOGIN_ERROR with no obj, while dealwithResult sets
						// a text for server-side errors.
						Message msg = mHandler.obtainMessage();
						msg.what = LOGIN_ERROR;
						mHandler.sendMessage(msg);
					}

				 }
				.execute();
		}

	}




	//注册请求返回时的处理
	private void dealwithResult(BaseResponse<RegResp> result, Message msg) {
		// Fills msg before runWithResult sends it: a null result or a nonzero code gives
		// LOGIN_ERROR, and code 0 gives LOGIN_SUCCESS with the RegResp under the bundle key
		// "resp".
		if(result==null){
			msg.what = LOGIN_ERROR;
		}else if(result.getCode()==0){
			msg.what = LOGIN_SUCCESS;
			Bundle bundle = new Bundle();
			RegResp resp =result.getData();
			bundle.putParcelable("resp", resp);
			msg.setData(bundle);
			 String userId=resp.getPassport().getId();
			// Code 0 without a passport id still counts as failure; what switches to LOGIN_ERROR,
			// but the bundle set above stays attached.
			if (TextUtils.isEmpty(userId)) {
				msg.what = LOGIN_ERROR;
				msg.obj="注册失败";
			}else{
				//通知其他模块更新用户信息
				registSucceed(resp);
				//getUserInfo数据
				getUserInfo(userId);
				//getMarkInfo
				getMarkInfo(userId);
			}
        }else{
        	msg.what = LOGIN_ERROR;
        	// Turns the server code and message into a display text for the caller, carried in
        	// msg.obj.
        	msg.obj=JalsaLiaException.getErrorTipMessage(result.getCode(), result.getMessage());
        }
	}
	//通知其他模块更新用户信息
	private void registSucceed(RegResp resp){
		if(resp!=null){
			// The login flag is set along with the stored name and id, so a registration also
			// counts as a login.
			AppContent.getInstance().isLogInflag(true);
			mUserInfoManager.setUserName(resp.getPassport().getUsername());
			mUserInfoManager.setUserID(resp.getPassport().getId());
		}
	}
	/**
	 * Fetches the profile for userId; on code 0 the GETUSERINFO_SUCCESS message carries no data,
	 * and the returned UserInfoNew is only written to the log.
	 */
	public void getUserInfo(final String userId){
		new ServiceAsynTask<BaseResponse<UserInfoNew>>()
		{
			@Override
				protected BaseResponse<UserInfoNew> callService() throws IOException, JsonParseException,
									AssertionError, BizException 
					   {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("user_id",""+userId);
						map.put("service", "o2o.GetUsreInfo.get");
						
						BaseResponse<UserInfoNew> baseRS = (BaseResponse<UserInfoNew>) ServiceHelper
									.getInstance().getDataNew(
								     map, new TypeToken<BaseResponse<UserInfoNew>>() {
						               }.getType());
					return baseRS;	
					}
					@Override
					protected void runWithResult(BaseResponse<UserInfoNew> result) throws Exception {
						if(result != null) 
						{
							if(result.getCode() == 0)
							{
								UserInfoNew userInfonNew = result.getData();
								Message message=mHandler.obtainMessage(GETUSERINFO_SUCCESS);
								mHandler.sendMessage(message);
								Log.i("getUserInfoNew", "******************用户昵称：" + userInfonNew.getNick_name());
							}
							else 
							{
								// Nonzero codes are only logged and no message reaches mHandler;
								// runWithError ignores call failures as well.
								Log.e("dev_log", JalsaLiaException.getErrorMsg(result.getCode()));
							}
						}
					
					}

					@Override
					protected void runWithError(BaseResponse<UserInfoNew> result, int iErrorCode) throws Exception {
						
					}
			}.execute();
	}

	/**
	 * Fetches the user's points and stores them in UserInfoManager; the handler is not notified
	 * either way.
	 */
	public void getMarkInfo(final String userId){
	    new ServiceAsynTask<BaseResponse<MarkInfo>>()
	    {
	       @Override
	    	protected BaseResponse<MarkInfo> callService() throws IOException, JsonParseException,
						AssertionError, BizException 
		   {
	           HashMap<String, String> map = new HashMap<String, String>();
		       map.put("user_id",""+userId);
		       map.put("service", "o2o.GetJifen.get");
			
			  BaseResponse<MarkInfo> baseRS = (BaseResponse<MarkInfo>) ServiceHelper
					.getInstance().getData(
				     map, new TypeToken<BaseResponse<MarkInfo>>() {
			               }.getType());
		     return baseRS;	
		   }
       @Override
	   protected void runWithResult(BaseResponse<MarkInfo> result) throws Exception {
		if(result != null) 
		{
			if(result.getCode() == 0)
			{
				MarkInfo markInfo = result.getData();
				mUserInfoManager.setMarkInfo(markInfo);
			}
			else 
			{
				Log.e("dev_log", JalsaLiaException.getErrorMsg(result.getCode()));
			}
		}
	
	 }

		@Override
		protected void runWithError(BaseResponse<MarkInfo> result, int iErrorCode) throws Exception {
			
		}
     }.execute();
	}
	
}
