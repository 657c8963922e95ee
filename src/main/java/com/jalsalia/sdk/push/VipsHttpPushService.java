/*
 * Pulls push notifications on a schedule: an AlarmManager repeating alarm starts this service
 * every ALARM_PERIOD. registerAlarm schedules the alarm once, guarded by the static
 * isRegisterAlarm flag. It also registers shutdownReceiver, so a
 * "com.achievo.jalsalia.push.shutdown" broadcast cancels the same PendingIntent and clears the
 * flag. Each alarm delivery reaches onStart, which fetches notifications through
 * NotificationManage only between 8 and 22 o'clock, then calls registerAlarm again; that call does
 * nothing while the flag is set. onDestroy calls NotificationManage.startPushService.
 */
package com.jalsalia.sdk.push;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemClock;

import com.synerel.sdk.base.utils.FWLog;
import com.synerel.sdk.base.utils.Utils;

import java.util.Date;

public class VipsHttpPushService extends Service {

    public static final String LOG_TAG = "vipsHttpPush";
    public static final String ACTION_START = "vips.START";
    public static final String ACTION_FETCH = "vips.FETCH";
    public static final String ACTION_STOP = "vips.STOP";
    public static final String ACTION_ON_ALARM = "com.jalsalia.pushClient.ON_ALARM";
    public static final String ACTION_ON_REGISTER = "com.jalsalia.pushClient.REGISTER";

    /**
     * Static flag shared by registerAlarm and shutdownReceiver; being static it lasts only as long
     * as the process, so a new process schedules the alarm again.
     */
    public static boolean isRegisterAlarm = false;

    /**
     * Fifteen minutes in milliseconds: 60 * 15 * 1000 = 900000.
     */
    public static long ALARM_PERIOD = 60 * 15 * 1000;

    /**
     * Returns true only when this call scheduled the alarm; a call while the flag is set logs and
     * returns false.
     */
    public static final boolean registerAlarm(Context context) {
        boolean isRegAlarm = false;
        if (isRegisterAlarm) {
            MqttService.log("已经启动pull服务，无法再启动");
        } else {
            isRegAlarm = true;
            AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            Intent intent = new Intent(ACTION_ON_ALARM);
            intent.setClass(context, VipsHttpPushService.class);

            PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
            // With ELAPSED_REALTIME_WAKEUP and a first trigger at the current elapsed time, the
            // alarm fires at once and then every ALARM_PERIOD, waking the device if it sleeps.
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), ALARM_PERIOD, pendingIntent);
            isRegisterAlarm = true;

            // 注册广播接收器
            IntentFilter filter = new IntentFilter("com.achievo.jalsalia.push.shutdown");
            context.registerReceiver(shutdownReceiver, filter);
        }

        return isRegAlarm;
    }

    // 收到关闭广播时取消定时拉取
    private static BroadcastReceiver shutdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            Intent alertIntent = new Intent(ACTION_ON_ALARM);
            alertIntent.setClass(context, VipsHttpPushService.class);

            // An Intent with the same action, component and request code 0 matches the
            // PendingIntent used in registerAlarm, which is what lets cancel remove that alarm.
            PendingIntent pendingIntent = PendingIntent.getService(context, 0, alertIntent, 0);
            am.cancel(pendingIntent);
            isRegisterAlarm = false;
            // Pairs with the registerReceiver call in registerAlarm, so the next registration
            // starts with no receiver attached.
            context.unregisterReceiver(this);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        if (!Utils.isNull(intent)) {
            String action = intent.getAction();

            // ON_ALARM fetches and then re-registers; ON_REGISTER only re-registers.
            if (action.equals(ACTION_ON_ALARM)) {
                if (checkIsWorkTime()) {
                    NotificationManage.fetchNotification(getApplicationContext());
                }
                registerAlarm(getApplicationContext());

            } else if (action.equals(ACTION_ON_REGISTER)) {
                registerAlarm(getApplicationContext());
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        NotificationManage.startPushService(this);
    }

    /**
     * 是否处于允许拉取消息的时段（8点到22点）
     */
    public static boolean checkIsWorkTime() {
        boolean ret = false;
        Date date = new Date();
        // getHours reads local time; hours 8 through 22 inclusive pass, so 22:59 counts as work
        // time and 23:00 does not.
        int time = date.getHours();
        if (time >= 8 && time <= 22) {
            ret = true;
        }

        FWLog.debug("checkIsWorkTime >> time: " + time + ",ret = " + ret);
        return ret;
    }

}
