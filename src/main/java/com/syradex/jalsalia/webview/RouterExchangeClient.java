/*
 * Bridges a web page's JavaScript to native code: the page calls prompt() with an event name,
 * optionally followed by a dot and a call id, as the default value and a JSON payload as the
 * message, and onJsPrompt answers at once with a JSON response. Common events are handled here
 * first, anything left unanswered goes to the RouterCallBack, and if that also returns null the
 * page gets CDVCommandStatus_INVALID_ACTION. Work that cannot finish inside the prompt (login
 * screen, GPS lookup, service calls) is posted to the handler or queued. Those results reach the
 * page later through callJs, which builds a hybrid.nativeCallback javascript: URL and loads it on
 * the view's thread.
 */
package com.syradex.jalsalia.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.activitynew.CommonWebActity;
import com.syradex.jalsalia.session.ui.activity.LoginActivity;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaDBManager;
import com.syradex.jalsalia.utils.BDLbsService;
import com.syradex.jalsalia.util.PerfersUtils;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.webservice.ServiceAsynTask;
import com.synerel.sdk.cordova.webview.jsmodel.BaseJsResponse;
import com.synerel.sdk.cordova.webview.jsmodel.JsAppInfo;
import com.synerel.sdk.cordova.webview.jsmodel.JsAppInstalled;
import com.synerel.sdk.cordova.webview.jsmodel.JsGPSInfo;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.syradex.jalsalia.utils.Geohash;
import com.jalsalia.sdk.util.JsonUtils;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RouterExchangeClient extends WebChromeClient{
	
	/**
	 * Codes put into each BaseJsResponse; ASYNC (-1) tells the page that the real answer arrives
	 * later through a callback rather than in the prompt reply.
	 */
	public static final int  CDVCommandStatus_ASYNC= -1;
	public static final int CDVCommandStatus_ERROR = 0;
	public static final int CDVCommandStatus_OK = 1;
	public static final int CDVCommandStatus_PARAM_ERROR = 2;
	public static final int CDVCommandStatus_CLASS_NOT_FOUND_EXCEPTION = 3;
	public static final int CDVCommandStatus_INVALID_ACTION = 4;
	public static final int CDVCommandStatus_INVALID_AUTH = 5;
	public static final int CDVCommandStatus_JSON_EXCEPTION = 6;
	public static final int CDVCommandStatus_IO_EXCEPTION = 7;
	public static final int CDVCommandStatus_NETWORK_EXCEPTION = 8;
	
	private RouterCallBack mCallBack;
	private JsPromptResult mresult;
	private WebView mView;
	private Activity mActivity;
	private Gson gson;
	/**
	 * Latest call seen by handleCommonResp, overwritten on every prompt, so the handler's GPS
	 * branch answers whichever call came last before the message is processed.
	 */
	private JsCallMessage message;
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * this client; what 0 opens the login screen, what 1 starts a GPS lookup for the stored
	 * message, what 2 does nothing.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch(msg.what) {
			
			case 0:
				{
					// Started from the application context, which has no task of its own, hence
					// FLAG_ACTIVITY_NEW_TASK.
					Intent loginandresgist = new Intent(AppContent.getInstance(),
							LoginActivity.class);
					loginandresgist.putExtra("login_or_regist_type", 0);
					loginandresgist.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					AppContent.getInstance().startActivity(loginandresgist);
				}
				break;
			case 1:
				BaseJsResponse<JsAppInfo> app_info_msg = new BaseJsResponse<JsAppInfo>();
				app_info_msg.setCode(CDVCommandStatus_ASYNC);
				if(message != null){
					getGpsSync(message);
				}
				break;
			case 2:
				break;
			}
		}
	};
	
	
	/**
	 * Registers itself as the view's chrome client, so constructing it is enough to start
	 * receiving prompts.
	 */
	public RouterExchangeClient(WebView view, RouterCallBack callback, Activity activity) {
		mCallBack = callback;
		mView = view;
		mActivity = activity;
		mView.setWebChromeClient(this);
		
	}
	
	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return super.onConsoleMessage(consoleMessage);
	}
	
	
	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		// The split uses a regex class because a bare dot would match any character;
		// "api:service.12" gives name "api:service" and id "12", while "app:info", or a value with
		// two or more dots such as "a.b.c", is used whole as the name with no id.
		String[] nameIDs = defaultValue.split("[.]");
		String eventName = null;
		String eventID = null;
		if(nameIDs.length==2){
			eventName = nameIDs[0];
			eventID = nameIDs[1];
		}else{
			eventName = defaultValue;
		}
		mresult = result;
		
		BaseJsResponse<?> comResp = null;
		JsCallMessage jsCallMessage= new JsCallMessage(eventName,eventID);
		jsCallMessage.client = this;
		jsCallMessage.message = message;
		//通用的事件处理，在客户端完成。。。
		comResp = handleCommonResp(jsCallMessage);
		//业务相关的才调用相关的接口
		if(comResp==null){
			comResp = mCallBack.jsCall(view, url, message,jsCallMessage);
		}
		// The prompt is confirmed on every path and true is returned, so the page never sees a
		// dialog and always gets a JSON string back.
		if(comResp!=null){
			result.confirm(JsonUtils.parseObj2Json(comResp));
		}else{
			comResp = new BaseJsResponse<Object>();
			comResp.setCode(RouterExchangeClient.CDVCommandStatus_INVALID_ACTION);
			result.confirm(JsonUtils.parseObj2Json(comResp));
		}
		return true;
	}
	
	
	/**
	 * Returns a response only for events finished here; unknown events and recognized ones that
	 * set nothing (geohash, app:call, dialog alert and prompt, web config/pop/popToRoot/reload)
	 * return null and so are also passed to the RouterCallBack by onJsPrompt.
	 */
	private BaseJsResponse<?> handleCommonResp(JsCallMessage jsCallMessage) {
		BaseJsResponse<Object> resp = null;
		// Stored before dispatch so the handler's what 1 branch can find this call.
		this.message = jsCallMessage;
		long timestamp=System.currentTimeMillis();
		if(jsCallMessage.eventName.equals("app:info")){
			resp = new BaseJsResponse<Object>();
			resp.setCode(CDVCommandStatus_OK);
			JsAppInfo appinfo = new JsAppInfo(); 
			appinfo.setApp_name("youwu_android");
			appinfo.setApp_net(AppContent.netWorkType);
			// Resolution is sent as "width*height", for example "1080*1920".
			appinfo.setApp_resolution(AppContent.getInstance().getScreentWidth()+"*"+
					AppContent.getInstance().getScreenHeight());
			appinfo.setApp_version(AppContent.getInstance().MOBILE_CHANNEL_CODE);
			resp.setData(appinfo);
		}else if (jsCallMessage.eventName.equals("geolocation:getgeohash")) {
			// GPS starts asynchronously through the handler; no response is set, so the call still
			// goes on to the callback.
			handler.sendEmptyMessage(1);
		}else if (jsCallMessage.eventName.equals("api:service")) {
			resp = new BaseJsResponse<Object>();
			// The ASYNC reply returns immediately while the queued task delivers the data later.
			resp.setCode(CDVCommandStatus_ASYNC);
			this.doGetDataFromService(jsCallMessage);
		}else if (jsCallMessage.eventName.equals("dialog:alert")) {
		}else if (jsCallMessage.eventName.equals("app:call")) {
			// A plain substring test: any payload containing "login" anywhere opens the login
			// screen.
			if(jsCallMessage.message.contains("login")){
			   toLogin();
			}
		}else if (jsCallMessage.eventName.equals("dialog:prompt")) {
			
		}else if (jsCallMessage.eventName.equals("web:open")) {
			resp = new BaseJsResponse<Object>();
			resp.setCode(CDVCommandStatus_OK);
			try {
				// The payload must be a JSON object with a "url" key; malformed JSON or a missing
				// key turns the reply into ERROR.
				JSONObject jsonobj = new JSONObject(jsCallMessage.message);
				String url = (String) jsonobj.get("url");
				Intent intent = new Intent(mActivity,
						CommonWebActity.class);
				intent.putExtra("url", url);
				mActivity.startActivity(intent);
				
			} catch (JSONException e) {
				resp.setCode(CDVCommandStatus_ERROR);
				e.printStackTrace();
			}
		}else if(jsCallMessage.eventName.equals("dialog:tip")){
			resp = new BaseJsResponse<Object>();
			resp.setCode(CDVCommandStatus_OK);
			try {
				// Same rule as web:open, with the text read from the "msg" key.
				JSONObject jsonobj = new JSONObject(jsCallMessage.message);
				String msg = (String) jsonobj.get("msg");
				ToastUtils.showToast(mActivity, msg);
				
			} catch (JSONException e) {
				resp.setCode(CDVCommandStatus_ERROR);
				e.printStackTrace();
			}
		}else if(jsCallMessage.eventName.equals("web:config")){
		}else if(jsCallMessage.eventName.equals("web:pop")){
			
		}else if(jsCallMessage.eventName.equals("web:popToRoot")){
			
		}else if (jsCallMessage.eventName.equals("web:reload")){
			
		}else if (jsCallMessage.eventName.equals("share:isAppInstalled")){
			resp = new BaseJsResponse<Object>();
			resp.setCode(CDVCommandStatus_OK);
			JsAppInstalled appinfo = new JsAppInstalled(); 
			// Every share target is reported as installed with a fixed "1"; nothing is looked up.
			appinfo.setQq("1");
			appinfo.setWeibo("1");
			appinfo.setWeixin("1");
			resp.setData(appinfo);
		}
		return resp;
	}

	private void doGetDataFromService(JsCallMessage jsCallMessage) {
		// Handed to a shared singleton queue; the page has already been told ASYNC.
		JsWebServiceHandle.getInstance().queueTask(jsCallMessage);
	}

	private void toLogin() {
		handler.sendEmptyMessage(0);
	}

	/**gps定位**/
	public void getGpsSync(final JsCallMessage jsCallMessage) {
		// Touches the location singleton on the handler's thread before the background task uses
		// it.
		BDLbsService.getInstance();
		// The task returns null and its result and error callbacks are empty, so the page is
		// answered only through the location notify registered in getGps.
		ServiceAsynTask<String> task = new ServiceAsynTask<String>() {
			@Override
			protected String callService() throws IOException {
				getGps(jsCallMessage);
				return null;
			}

			@Override
			protected void runWithResult(String result) throws Exception {

			}

			@Override
			protected void runWithError(String result, int iErrorCode)
					throws Exception {

			}
			
			

		};
		task.execute();
	}

	private void getGps(final JsCallMessage jsCallMessage) {
		// Each call adds another listener; both the success and failure paths answer the page
		// through jsCallMessage.sendAyncMessage.
		BDLbsService.getInstance().addNotify(new BDLbsService.LocationNotify() {
			
			@Override
			public void notify(String provice, String city,
					String latitude, String longitude, String district,
					String street) {
				// A null city becomes "", so the endsWith checks below cannot fail on null.
				if (city == null) {
					city = "";
				}
				String cityName = new String(city);
				try{
					BaseJsResponse<JsGPSInfo> response = new BaseJsResponse<JsGPSInfo>();
					response.setCode(CDVCommandStatus_OK);
					JsGPSInfo jsGPSInfo = new JsGPSInfo();
					//使用当前选择的城市替代定位城市
					AreaDBManager dbManager = AreaDBManager.getInstance();
					// When the user has picked a city different from the located one, the picked
					// city's code, province and area id are sent and latitude, longitude, geohash
					// and district stay unset; otherwise the located values are sent.
					if(AppContent.getInstance().getCurrentSelectCity() != null && !AppContent.getInstance().getCurrentSelectCity().equals(city) ){
						city=AppContent.getInstance().getCurrentSelectCity();
						// A trailing 市 is dropped for the display name, so "杭州市" becomes "杭州".
						if(city.endsWith("市")){
							cityName = city.substring(0, city.length()-1);
						}
						jsGPSInfo.setCityName(cityName);
						jsGPSInfo.setCity(AppContent.getInstance().getCurrentSelectCityCode());
						String proviceName = dbManager.getParentNameByCode(AppContent.getInstance().getCurrentSelectCityCode());
						jsGPSInfo.setProviceName(proviceName);
						jsGPSInfo.setProvice(dbManager.getProvinceCodeByName(proviceName));
						// The area id is looked up only for a non-empty province name; otherwise
						// it keeps JsGPSInfo's default, which is still saved below.
						if(!Utils.isNull(proviceName)){
							jsGPSInfo.setAreaid(dbManager.getAreaIdByCity(proviceName));
	
						}
						Log.d("areaid","" + jsGPSInfo.getAreaid());
						// Saved to preferences on every success branch, so later code sees the
						// area id that was reported.
						PerfersUtils.setAreaid(jsGPSInfo.getAreaid());
						response.setData(jsGPSInfo);
						jsCallMessage.sendAyncMessage(response);
					}else{
						if(city.endsWith("市")){
							cityName = city.substring(0, city.length()-1);
						}
						jsGPSInfo.setCityName(cityName);
						jsGPSInfo.setCity(dbManager.getAreaCodeByName(city));
						jsGPSInfo.setProviceName(provice);
						jsGPSInfo.setProvice(dbManager.getProvinceCodeByName(provice));
						jsGPSInfo.setLatitude(latitude);
						jsGPSInfo.setLongitude(longitude);
						// The geohash is computed from the located latitude and longitude strings.
						jsGPSInfo.setGeohash(Geohash.encode(latitude, longitude));
						jsGPSInfo.setDistrict(dbManager.getAreaCodeByName(district));
						jsGPSInfo.setDistrictName(district);
						if(!Utils.isNull(provice)){
							jsGPSInfo.setAreaid(dbManager.getAreaIdByCity(provice));

						}
						Log.d("areaid","" + jsGPSInfo.getAreaid());
						PerfersUtils.setAreaid(jsGPSInfo.getAreaid());
						response.setData(jsGPSInfo);
						jsCallMessage.sendAyncMessage(response);
					}					
				} catch(Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void notifyfail() {
				// When location fails, the answer falls back entirely to the currently selected
				// city.
				JsGPSInfo jsGPSInfo = new JsGPSInfo();
				BaseJsResponse<JsGPSInfo> response = new BaseJsResponse<JsGPSInfo>();
				//使用当前选择的城市
				AreaDBManager dbManager = AreaDBManager.getInstance();
				String cityName;
				String city=AppContent.getInstance().getCurrentSelectCity();
				// A null selected city gives an empty name, but the city code, province and area
				// id are still looked up from the selected city code.
				if(city == null){
					cityName = "";
					jsGPSInfo.setCityName(cityName);
				}else{
					cityName = new String(city);
					if(city.endsWith("市")){
						cityName = city.substring(0, city.length()-1);
					}
					jsGPSInfo.setCityName(cityName);
				}
				
				jsGPSInfo.setCity(AppContent.getInstance().getCurrentSelectCityCode());
				String proviceName = dbManager.getParentNameByCode(AppContent.getInstance().getCurrentSelectCityCode());
				jsGPSInfo.setProviceName(proviceName);
				jsGPSInfo.setProvice(dbManager.getProvinceCodeByName(proviceName));
				if(!Utils.isNull(proviceName)){
					jsGPSInfo.setAreaid(dbManager.getAreaIdByCity(proviceName));

				}
				PerfersUtils.setAreaid(jsGPSInfo.getAreaid());
				response.setData(jsGPSInfo);
				jsCallMessage.sendAyncMessage(response);
			}
		});
	}

	


	/**
	 * Serializes the map with one lazily created Gson and forwards it; the JSON is inserted
	 * unquoted, so the page receives it as an object literal.
	 */
	public  void callJs(Map parms,String eventName, String eventId){
		if(gson == null){
			gson = new Gson();
		}
		String json = gson.toJson(parms);
		callJs(json, eventName, eventId);
	}
	
	public  void callJs(String parms,String eventName, String eventId){
		if(eventId!=null){
			// callJs("{\"a\":1}", "evt", "7") builds
			// javascript:hybrid.nativeCallback('evt',{"a":1},'7'); with a null id it builds
			// hybrid.nativeCallback('evt',{"a":1}).
			parms = eventName+"'," +parms+",'"+eventId+"'";
		}else{
			parms = eventName+"'," +parms;
		}
		final String url = "javascript:hybrid.nativeCallback('" +parms+");";
		if(mView!=null){
			try{
				Log.d("mView", "mView:"+ url);
				// Exceptions from posting are swallowed, so a failed callback is not reported to
				// the caller.
				loadUrl(url);
			}catch(Exception e){
			}
		}else{
			Log.e("vip", "webview null point exception");
		}
		
		
	}
	
	
	public void loadUrl(final String url){
		// Posted to the view's thread so callJs can run from background threads such as the
		// location notify.
		mView.post(new Runnable() {
			@Override
			public void run() {
				mView.loadUrl(url);
			}
		});
		
	}
	
	public  void callJs(String eventName){
    	// Variant with no payload, e.g. hybrid.nativeCallback('evt'); unlike the string overload,
    	// it has no null check on mView.
    	final String url = "javascript:hybrid.nativeCallback('" +eventName+"');";
    	loadUrl(url);
	}
   
	/**
	 * App-specific handler for events handleCommonResp leaves unanswered; returning null makes the
	 * page receive INVALID_ACTION.
	 */
	public interface RouterCallBack{
		BaseJsResponse<?> jsCall(WebView view,String urlname, String message,JsCallMessage message2);
	}
}
