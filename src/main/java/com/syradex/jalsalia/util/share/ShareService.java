/*
 * Fetches share templates from the platform.share.template.get service through ShareAPI. It parses
 * the reply into a ShareResult only when validateMessage accepts it, and returns null otherwise.
 * getTemplet asks for a fixed list of product, brand, preheat, mobile and beauty fields, while
 * getActiveTemplet asks for one activity's text and URL.
 */
package com.syradex.jalsalia.util.share;

import android.content.Context;
import android.os.Debug;

import com.syradex.jalsalia.newmodel.BaseParam;
import com.jalsalia.sdk.util.JsonUtils;

public class ShareService extends VipBaseService {

	private ShareAPI api;
	private BaseParam param;
	private Context context;
	public ShareService(Context context){
		this.context=context;
	}

	public ShareResult getTemplet() throws Exception{
		ShareResult templet = null;	
		// api and param are rebuilt on every call, so no request reuses an earlier BaseParam.
		api=new ShareAPI(context);
		param=new BaseParam();
		param.setService("platform.share.template.get");
		String jsonData=api.getTemplet(param,"android_product_share_text,android_product_share_url,android_brand_share_text,android_brand_share_url," +
				"android_product_preheat_share_text,android_product_preheat_share_url," +
				"android_brand_preheat_share_text,android_brand_preheat_share_url," +
				"android_product_preheat_mobile_share_text,android_product_mobile_share_text," +
				"android_beauty_product_share_text, android_beauty_product_share_url");
		if(Debug.isDebuggerConnected()){
		}
		if(validateMessage(jsonData)){
			templet=JsonUtils.parseJson2Obj(jsonData, ShareResult.class);
		}
		return templet;
	}
	
	public ShareResult getActiveTemplet(Object id) throws Exception{
		ShareResult templet = null;	
		api=new ShareAPI(context);
		param=new BaseParam();
		param.setService("platform.share.template.get");
		// Example: id 7 requests "active7,active7_url", and a null id gives "activenull". The raw
		// reply is kept in the inherited jsonData field.
		jsonData=api.getTemplet(param,"active"+String.valueOf(id)+",active"+String.valueOf(id)+"_url");
		if(Debug.isDebuggerConnected()){
		}
		if(validateMessage(jsonData)){
			templet=JsonUtils.parseJson2Obj(jsonData, ShareResult.class);
		}
		return templet;
	}
}
