package com.syradex.jalsalia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
	
	public static int FLAG_DEFAULT = 0;
	public static int FLAG_BOOT = 1;
	public static int FLAG_CONN_TRIGGER = 2;
	public static int FLAG_DELAY = 3;
	public static int FLAG_REPEAT = 4;
	public static int FLAG_LOCAL = 999;
	
	public static String BOOT_ACTION = "android.intent.action.BOOT_COMPLETED";
	public static String REPEAT_ALARM_ACTION = "cn.ggg.market.repeat_alarm";

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
