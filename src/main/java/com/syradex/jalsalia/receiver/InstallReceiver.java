package com.syradex.jalsalia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syradex.jalsalia.util.IntentUtil;

/**
 * 自动安装
 * 
 */
public class InstallReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {

		if (intent != null) {
			String gameID = intent.getStringExtra("gameID");
			if (gameID != null) {
				IntentUtil.installApk(context,gameID,true);
			}
		}
	}
}
