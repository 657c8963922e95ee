package com.jalsalia.sdk.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * The push-mode (long connection) service. No MQTT client is bundled, so it holds no connection;
 * messages arrive through the pull mode of VipsHttpPushService.
 */
public class MqttService extends Service {

    public static final String LOG_TAG = "vipsPush";

    public static void log(String msg) {
        Log.d(LOG_TAG, String.valueOf(msg));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
