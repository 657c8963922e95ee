/*
 * Adds a feedback message, lists messages and loads the detail of one message. Each is a GET whose
 * query values are added to a ParametersUtils with addStringParam before the URL is sent through
 * the inherited doGet.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.AddMessageParam;
import com.jalsalia.sdk.middleware.param.MessageDetailParam;
import com.jalsalia.sdk.middleware.param.MessagesParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;

public class MessageAPI extends BaseAPI{
  public MessageAPI(Context context) {
    super(context);
  }

  /**
   * Sends the message text and title along with the user's name and device details, all taken from
   * the param: device name, system version, app name, software version and network type.
   */
  public String addMessage(AddMessageParam param) throws Exception {
    ParametersUtils parametersUtils = new ParametersUtils( param );
    parametersUtils.addStringParam("user_token", param.getUser_token());
    parametersUtils.addStringParam("content", param.getContent());
    parametersUtils.addStringParam("title", param.getTitle());
    parametersUtils.addStringParam("userName", param.getUserName());
    parametersUtils.addStringParam("deviceName",param.getDeviceName());
    parametersUtils.addStringParam("systemVersion", param.getSystemVersion());
    // The query name is appName, while the value comes from getApp_name.
    parametersUtils.addStringParam("appName",param.getApp_name());
    parametersUtils.addStringParam("softVersion", param.getSoftVersion());
    parametersUtils.addStringParam("networkType",param.getNetworkType());
    return doGet( context, parametersUtils.getReqURL() );
  }

  /**
   * Pages with page and page_size, and passes the self value from the param unchanged.
   */
  public String getMessages(MessagesParam param) throws Exception {
    ParametersUtils parametersUtils = new ParametersUtils( param );
    parametersUtils.addStringParam("user_token", param.getUser_token());
    parametersUtils.addStringParam("self", param.getSelf());
    parametersUtils.addStringParam("page", param.getPage());
    parametersUtils.addStringParam("page_size", param.getPage_size());
    return doGet( context, parametersUtils.getReqURL() );
  };

  /**
   * Uses the same paging names as getMessages but targets one message through message_id instead
   * of self.
   */
  public String getMessageDetail(MessageDetailParam param) throws Exception {
      ParametersUtils parametersUtils = new ParametersUtils( param );
      parametersUtils.addStringParam("user_token", param.getUser_token());
      parametersUtils.addStringParam("message_id", param.getMessage_id());
      parametersUtils.addStringParam("page", param.getPage());
      parametersUtils.addStringParam("page_size", param.getPage_size());
      return doGet( context, parametersUtils.getReqURL() );
  }
}
