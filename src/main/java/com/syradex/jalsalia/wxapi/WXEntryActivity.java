/*
 * Receives callbacks from the WeChat SDK through IWXAPI and turns them into app events. Share
 * results go to the share controller plus a local broadcast, and payment results become a local
 * broadcast carrying a result code. Other response types are treated as login authorization, where
 * success broadcasts the auth code for session login. The API object is created in onCreate, and
 * every incoming Intent, including those arriving in onNewIntent, is passed to handleIntent, which
 * calls back onReq or onResp.
 */
package com.syradex.jalsalia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.syradex.jalsalia.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.BaseConfig;
import com.synerel.sdk.base.utils.VSLog;
import com.synerel.sdk.custom.SessionSupport;
import com.synerel.sdk.session.control.SessionActionConstants;
import com.synerel.sdk.session.otherplatform.weixin.WXAccessTokenKeeper;
import com.jalsalia.purchase.shareagent.custom.ShareAgentCreator;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mIWXAPI;
    /**
     * Static, so it is shared across instances; getResultState reads it, and onResp resets it to
     * false at the start of each response.
     */
    private static boolean mResultState = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument asks the SDK to check the app signature.
        mIWXAPI = WXAPIFactory.createWXAPI(this, BaseConfig.WX_APP_ID, true);
        mIWXAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest Intent when the running activity is
        // reused for a later callback.
        setIntent(intent);
        mIWXAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    public static boolean getResultState() {
        return mResultState;
    }

    @Override
    public void onResp(BaseResp resp) {
        mResultState = false;
        VSLog.debug("onResp, type = " + resp.getType() + "|errCode" + resp.errCode + "|errStr:" + resp.errStr + "|transaction:" + resp.transaction);
        // Share results go to the share controller as 0 for success and 1 for cancel, unsupported
        // or any other error. Completion is then announced to the share panel by a local broadcast.
        if (resp.getType() == 2) { // 分享回调
            if (resp.errCode == 0) {
                ShareAgentCreator.getShareController().shareFinished(getApplicationContext(),
                        0, resp.errStr);
                VSLog.debug("微信分享成功");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ShareAgentCreator.getShareController().shareFinished(getApplicationContext(),
                        1, resp.errStr);
                VSLog.debug("取消微信分享");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_UNSUPPORT) {
                ShareAgentCreator.getShareController().shareFinished(getApplicationContext(),
                        1, resp.errStr);
                VSLog.debug("微信分享 not support");
            } else {
                ShareAgentCreator.getShareController().shareFinished(getApplicationContext(),
                        1, resp.errStr);
                VSLog.debug("微信分享失败");
            }
            // Sent after shareFinished for every share outcome, success or not.
            Intent it = new Intent(
                    "com.synerel.shop.action_SHARE_FINISH");
            LocalBroadcasts.sendLocalBroadcast(it);
        } else if (resp.getType() == 5) { // 支付回调
            // Maps errCode 0 to 100, -2 to 300 and anything else to 200, always with errStr as the
            // message.
            Intent it = new Intent("vip.weixin.pay");
            switch (resp.errCode) {
                case 0://成功
                    it.putExtra("pay_result_code", 100);
                    it.putExtra("pay_result_msg", resp.errStr);
                    break;
                case -2: //取消支付
                    it.putExtra("pay_result_code", 300);
                    it.putExtra("pay_result_msg", resp.errStr);
                    break;
                default://失败
                    it.putExtra("pay_result_code", 200);
                    it.putExtra("pay_result_msg", resp.errStr);
                    break;
            }
            // This branch uses LocalBroadcastManager directly, while the others go through
            // LocalBroadcasts.
            LocalBroadcastManager.getInstance(this).sendBroadcast(it);
            finish();
        } else {
            // Remaining types are handled as login responses; result holds a string resource id to
            // toast, and 0 means no toast.
            int result = 0;

            switch (resp.errCode) {
                case 0:
                    // Only a SendAuth.Resp carries the auth code; any other successful response
                    // just closes the activity.
                    if (resp instanceof SendAuth.Resp) {
                        SendAuth.Resp authResp = (SendAuth.Resp) resp;
                        // 先显示加载中

                        SessionSupport.showProgress(this);
                        // 发出广播，启用会话自动登录网络请求
                        Intent intent = new Intent();
                        // Session listeners receive the auth code under this action; the return
                        // below skips the error handling.
                        intent.setAction(SessionActionConstants.SESSION_WEIXIN_LOGIN_SUCCESS);
                        intent.putExtra("code", authResp.code);
                        LocalBroadcasts.sendLocalBroadcast(intent);
                    }
                    finish();
                    return;
                case -2:
                    // A cancelled login clears the stored access token and shows no toast.
                    WXAccessTokenKeeper.clear();
                    break;
                default:
                    result = R.string.errcode_failed;
                    break;
            }

            if (result != 0) {
                Toast.makeText(this, result, Toast.LENGTH_LONG).show();
            }


            if (resp.errCode != 0) {// 出错时关闭加载框并结束
                SessionSupport.hideProgress(this);
                finish();
            }
        }

        finish();
    }

    protected void onResult() {
        // Hides the same progress indicator that a successful login shows, then closes the
        // activity.
        SessionSupport.hideProgress(this);
        finish();
    }
}
