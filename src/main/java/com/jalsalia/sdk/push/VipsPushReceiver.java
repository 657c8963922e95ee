/*
 * Reacts to connectivity-change broadcasts by asking NotificationManage to start the push service;
 * any other action, or a missing one, is ignored. The protected message fields hold default values
 * for subclasses and are not read by onReceive.
 */
package com.jalsalia.sdk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

/**
 * 通知消息
 *
 */
public class VipsPushReceiver extends BroadcastReceiver {

    protected int messageId = 10001;
    // 消息标题
    protected String messageTitle = "示例商城";
    // 消息内容
    protected String messageContent = "";
    // 消息提示音
    protected String messageSound = "";
    // 消息图片
    protected String messageImage = "";
    // 消息视频
    protected String messageVideo = "";
    // 消息图标上的数字
    protected String messageNum = "";

    protected String messageArgs = "";

    protected Intent contentIntent = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // TextUtils.isEmpty guards the equals call against a null action.
        if (!TextUtils.isEmpty(action) && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            MqttService.log("网络状态切换...");
            NotificationManage.startPushService(context);
        }
    }

}
