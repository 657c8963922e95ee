// Stand-in for the Umeng Social SDK's SocializeConfig: platform setup; the stand-in shares without sign-in, so no SSO handler is ever pending.
package com.umeng.socialize.bean;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    public void supportQQPlatform(Activity activity, String appId, String targetUrl) {
    }

    public void supportWXPlatform(Context context, String appId, String targetUrl) {
    }

    public void supportWXCirclePlatform(Context context, String appId, String targetUrl) {
    }

    public void removePlatform(SHARE_MEDIA... platforms) {
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
