/*
 * Wraps the app's HTTP calls to its backend and turns the JSON replies into model objects with one
 * shared Gson. A single instance comes from getInstance; callers pass a parameter map or a param
 * object, which the private getUrl and getPostString helpers turn into a GET URL or an encoded
 * POST body before getFromService or postOnService from the base class sends it. Many readers
 * retry a failed parse after decoding unicode escapes and swapping an empty "data" array for an
 * empty object, or the reverse. The image methods upload through HttpClientHelper and hand back
 * the "data" part of the reply only when its code is 0.
 */
package com.syradex.jalsalia.webservice;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.exception.BizException;
import com.syradex.jalsalia.http.HttpClientHelper;
import com.syradex.jalsalia.newmodel.BaseResponse;
import com.syradex.jalsalia.newmodel.LoginResp;
import com.syradex.jalsalia.newmodel.RegResp;
import com.syradex.jalsalia.newmodel.SnsBaseParam;
import com.syradex.jalsalia.newmodel.UserParam;
import com.syradex.jalsalia.newmodel.object.PostBitMapResp;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.util.Constants;
import com.syradex.jalsalia.util.ParametersUtils;
import com.syradex.jalsalia.util.SnsParametersUtils;
import com.syradex.jalsalia.utils.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ServiceHelper extends BaseService {

	private static ServiceHelper instance = null;
	private Gson gson;


	/**
	 * Lazily creates the single instance; the method is synchronized, so two threads calling it at
	 * once still get one shared object.
	 */
	public static synchronized ServiceHelper getInstance() {
		if (instance == null) {
			instance = new ServiceHelper();
		}
		return instance;
	}

	/**
	 * Private, so instances come only from getInstance; the Gson built here is reused by every
	 * parse below.
	 */
	private ServiceHelper() {
		if (gson == null)
			gson = new Gson();
	}

	public BaseResponse resp;

	 /**
	  * Sends the registration fields as a GET request and lets getDataForWi set the code and
	  * message on the returned RegResp.
	  */
	 public RegResp doRegist(UserParam userParam) {
		 ParametersUtils params = new ParametersUtils(userParam);
		 params.addStringParam("login_type", userParam.getLogin_type());
		 params.addStringParam("login_id", userParam.getLogin_id());
		 params.addStringParam("use_name", userParam.getUse_name());
		 params.addStringParam("password", userParam.getPassword());
		 params.addStringParam("gender",userParam.getGender());//sex
		 params.addStringParam("birthday",userParam.getBirthday());
		 params.addStringParam("invite",userParam.getInvite());
		 params.addStringParam("verify_token",userParam.getVerify_token());

		 String url = params.getReqURL(true);
		 return getDataForWi(url, RegResp.class);
	 }

	 /**
	  * Only login_id, password and verify_token are added; the result always comes back as a
	  * LoginResp, with code -1 on failure.
	  */
	 public LoginResp doLogin(UserParam userParam) {
		 ParametersUtils params = new ParametersUtils(userParam);
		 params.addStringParam("login_id", userParam.getLogin_id());
		 params.addStringParam("password", userParam.getPassword());
		 params.addStringParam("verify_token", userParam.getVerify_token());

		 String url = params.getReqURL(true);
		 return getDataForWi(url, LoginResp.class);

	 }

	 /**
	  * Every exception is caught and printed, so a null return means the call or the parse failed.
	  */
	 public BaseResponse doTestServer(){
		SnsBaseParam param = new SnsBaseParam();
		param.setService(ServiceHost.POST_LOGO_IMAGE);
		SnsParametersUtils params = new SnsParametersUtils(param);
		params.addParam("act_id", "1");
		params.addParam("user_id", UserInfoManager.getInstance().getUserID());
		params.addParam("imei", AppContent.getInstance().getIMEI());
		params.addParam("tel_type", "3");
		params.addParam("tel_info", AppContent.getInstance().getModel() + "os" + AppContent.getInstance().getOSVersion());
		String url = params.getPostString();
		BaseResponse resultObject = null;
		try {
			resultObject = postData(Constants.HTTP_HOST_URL_V1, url, BaseResponse.class);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return resultObject;
	}

/**
 * Entries with a null value are left out, and each other value is URL-encoded as UTF-8; if the
 * encoding throws, that one entry is dropped and the loop goes on.
 */
private String getUrl(Map<String, Object> parameters) {
	SnsBaseParam param = new SnsBaseParam();
	SnsParametersUtils params = new SnsParametersUtils(param);

	Iterator<?> iter = parameters.entrySet().iterator();

	while (iter.hasNext()) {
		Map.Entry<?, ?> element = (Map.Entry<?, ?>) iter.next();
		if (element.getValue() != null)
		{
			try {
				params.addParam(element.getKey().toString(), URLEncoder.encode(element.getValue().toString(),"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	return params.getReqURL(true);
}

/**
 * Same encoding rules as the one-argument getUrl, but the URL is built by getReqURL_V2 with the
 * given sub-path instead of getReqURL(true).
 */
private String getUrl(Map<String, Object> parameters,String subHostPath) {
	SnsBaseParam param = new SnsBaseParam();
	SnsParametersUtils params = new SnsParametersUtils(param);

	Iterator<?> iter = parameters.entrySet().iterator();

	while (iter.hasNext()) {
		Map.Entry<?, ?> element = (Map.Entry<?, ?>) iter.next();
		if (element.getValue() != null)
		{
			try {
				params.addParam(element.getKey().toString(), URLEncoder.encode(element.getValue().toString(),"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	return params.getReqURL_V2(subHostPath);
}

/**
 * Builds a form body rather than a URL, with the same rules: null values are skipped and each
 * value is UTF-8 URL-encoded.
 */
private String getPostString(Map<String, ?> parameters) {
		SnsBaseParam param = new SnsBaseParam();
		SnsParametersUtils params = new SnsParametersUtils(param);

		Iterator<?> iter = parameters.entrySet().iterator();

		while (iter.hasNext()) {
			Map.Entry<?, ?> element = (Map.Entry<?, ?>) iter.next();
			if (element.getValue() != null)
			{
				try {
					params.addParam(element.getKey().toString(), URLEncoder.encode(element.getValue().toString(),"utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return params.getPostString();
}

/**
 * Parses the raw reply in one step, with no retry, so any JSON mismatch goes straight to the
 * caller.
 */
public <T> T getData(Map<String, Object>parm, Class<T> cls ) throws
		JsonSyntaxException, AssertionError, IOException,
		BizException {
	String url = getUrl(parm);
	return gson.fromJson(getFromService(url), cls);
}

public <T> T getData(Map<String, Object>parm, Type type) throws
		JsonSyntaxException, AssertionError, IOException,
		BizException {
	String url = getUrl(parm);
	Log.i("request params", url);
	String stringRet = getFromService(url);
	Log.i("request params", stringRet);
	T result = null;
	try {
		result = gson.fromJson(stringRet, type);
	} catch (Exception ex) {
		// the server sends an empty "data" as an array; retry it as an object
		stringRet = StringUtil.unicode2Str(stringRet).replace("\"data\":[]", "\"data\":{}");
		result = gson.fromJson(stringRet, type);
	}
	return result;

}

	public <T> T doRegist(Map<String, Object> parm, Type type) throws
			MalformedURLException, IOException,
			BizException {
		String url = getUrl(parm);
		// String.replace swaps every occurrence of the V1 host in the URL for the user-add
		// address, so the same parameters go to the registration endpoint.
		url = url.replace(Constants.HTTP_HOST_URL_V1,Constants.HTTP_USER_ADD_URI);
		Log.i("request params", "regist request");
		String stringRet = getFromService(url);
		Log.i("request params", stringRet);
		T result = null;
		try {
			result = gson.fromJson(stringRet, type);
		} catch (Exception ex) {
			stringRet = StringUtil.unicode2Str(stringRet).replace("\"data\":[]", "\"data\":{}");
			result = gson.fromJson(stringRet, type);
		}
		return result;

	}

	/**
	 * Same as getData with a Type, but the V1 host in the URL is swapped for the V2 host before
	 * sending.
	 */
	public <T> T getDataNew(Map<String, Object> parm, Type type)
			throws JsonSyntaxException, AssertionError, IOException, BizException {
		String url = getUrl(parm);
		url = url.replace(Constants.HTTP_HOST_URL_V1, Constants.HTTP_HOST_URL_V2);
		Log.i("request params", url);
		String stringRet = getFromService(url);
		Log.i("request params", stringRet);
		T result = null;
		try {
			result = gson.fromJson(stringRet, type);
		} catch (Exception ex) {
			try {
				stringRet = StringUtil.unicode2Str(stringRet).replace("\"data\":[]", "\"data\":{}");
				result = gson.fromJson(stringRet, type);
			} catch (Exception e) {
				// Third try for the opposite mismatch: if the reply had "data":{} and the type
				// expects a list, the first two parses fail, and changing every empty object under
				// "data" to [] lets this last parse succeed.
				stringRet = StringUtil.unicode2Str(stringRet).replace("\"data\":{}", "\"data\":[]");
				result = gson.fromJson(stringRet, type);
			}
		}
		return result;
	}

	/**
	 * Uses the sub-path form of getUrl instead of swapping hosts; the three-step parse retry is
	 * the same as in the other getDataNew.
	 */
	public <T> T getDataNew(Map<String, Object> parm, Type type,String subPath)
			throws JsonSyntaxException, AssertionError, IOException, BizException {
		String url = getUrl(parm,subPath);
		Log.i("request params", url);
		String stringRet = getFromService(url);
		Log.i("request params", stringRet);
		T result = null;
		try {
			result = gson.fromJson(stringRet, type);
		} catch (Exception ex) {
			try {
				stringRet = StringUtil.unicode2Str(stringRet).replace("\"data\":[]", "\"data\":{}");
				result = gson.fromJson(stringRet, type);
			} catch (Exception e) {
				stringRet = StringUtil.unicode2Str(stringRet).replace("\"data\":{}", "\"data\":[]");
				result = gson.fromJson(stringRet, type);
			}
		}
		return result;
	}


	/**
	 * Unlike the Type versions, the Class versions of postData decode unicode escapes before the
	 * first parse and retry once with "data":[] changed to "data":{}.
	 */
	public <T> T postData(String url, Map<String, Object> parm,
			Class<T> cls) throws JsonSyntaxException,
			AssertionError, IOException, BizException {
		String postString = getPostString(parm);
		String retString = postOnService(url, postString);

		String retString2 = StringUtil.unicode2Str(retString);

		T result = null;
		try {
			result = gson.fromJson(retString2, cls);
		} catch (Exception ex) {
			retString2 = retString2.replace("\"data\":[]", "\"data\":{}");
			result = gson.fromJson(retString2, cls);
		}
		return result;
	}

	/**
	 * Posts to the fixed V1 host; otherwise works the same as the postData that takes a URL.
	 */
	public <T> T postData(Map<String, Object> parm, Class<T> cls)
			throws JsonSyntaxException, AssertionError, IOException,
			BizException {
		String postString = getPostString(parm);
		String retString = postOnService(Constants.HTTP_HOST_URL_V1, postString);

		String retString2 = StringUtil.unicode2Str(retString);
		T result = null;
		try {
			result = gson.fromJson(retString2, cls);
		} catch (Exception ex) {
			retString2 = retString2.replace("\"data\":[]", "\"data\":{}");
			result = gson.fromJson(retString2, cls);
		}
		return result;
	}

	/**
	 * The Type versions of postData parse the raw reply once, with no unicode decoding and no
	 * retry.
	 */
	public <T> T postData(String url, Map<String, Object> parm, Type type)
			throws JsonSyntaxException, AssertionError, IOException,
			BizException {
		String postString = getPostString(parm);
		return gson.fromJson(postOnService(url, postString), type);
	}

	public <T> T postData(Map<String, Object> parm, Type type)
			throws JsonSyntaxException, AssertionError, IOException,
			BizException {
		String postString = getPostString(parm);
		Log.i("request params", postString);
		return gson.fromJson(postOnService(Constants.HTTP_HOST_URL_V1, postString), type);
	}

	/**
	 * The bitmap is rescaled with zoomImage before upload and sent as the "image" field with file
	 * name title.jpg; null comes back when the reply code is not 0 or when anything throws.
	 */
	public PostBitMapResp PostImage(Bitmap bitmap) {
		try {
			Map<String, Object> paras = new HashMap<String, Object>();
			paras.put("service", ServiceHost.POST_LOGO_IMAGE);
			paras.put("imei", AppContent.getInstance().getIMEI());
			paras.put("city", AppContent.getInstance().getCurrentSelectCity());
			paras.put("user_id", UserInfoManager.getInstance().getUserID());
			paras.put("user_name", UserInfoManager.getInstance().getUserName());
			String postString = getPostString(paras);
			Bitmap bitmap1 = BMapUtil.zoomImage(bitmap,200,0);
			String ret = HttpClientHelper.instance().doPostUploadImage(ServiceHost.POST_IMAGE_HOST, "title.jpg",
					BMapUtil.Bitmap2InputStream(bitmap1), postString, "image");
			BaseResponse<PostBitMapResp> obj = gson.fromJson(ret, new TypeToken<BaseResponse<PostBitMapResp>>() {
			}.getType());
			if (obj.getCode() == 0) {
				return obj.getData();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Uploads the given file with the service and user_id fields; the md5 argument goes into the
	 * query string of the upload URL.
	 */
	public PostBitMapResp PostAvatar(Bitmap bitmap, String imageParmName, File file, String md5) {
		try {
			Map<String, String> paras = new HashMap<String, String>();
			paras.put("service", "o2o.UploadAvatar.get");
			paras.put("user_id", UserInfoManager.getInstance().getUserID());
			String postString = getPostString(paras);
			Bitmap bitmap1 = BMapUtil.zoomImage(bitmap,480.0,480.0);
			String url = "http://203.0.113.120:8080/xupload/icon/upload?api_key=YOUR_API_KEY&md5="
					+ md5
					+ "&user_token=YOUR_USER_TOKEN&t=1418899892&timestamp=1418899892&api_sign=YOUR_API_SIGN";
			List<File> files = new ArrayList<File>();
			files.add(file);
			String ret = HttpClientHelper.instance().doUploadFile(url,
					paras, files, "utf-8");
			Log.d("ret", ret);
			BaseResponse<PostBitMapResp> obj = gson.fromJson(ret, new TypeToken<BaseResponse<PostBitMapResp>>() {
			}.getType());
			if (obj.getCode() == 0) {
				return obj.getData();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * labelString is added to the encoded body as it stands, without URL-encoding; any failure is
	 * printed and gives null.
	 */
	public <T> T postImage(Map<String, Object> parm, Bitmap bitmap, Type type, String labelString, String imageParmName) {
		try {
			String postString = getPostString(parm);
			if(labelString != null)
			{
				postString += labelString;
			}
			String ret = HttpClientHelper.instance().doPostUploadImage(Constants.hTTP_HOST_URL_V2_IMAGEHOST, "title.jpg",
					BMapUtil.Bitmap2InputStream(bitmap), postString, imageParmName);
			return gson.fromJson(ret,type);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	
	

	/**
	 * Returns the raw reply body without parsing it.
	 */
	public String getUserBaseInfo(UserParam userParam) throws Exception{
		ParametersUtils params = new ParametersUtils(userParam);
		params.addStringParam("user_token", userParam.getUser_token());

		String url = params.getReqURL();
		return getFromService(url);		
	}
	/**
	 * Picks the result type by class name: LoginResp when cls is LoginResp, and RegResp for any
	 * other class.
	 */
	public <T> T getDataForWi(String url,Class<T> cls){
		BaseResponse baseResponse ;
		if(cls.getName().equals(LoginResp.class.getName()))
		{
			baseResponse = new LoginResp();
		}
		else{
			baseResponse = new RegResp();
		}
		try {
			String gesonStr = getFromService(url);
			// A reply counts as failure when it is empty, or when it has a "}" but no "[]"; for
			// example, {"msg":"bad"} becomes code -1 with the whole reply as the message, while a
			// reply that contains "[]" is parsed and marked code 0 with "SUCCESS".
			if(TextUtils.isEmpty(gesonStr) || (!gesonStr.contains("[]") && gesonStr.contains("}")))
			{
				baseResponse.setCode(-1);
				baseResponse.setMessage(gesonStr);
			}else{
				baseResponse = (BaseResponse) gson.fromJson(gesonStr, cls);
				baseResponse.setCode(0);
				baseResponse.setMessage("SUCCESS");

			}

		} catch (Exception e) {
			Log.e("ServiceHelper", "getDataForWi failed", e);
			// A thrown fetch or parse keeps the object built above and marks it -1, so callers get
			// a failure code rather than an exception.
			if (baseResponse != null) baseResponse.setCode(-1);
		}
		return (T) baseResponse;
	}

	/**
	 * The URL is used as given; the reply is parsed once, and any exception goes to the caller.
	 */
	public <T> T getData(String url, Class<T> cls) throws
			JsonSyntaxException, AssertionError, IOException,
			BizException {
		return gson.fromJson(getFromService(url), cls);
	}

	public <T> T getData(String url, Type type) throws
			JsonSyntaxException, AssertionError, IOException,
			BizException {
		return gson.fromJson(getFromService(url), type);
	}


	/**
	 * Decodes unicode escapes before the single parse, with no retry on failure.
	 */
	public <T> T postData(String url, String postString,
			Class<T> cls) throws JsonSyntaxException,
			AssertionError, IOException, BizException {
		String retString = postOnService(url, postString);

		String retString2 = StringUtil.unicode2Str(retString);

		return gson.fromJson(retString2, cls);
	}
	public <T> T postData(String url, String postString, Type type)
			throws JsonSyntaxException, AssertionError, IOException,
			BizException {
		
		return gson.fromJson(postOnService(url, postString), type);
	}
	
	
	/**
	 * Expects the reply to be a top-level JSON array and reads it one element at a time, turning
	 * each element into a Message; any failure returns null, and the reader is closed in finally
	 * in both cases.
	 */
	public List<Message> readJsonStream(String url) {
		JsonReader reader = null;
		try {
			String jsonsString = getFromService(url);
			InputStream in = new ByteArrayInputStream(jsonsString.getBytes());
			reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
			List<Message> messages = new ArrayList<Message>();
			
			reader.beginArray();
			while (reader.hasNext()) {
				Message message = gson.fromJson(reader, Message.class);
				messages.add(message);
			}
			reader.endArray();
			return messages;
		} catch (Exception ex) {
			ex.printStackTrace();
			
		} finally {
			if(reader != null)
			{
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static void postServerErrorReport(final String errorReport) {
		ServiceAsynTask<String> asynTask = new ServiceAsynTask<String>() {

			@Override
			protected void runWithResult(String result) throws Exception {

			}

			@Override
			protected void runWithError(String result, int iErrorCode)
					throws Exception {
			}

			@Override
			protected String callService() throws IOException,
					JsonParseException, BizException {
				return null;
			}

		};
		asynTask.execute();
	}

	/**
	 * Fetches the given address through the base service and returns the body unparsed.
	 */
	public String getSourceFromUrl(String linkUrl) throws MalformedURLException, IOException, BizException
	{
		return getFromService(linkUrl);
	}




}
