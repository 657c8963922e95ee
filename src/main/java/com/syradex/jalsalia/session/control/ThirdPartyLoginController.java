/*
 * A lazily created singleton that starts WeChat authorization and hands the returned code to the
 * third-party login manager. startWeiXinLogin launches the auth. If it cannot start, it hides the
 * progress indicator and shows a toast chosen by whether the WeChat app is installed. wxLogin
 * forwards a code and the caller's callback to doWXLogin.
 */
package com.syradex.jalsalia.session.control;

import android.content.Context;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.session.manager.ThirdPartyLoginManager;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.custom.SessionSupport;
import com.synerel.sdk.session.otherplatform.weixin.WXAuth;

public class ThirdPartyLoginController{
    private static ThirdPartyLoginController instance;

    ThirdPartyLoginManager mThirdPartyLoginManager = ThirdPartyLoginManager.getInstance();
    /**
     * The cast assumes SessionCreator was set up with a YWSessionController; otherwise creating
     * the singleton throws ClassCastException.
     */
    protected YWSessionController mSessionController = (YWSessionController) SessionCreator.getSessionController();

    public static ThirdPartyLoginController getInstance() {
        if (instance == null) {
            instance = new ThirdPartyLoginController();
        }
        return instance;
    }
    private ThirdPartyLoginController() {

    }
    public void startWeiXinLogin(Context context){
        WXAuth auth = new WXAuth(context);
        boolean isSuccess = auth.start();
        // Only a failed start is handled here; on success nothing is done, so any progress
        // indicator stays visible.
        if (!isSuccess) {
            SessionSupport.hideProgress(context);
            if (WXAuth.isWXAppInstalled(context)){
                ToastUtils.showToast(context.getString(R.string.session_weixin_login_fail_toast));
            }else{
                ToastUtils.showToast(context.getString(R.string.session_weixin_notinstall_toast));
            }
        }
    }

    public void wxLogin(String code, VipAPICallback vipAPICallback) {
        mThirdPartyLoginManager.doWXLogin(code,vipAPICallback);
    }

}
