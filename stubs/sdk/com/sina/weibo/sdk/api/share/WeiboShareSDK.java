// Stand-in for the Weibo SDK's WeiboShareSDK: a share is taken and the WeiboAuthListener answered with the token (no Weibo app is started; nothing is sent).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            public boolean registerApp() {
                return true;
            }

            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                                       String token, WeiboAuthListener listener) {
                Bundle values = new Bundle();
                values.putString("access_token", TextUtils.isEmpty(token) ? UUID.randomUUID().toString() : token);
                listener.onComplete(values);
                return true;
            }

            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
                return false;
            }
        };
    }
}
