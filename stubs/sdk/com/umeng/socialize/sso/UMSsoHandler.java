// Stand-in for the Umeng Social SDK's UMSsoHandler (never handed out by the stand-in SocializeConfig).
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
