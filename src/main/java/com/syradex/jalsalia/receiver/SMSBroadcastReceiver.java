package com.syradex.jalsalia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.jalsalia.sdk.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * SMS广播接收类.
 * 
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {
	private static final String LOG_TAG = "SMSBroadcastReceiver";

	public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

	private static MessageListener mMessageListener;

	private String[] filter_flags;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(SMS_RECEIVED_ACTION)) {
			Log.i(LOG_TAG, "RECEIVER SMS ......");
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				Object[] pdus = (Object[]) bundle.get("pdus");
				if (pdus == null) {
					return;
				}
				for (Object p : pdus) {
					byte[] pdu = (byte[]) p;
					SmsMessage sms = SmsMessage.createFromPdu(pdu);
					// 发送者
					String sender = sms.getDisplayOriginatingAddress();
					// 消息内容
					String content = sms.getDisplayMessageBody();
					// 时间
					long date = sms.getTimestampMillis();
					Date tiemDate = new Date(date);
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String receiveTime = simpleDateFormat.format(tiemDate);

					Log.i(LOG_TAG, "content received");

					boolean isInvoke = false;
					for (String flag : filter_flags) {
						isInvoke = isSyradexRegistVariCodeStr(content, flag);
						if (isInvoke) {
							break;
						}
					}

					if (isInvoke) {
						mMessageListener.onReceived(sender, content);
					}
				}
			}
		}
	}

	private boolean isSyradexRegistVariCodeStr(String content, String flag) {
		if (Utils.isNull(content)) {
			return false;
		}
		if (content.contains(flag)) {
			return true;
		}
		return false;

	}

	public void setOnReceivedMessageListener(MessageListener listener,
			String[] flags) {
		this.filter_flags = flags;
		mMessageListener = listener;
	}

	public interface MessageListener {
		public void onReceived(String phoneNumber, String msg);
	}

}
