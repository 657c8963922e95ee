// Stand-in for the old WeChat SDK's WXAPIFactory: plays the WeChat app, answering a request via the app's .wxapi.WXEntryActivity (share: done; sign-in: a fresh code "<WeChat user>.<nonce>" for the WeChat user named by the system property jalsalia.wechat.user, default "demo"; anything else, e.g. pay: unsupported, never paid).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {
    private static final String TYPE = "wx.type", ERR = "wx.errCode", TRANSACTION = "wx.transaction", CODE = "wx.code";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            // Always true here; the real SDK checks whether WeChat is installed.
            public boolean isWXAppInstalled() {
                return true;
            }

            public boolean isWXAppSupportAPI() {
                return true;
            }

            public int getWXAppSupportAPI() {
                // A fixed value, where the real SDK reports the installed WeChat's API level.
                return 0x21020001;
            }

            public boolean sendReq(BaseReq req) {
                int type = req.getType();
                // Share and sign-in get error code 0, and any other type gets ERR_UNSUPPORT (-5),
                // so a pay request is never completed.
                Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                        .putExtra(TYPE, type).putExtra(TRANSACTION, req.transaction)
                        .putExtra(ERR, type == 1 || type == 2 ? 0 : BaseResp.ErrCode.ERR_UNSUPPORT);
                if (type == 1) {
                    answer.putExtra(CODE, System.getProperty("jalsalia.wechat.user", "demo") + "." + UUID.randomUUID().toString().replace("-", ""));
                }
                if (!(context instanceof Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(answer);
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(TYPE)) {
                    return false;
                }
                final int type = intent.getIntExtra(TYPE, 0);
                BaseResp resp;
                if (type == 1) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(CODE);
                    resp = auth;
                } else {
                    resp = new BaseResp() {
                        public int getType() {
                            return type;
                        }
                    };
                }
                resp.errCode = intent.getIntExtra(ERR, 0);
                resp.transaction = intent.getStringExtra(TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
