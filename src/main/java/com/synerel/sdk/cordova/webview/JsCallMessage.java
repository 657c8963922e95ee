/*
 * Holds one JavaScript call's event name and id together with the RouterWebChromeClient that
 * answers it. Each sendAyncMessage overload forwards a reply to client.callJs, tagged with that
 * name and id. The reply can be a string, a BaseJsResponse serialized to JSON, or a Map.
 */
package com.synerel.sdk.cordova.webview;

import com.synerel.sdk.base.utils.JsonUtils;
import com.synerel.sdk.cordova.webview.jsmodel.BaseJsResponse;
import com.synerel.sdk.cordova.webview.jsmodel.JsService;

import java.util.Map;

public class JsCallMessage {
	public String eventName;
	public String eventId;
	public String message;
	public String url;
	public JsService service;
	public RouterWebChromeClient client;

	public JsCallMessage(String eventName, String eventId) {
		this.eventName = eventName;
		this.eventId = eventId;
	}

	/**
	 * client is not set by the constructor and must be assigned before any send.
	 */
	public void sendAyncMessage(String message) {
		client.callJs(message, eventName, eventId);
	}

	public void sendAyncMessage(BaseJsResponse<?> response) {
		String message = JsonUtils.parseObj2Json(response);
		client.callJs(message, eventName, eventId);
	}

	public void sendAyncMessage(Map jsonEntity) {
		client.callJs(jsonEntity, eventName, eventId);
	}
}
