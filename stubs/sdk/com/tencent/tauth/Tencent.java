// Stand-in for the QQ Connect SDK's Tencent: a share to QQ or Qzone is taken and answered as done ({"ret":0}) on the UI thread; nothing is sent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.Collections;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(activity, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer(activity, listener);
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private void answer(Activity activity, final IUiListener listener) {
        activity.runOnUiThread(() -> listener.onComplete(new JSONObject(Collections.singletonMap("ret", 0))));
    }
}
