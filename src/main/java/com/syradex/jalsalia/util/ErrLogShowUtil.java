package com.syradex.jalsalia.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Shows a failure to the user: a message, or the tip for a ServiceAsynTask error code. */
public class ErrLogShowUtil {

	public static void showErrowLog(Context context, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showErrowLog(Context context, int errorCode) {
		showErrowLog(context, ExceptionUtils.getFailMsg(errorCode));
	}
}
