/*
 * Carries one web-to-native call: the raw JSON message, the event name and id that route the
 * asynchronous reply, and the parsed service. Each sendAyncMessage overload forwards a reply
 * through client.callJs with that event name and id, so client must be set before any reply is
 * sent.
 */
package com.syradex.jalsalia.webview;

import com.synerel.sdk.cordova.webview.jsmodel.BaseJsResponse;
import com.synerel.sdk.cordova.webview.jsmodel.JsService;
import com.jalsalia.sdk.util.JsonUtils;

import java.util.Map;

/**
 * @todo: Web 调用Native
 * 
 */
public class JsCallMessage {

	/**
	 * Js发送的消息实体
	 */
	public String message;	
	
	/**
	 * 异步回调的事件
	 */
	public String eventName;
	
	/**
	 * 异步回调的id
	 */
	public String eventId;
	
	/**
	 * 要请求的Api
	 */
	public JsService service;
	
	public JsCallMessage(String eventName,String eventId){
		this.eventName =eventName;
		this.eventId =eventId;
	}

	public RouterExchangeClient client;
	public void sendAyncMessage(String message){
		client.callJs(message, eventName, eventId);
	}

	public void sendAyncMessage(BaseJsResponse<?> message){
		client.callJs(JsonUtils.parseObj2Json(message), eventName, eventId);
	}
	
	public void sendAyncMessage(Map message){
		client.callJs(message, eventName, eventId);
	}
}
